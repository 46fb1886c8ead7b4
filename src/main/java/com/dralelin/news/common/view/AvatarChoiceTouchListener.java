/*
 * Dismisses the avatar-choice popup when a finger is lifted above the pop_lay panel, and consumes
 * every touch it receives.
 */
package com.dralelin.news.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.dralelin.news.R;

/**
 * 注册时选择头像触摸监听类
 *
 */
class AvatarChoiceTouchListener implements View.OnTouchListener {

    private final AvatarChoicePopup popup;

    AvatarChoiceTouchListener(AvatarChoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.pop_lay).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with the panel top at 400, a lift at y 250 dismisses the popup, while a
            // lift at y 520 leaves it open.
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
