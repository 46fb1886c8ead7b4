/*
 * Drives the character counter of the comment popup. onTextChanged stores the trimmed text and
 * afterTextChanged, which runs after it for the same edit, turns that length into the number shown
 * in countView.
 */
package com.dralelin.news.news.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.util.ToastHelper;

class CommentTextWatcher implements TextWatcher {
    private final CommentPopupWindow popup;
    private CharSequence lastText;

    CommentTextWatcher(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = lastText.length();
        popup.inputEdit.getLineCount();
        if (length != 0) {
            String leftTxt;
            popup.countView.setVisibility(View.VISIBLE);
            // Within the limit the remaining count is shown, so 280 characters with maxLength 300
            // give "20"; above it the overflow is shown as a positive number, so 310 gives "10".
            if (length <= CommentPopupWindow.maxLength) {
                leftTxt = String.valueOf(CommentPopupWindow.maxLength - lastText.length());
                popup.countView.setText(leftTxt + "");
            } else {
                // The over-limit toast shows only while popup.limitTipShown is true, and this
                // clears it.
                if (popup.limitTipShown) {
                    ToastHelper.showHudToast(popup.context, R.drawable.sad, String.format(popup.context.getString(R.string.news_submit_comment_more_than_litmit), CommentPopupWindow.maxLength));
                    popup.limitTipShown = false;
                }
                leftTxt = String.valueOf(lastText.length() - CommentPopupWindow.maxLength);
                popup.countView.setText(leftTxt);
            }

        } else {
            // Empty or all-space text shows the full limit; the counter's visibility is left as it
            // was.
            popup.countView.setText(CommentPopupWindow.maxLength + "");
        }
    }

}
