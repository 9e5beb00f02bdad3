/*
 * Detects when the app as a whole moves between foreground and background by counting activities
 * that are started but not yet stopped. It calls the subclass's onForeground or onBackground when
 * that count leaves or reaches zero. An instance must be registered with the Application to
 * receive these calls, and the other callbacks do nothing.
 */
package com.company.library.toolkit.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.company.library.toolkit.log.DLOG;

public abstract class MyLifecycleCallbacks implements Application.ActivityLifecycleCallbacks  {

    /**
     * 已启动（未停止）的Activity数量，0表示应用在后台
     */
    int mStartActivityCount = 0;

    protected abstract void onBackground();

    protected abstract void onForeground();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartActivityCount++;
        DLOG.e("-=-=-=-=-=dfdfdfdfdsfopenOrderStauts",mStartActivityCount+"-=-=-=-=-=-=-onActivityStarted");
        // Only the step from 0 to 1 fires, so moving from activity A to B, where B starts before A
        // stops, goes 1 to 2 to 1 without any callback.
        if (mStartActivityCount == 1) {
            onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartActivityCount--;
        DLOG.e("-=-=-=-=-=dfdfdfdfdsfopenOrderStauts",mStartActivityCount+"-=-=-=-=-=-=-onActivityStopped");
        // Reaching 0 means no started activity remains, such as after the home button stops the
        // last one.
        if (mStartActivityCount == 0) {
            onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
