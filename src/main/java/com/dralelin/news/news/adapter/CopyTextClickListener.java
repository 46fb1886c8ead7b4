/*
 * Copy action of NewCommentAdapter's shared popup: puts the captured row text on the adapter's
 * clipboard, closes the popup and shows a short toast.
 */
package com.dralelin.news.news.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Copies the text of the row view bound when the popup opened.
 */
class CopyTextClickListener implements android.view.View.OnClickListener
{

    CopyTextClickListener(NewCommentAdapter adapter2, TextView textview)
    {
        adapter = adapter2;
        textView = textview;
    }

    public void onClick(View v)
    {
        // The text is read when the click happens, so it reflects the view's content at that
        // moment.
        adapter.clipboard.setText(textView.getText().toString());
        adapter.popupWindow.dismiss();
        Toast.makeText(adapter.context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    final NewCommentAdapter adapter;
    final TextView textView;
}
