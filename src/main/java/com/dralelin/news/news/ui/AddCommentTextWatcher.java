/*
 * Watches AddCommentActivity.commentInput. onTextChanged keeps the newest text, and
 * afterTextChanged uses it to trim anything past 300 characters and to refresh commentCountText.
 */
package com.dralelin.news.news.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the comment input at 300 characters and shows the count left in the label.
 */
class AddCommentTextWatcher implements TextWatcher {
    /**
     * This is the CharSequence passed to onTextChanged, so afterTextChanged measures the text
     * after the edit.
     */
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    private final AddCommentActivity activity;

    AddCommentTextWatcher(AddCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the latest text for afterTextChanged to measure.
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor is read before any trimming, because setText below resets it.
        selectionStart = activity.commentInput.getSelectionStart();
        selectionEnd = activity.commentInput.getSelectionEnd();
        // Over the limit, the character before the cursor is deleted and the cursor goes back to
        // its earlier offset.
        if (lastText.length() > 300) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.commentInput.setText(s);
            activity.commentInput.setSelection(tempSelection);
        }
        // With 280 characters typed, the label shows 20.
        int charCount = 300 - lastText.length();
        if(charCount <= 0) charCount = 2 * charCount;
        // The label shows 发表评论 followed by the count in full-width parentheses.
        activity.commentCountText.setText("发表评论（" + charCount + "）");
    }
}
