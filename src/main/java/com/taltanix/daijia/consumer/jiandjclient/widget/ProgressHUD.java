/*
 * Loading dialog whose view is built in code. show puts a ProgressBar and a TextView with the
 * message side by side in a LinearLayout, applies cancelability and the cancel listener, displays
 * the dialog, and returns it for the caller to dismiss.
 */
package com.taltanix.daijia.consumer.jiandjclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框: a dialog with a spinner and a message.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        layout.addView(spinner);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // The listener runs when the dialog is cancelled; setCancelable(false) stops the Back key
        // from doing that.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
