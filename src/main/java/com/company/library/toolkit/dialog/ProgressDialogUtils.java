/*
 * Keeps at most one LoadingDialog in a static field: showing dismisses the old one before creating
 * and showing a new one, and dismissing clears the field.
 */
package com.company.library.toolkit.dialog;

import android.content.Context;

/**
 * One shared loading dialog with a message. Showing a new one closes the previous one.
 */
public final class ProgressDialogUtils {

    private static LoadingDialog progressDialog;

    private ProgressDialogUtils() {
    }

    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new LoadingDialog.Builder(context).setMessage(message).create();
        progressDialog.show();
    }

    /**
     * Closes the dialog if one is showing; otherwise does nothing.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        progressDialog = null;
    }
}
