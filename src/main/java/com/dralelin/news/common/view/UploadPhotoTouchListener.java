/*
 * Dismisses the photo upload popup when a finger is lifted above the layPop panel, and consumes
 * every touch it receives.
 */
package com.dralelin.news.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.dralelin.news.R;

/**
 * 上传照片触摸监听类
 *
 */
class UploadPhotoTouchListener implements View.OnTouchListener {

    private final UploadPhotoPopup popup;

    UploadPhotoTouchListener(UploadPhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.layPop).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with layPop's top at 600, a lift at y 90 dismisses the popup, while a lift
            // at y 700 keeps it.
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
