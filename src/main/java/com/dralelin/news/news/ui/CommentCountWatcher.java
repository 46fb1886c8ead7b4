/*
 * Keeps the comment popup's character counter in step with the input. onTextChanged stores the
 * trimmed text, and afterTextChanged, which Android calls after it for each edit, reads that text.
 * The counter then shows either the characters left under the popup's limit or how far the text
 * runs over it, with a one-time toast on overflow.
 */
package com.dralelin.news.news.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.util.ToastHelper;

class CommentCountWatcher implements TextWatcher {
    /**
     * Trimmed copy of the latest text, so leading and trailing spaces never count toward the
     * limit.
     */
    private CharSequence lastText;
    final CommentSharePopup popup;

    CommentCountWatcher(CommentSharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        int length = lastText.length();
        int lineCount = popup.input.getLineCount();

        if (length != 0) {
            popup.countView.setVisibility(View.VISIBLE);
            // Example with the limit of 300: 280 trimmed characters show 20, and 300 show 0. At
            // 310 the else branch runs and shows 10, the excess.
            if (length <= CommentSharePopup.maxLength) {
                popup.countView.setText(CommentSharePopup.maxLength - lastText.length()
                        + "");
            } else {
                // The flag lives on the popup. Once the toast has been shown it is cleared, so
                // further overflows only update the number until something sets it again.
                if (popup.limitWarningPending) {
                    ToastHelper.showHudToast(
                            popup.context,
                            R.drawable.sad,
                            String.format(
                                    popup.context.getString(
                                            R.string.news_submit_comment_more_than_litmit),
                                    CommentSharePopup.maxLength));
                    popup.limitWarningPending = false;
                }
                popup.countView.setText(lastText.length() - CommentSharePopup.maxLength
                        + "");
            }
        } else {
            // Empty or all-space input shows the full limit, 300.
            popup.countView.setText(CommentSharePopup.maxLength + "");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore,
                              int lengthAfter) {
        lastText = text.toString().trim();
    }
}
