package com.ralvotra.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotra.android.R;

/**
 * Plain platform dialogs and toasts used by the account screens (login, registration, settings).
 */
public class DialogFactory {

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A spinner with the message that back and outside taps do not close; the caller shows and
     * dismisses it.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static void showInternetFailure(Context context) {
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
