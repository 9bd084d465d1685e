/*
 * Builds a non-cancelable progress dialog that callers show and dismiss themselves. It also shows
 * an OK/Cancel confirm dialog that passes its content back to the listener.
 */
package com.pelbelia.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The loading dialog and the confirm dialog.
 */
public class DialogHelper {

    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, null);
    }

    public static Dialog createLoadingDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        // Not cancelable, so the back key cannot close it while work is running.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Asks the user to confirm the content; the listener runs only on confirm.
     */
    public static void confirm(Context context, final String content, boolean cancelable, final ConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The DialogInterface here is the AlertDialog, so the cast holds.
                            // content is passed back so one listener can serve several confirms.
                            listener.onConfirmClick((Dialog) dialog, content);
                        }
                    }
                })
                .show();
    }

    public interface ConfirmListener {
        void onConfirmClick(Dialog dialog, String content);
    }
}
