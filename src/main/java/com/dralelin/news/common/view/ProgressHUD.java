/*
 * Spinner dialog with an optional message, centred over a 0.2 dim. createAndShow, showResId and
 * showMessage build and show an independent dialog on each call, and the caller must keep it to
 * close it. showShared also builds one but records it as the single static instance, first
 * dismissing the previous one. dismissCurrent closes only that recorded instance. Every entry
 * point overwrites the static context with the caller's.
 */
package com.dralelin.news.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.R;

public class ProgressHUD extends Dialog {

    /**
     * Set only by showShared, so dismissCurrent cannot reach dialogs from the other factory
     * methods.
     */
    private static ProgressHUD instance;
    private static Context context;

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
        ProgressHUD.context = context;
    }

    public static ProgressHUD showResId(Context context, int resId) {
        ProgressHUD.context = context;
        String message = context.getString(resId).toString();
        return createAndShow(context, message, true, true, null);
    }

    public static ProgressHUD createAndShow(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD.context = context;
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        // A null or empty message hides the message view, leaving only the spinner.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }

    public static ProgressHUD showMessage(Context context, String msg) {
        ProgressHUD.context = context;
        return createAndShow(context, msg, true, true, null);
    }

    public static void dismissCurrent() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }

    public static ProgressHUD showShared(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD.context = context;
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        // Each call dismisses the previous shared instance, if its window is still attached, before
        // replacing it.
        if (instance != null && instance.getWindow().getDecorView().getParent() != null) {
            dismissCurrent();
        }
        instance = dialog;
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, gained or lost. spinnerImageView's background must be an
        // AnimationDrawable, or the cast fails.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }
}
