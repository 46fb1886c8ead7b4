/*
 * Touch handler for UploadInfoPopup's content view.
 */
package com.dralelin.news.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.dralelin.news.R;

class UploadPopupTouchListener implements View.OnTouchListener {

    final UploadInfoPopup popup;

    UploadPopupTouchListener(UploadInfoPopup popup) {
        this.popup = popup;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // layWifiPop's top within the content view; an ACTION_UP above it dismisses the popup.
        int height = popup.contentView.findViewById(R.id.layWifiPop).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // Returning true consumes every event that reaches the content view.
        return true;
    }
}
