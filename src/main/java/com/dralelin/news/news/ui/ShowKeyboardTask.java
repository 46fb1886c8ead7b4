/*
 * TimerTask that, when the timer fires, asks the input method manager to show the soft keyboard
 * for AddCommentActivity's commentInput, with no flags.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    private final AddCommentActivity activity;

    ShowKeyboardTask(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager)
                activity.commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.commentInput, 0);
    }
}
