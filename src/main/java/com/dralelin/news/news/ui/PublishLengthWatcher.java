/*
 * Enforces the publish screen's maximum content length. onTextChanged records the trimmed text,
 * then afterTextChanged cuts anything past ExpertCommunityPublishActivity.maxLength, shows a
 * toast, puts the shortened text back and moves the cursor to its end.
 */
package com.dralelin.news.news.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelin.news.R;
import com.dralelin.news.common.util.ToastHelper;

class PublishLengthWatcher implements TextWatcher {
    private CharSequence lastText;
    final ExpertCommunityPublishActivity activity;

    PublishLengthWatcher(ExpertCommunityPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = lastText.length();

        // Empty or all-space text changes nothing, leaving withinLimit as it was.
        if (length != 0) {
            if (length > ExpertCommunityPublishActivity.maxLength) {
                ToastHelper.showHudToast(activity, R.drawable.sad, "不能超过2000个字");
                // Deletes from index maxLength up to the trimmed length on the live editable. With
                // a limit of 10 and 12 trimmed characters, positions 10 and 11 are removed.
                s.delete(ExpertCommunityPublishActivity.maxLength, length);
                activity.editContent.setText(s);
                activity.editContent.setSelection(s.length());
            } else {
                activity.withinLimit = true;
            }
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
