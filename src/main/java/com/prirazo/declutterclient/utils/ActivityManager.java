/*
 * Keeps every registered activity on one static stack shared by the whole process, newest on top;
 * adding, finding and finishing all go through that stack, and finishAllActivity empties it from
 * the newest down.
 */
package com.prirazo.declutterclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Stack;

/**
 * The stack of open screens: BaseActivity and BaseActivity1 add themselves when created and leave
 * it when destroyed.
 */
public class ActivityManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final ActivityManager instance = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager ins() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The screen added last.
     */
    public Activity currentActivity() {
        // On an empty stack lastElement throws NoSuchElementException rather than returning null.
        return activityStack.lastElement();
    }

    /**
     * Takes the screen off the stack and finishes it, if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        // remove drops only the first matching entry, so an activity added twice keeps one entry
        // until a second call.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // The loop ends because each finishActivity call removes the top entry before the next
        // check.
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * The open screen of that class, or null.
     */
    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Matches the exact class only, not subclasses, and returns the oldest match when
            // several are open.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the app's own package was not found.
            return "";
        }
    }
}
