/*
 * Implements ActivityMarker with no methods of its own, only keeping the verification code
 * activity.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

class VerificationCodeCallback implements ActivityMarker {
    final VerificationCodeActivity activity;

    VerificationCodeCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }
}
