/*
 * Reads this app's own package information and opens the phone dialer.
 */
package com.company.library.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AppInfo {

    private AppInfo() {
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0: only the basic PackageInfo fields are needed for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the dialer with the number filled in; the user still has to place the call.
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL needs no call permission. The number goes into the Uri text as given, so a
        // '#' in it starts the Uri fragment.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
