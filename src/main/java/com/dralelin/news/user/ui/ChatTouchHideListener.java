/*
 * Touch listener that runs on every touch of its view: it hides the activity's chooser layout if
 * that layout is showing and closes the soft keyboard for the message field.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatTouchHideListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchHideListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // 0 is View.VISIBLE.
        if(activity.facelayout.chooseLayout.getVisibility() == 0){
            activity.facelayout.chooseLayout.setVisibility(View.GONE);
        }
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.mSendMsg.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
