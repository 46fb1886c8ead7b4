/*
 * Builds tip dialogs by putting a custom layout on a plain AlertDialog and wiring its buttons to
 * listener classes that report back through DialogCallback. The Activity overloads use
 * dialog_tips_layout, with a fixed title and an optional close image. The Context overload uses
 * tools_dialog_tips_layout and has no title or close image. The parameter order differs: the
 * Activity overloads take cancel before confirm, and the Context overload takes confirm before
 * cancel.
 */
package com.dralelin.news.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.R;

public class DialogUtils {

    /**
     * Delegates with the close image left hidden.
     */
    public static void showDialog(Activity activity, String message, String cancel,
                                  String confirm, DialogCallback callback) {
        showDialog(activity, message, cancel, confirm, callback, false);
    }

    public static void showDialog(Activity activity, String message, String cancel,
                                  String confirm, DialogCallback callback, boolean closeImgState) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Touching outside the dialog does not dismiss it, but the back key can still cancel it,
        // and that path reaches no callback.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before setContentView, so the inflated layout replaces the content
        // the AlertDialog builds when it is shown.
        dialog.show();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_tips_layout, null);
        dialog.setContentView(contentView);

        TextView mTitle = (TextView) contentView.findViewById(R.id.txtTitle);
        mTitle.setText("温馨提示");
        TextView mMessage = (TextView) contentView.findViewById(R.id.txtMessage);
        mMessage.setText(message);
        // The close image is made visible and wired only when closeImgState is true. Its click
        // dismisses the dialog without calling the callback.
        if (closeImgState) {
            ImageView mImgClose = (ImageView) contentView.findViewById(R.id.imgClose);
            mImgClose.setVisibility(View.VISIBLE);
            mImgClose.setOnClickListener(new DismissClickListener(dialog));
        }
        Button mBtConfirm = (Button) contentView.findViewById(R.id.btnOk);
        mBtConfirm.setText(confirm);
        // Confirm calls the callback before dismissing, while cancel dismisses before calling the
        // callback.
        mBtConfirm.setOnClickListener(new OkClickListener(callback, dialog));
        Button mBtCancel = (Button) contentView.findViewById(R.id.btnCancel);
        mBtCancel.setText(cancel);
        mBtCancel.setOnClickListener(new CancelClickListener(dialog, callback));
    }

    /**
     * Runs the same flow on the tools layout. Callers must pass confirm before cancel here, the
     * reverse of the Activity overloads.
     */
    public static void showDialog(Context activity, String message, String confirm,
                                  String cancel, DialogCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.tools_dialog_tips_layout, null);
        dialog.setContentView(contentView);
        Button mBtConfirm = (Button) contentView.findViewById(R.id.comfirm_btn);
        TextView mMessage = (TextView) contentView.findViewById(R.id.mesage_tv);
        mMessage.setText(message);
        mBtConfirm.setText(confirm);
        mBtConfirm.setOnClickListener(new ToolsConfirmListener(callback, dialog));
        Button mBtCancel = (Button) contentView.findViewById(R.id.cancel_btn);
        mBtCancel.setText(cancel);
        mBtCancel.setOnClickListener(new ToolsCancelListener(callback, dialog));
    }


    /** The dialog with its labels in confirm-then-cancel order. */
    public static void showConfirmDialog(Activity activity, String message, String confirm,
                                         String cancel, DialogCallback callback) {
        // Activity is more specific than Context, so this call resolves to the tips-layout
        // overload, and the two labels are swapped into its cancel-then-confirm order.
        showDialog(activity, message, cancel, confirm, callback);
    }
}
