/*
 * Keeps the current dialog in a static field, so a later call can dismiss it without holding the
 * dialog itself. Each show first dismisses and drops any earlier dialog, then builds a new one on
 * the given context.
 */
package com.syderix.workproject.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown with a message and dismissed from anywhere.
 */
public class SuccinctProgress {

    private static ProgressDialog progressDialog;

    public static void showSuccinctProgress(Context context, String message, int theme, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        // Dismissing first means two quick calls leave only the second dialog on screen.
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the static field stops referring to the
        // old dialog and its context.
        progressDialog = null;
    }
}
