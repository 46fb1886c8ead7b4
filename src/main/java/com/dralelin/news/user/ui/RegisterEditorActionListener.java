/*
 * Starts registration from the keyboard. IME_ACTION_DONE, or IME_NULL (which an Enter key press
 * also produces), calls requestRegister and returns true to consume the action. Any other action
 * returns false, so the default handling still runs.
 */
package com.dralelin.news.user.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
		final RegisterActivity activity;
		RegisterEditorActionListener(RegisterActivity activity)
		{
		    this.activity=activity;
		}
        @Override
        public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                activity.requestRegister();
                return true;
            }
            return false;
        }
	}
