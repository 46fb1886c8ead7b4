package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Routes to the activity's own onClick with the same view.
 */
final class VerificationCodeSendClickListener implements View.OnClickListener {
    final VerificationCodeActivity activity;

    VerificationCodeSendClickListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
