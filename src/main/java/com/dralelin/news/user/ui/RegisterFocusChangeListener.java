/*
 * Calls requestCode when a watched view gains focus, the code button is visible, the phone field
 * is non-empty and verifyCode is empty.
 */
package com.dralelin.news.user.ui;

import android.text.TextUtils;
import android.view.View;

class RegisterFocusChangeListener implements View.OnFocusChangeListener {
		final RegisterActivity activity;
		RegisterFocusChangeListener(RegisterActivity activity)
		{
		    this.activity=activity;
		}
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String phoneNum = activity.mPhoneEdt.getText().toString();
            if (activity.initialized && hasFocus && activity.mCodeBtn.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(activity.verifyCode)) {
            	// Clearing initialized before the request makes this fire once; later focus
            	// changes do nothing until something sets it true again.
            	activity.initialized = false;
            	activity.requestCode();
            }
        }
    }
