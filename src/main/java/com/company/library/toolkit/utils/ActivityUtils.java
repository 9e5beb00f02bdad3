/*
 * Thin wrappers around Intent launches. jump picks startActivityForResult or a new-task start
 * depending on the context type, gotoSet chooses the notification settings action by API level,
 * and the other two read framework state directly.
 */
package com.company.library.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Starting screens and the notification settings.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void jump(Context context, Class<?> clazz, int requestCode) {
        // Passes on with no extras.
        jump(context, clazz, requestCode, null);
    }

    /**
     * Starts clazz with bundle as its extras (null for none). From an Activity it is started for
     * a result when requestCode is not -1; -1 asks for no result. From any other context (a
     * service, the application) it is started in a new task and requestCode is ignored.
     */
    public static void jump(Context context, Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Activity.startActivityForResult with a negative code behaves like startActivity; any
        // code of 0 or above returns the result to that activity's onActivityResult.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Whether the user allows this app's notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page where this app's notifications are switched on or off (before
     * Android 8, the app's details page).
     */
    public static void gotoSet(Context context) {
        Intent intent = new Intent();
        // API 26 added ACTION_APP_NOTIFICATION_SETTINGS, which names the app through
        // EXTRA_APP_PACKAGE rather than through a data Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Data of the form package:<name>, with no fragment.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    /**
     * The screen's smallest width in dp, as used by the sw<N>dp resource qualifiers.
     */
    public static int getSmallestWidthDP(Context context) {
        // The smaller of the screen's width and height in dp, so it does not change on rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }
}
