/*
 * On a long press in the picture browser, shows a bottom-aligned dialog with a cancel button and a
 * download action. Both are wired to listeners that receive this dialog, and the background is
 * dimmed to half.
 */
package com.dralelin.news.news.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralelin.news.R;

class PicBrowserLongClickListener
    implements android.view.View.OnLongClickListener
{

    final NewsPicBrowserActivity activity;

    PicBrowserLongClickListener(NewsPicBrowserActivity newspicbrowseractivity)
    {
        activity = newspicbrowseractivity;
    }

    public boolean onLongClick(View view)
    {
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.download_dialog);
        dialog.findViewById(R.id.btn_cancle).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.findViewById(R.id.tv_download).setOnClickListener(new SavePicClickListener(this, dialog));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutparams.dimAmount = 0.5F;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width.
        window.setLayout(-1, -2);
        // The attributes object is changed and then set back on the window so the dim amount takes
        // effect.
        window.setAttributes(layoutparams);
        dialog.show();
        // Returning false leaves the long press unconsumed, even though the dialog has already
        // been shown.
        return false;
    }
}
