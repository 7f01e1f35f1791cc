package com.bravatro.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app; closeDialog does nothing when none is showing.
 */
public class DialLogUtils {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        closeDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
