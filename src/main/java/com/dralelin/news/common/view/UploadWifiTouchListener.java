/*
 * Dismisses the Wi-Fi upload popup when a finger is lifted above the layWifiPop panel, and
 * consumes every touch it receives.
 */
package com.dralelin.news.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.dralelin.news.R;

/**
 * WIFI环境上传信息触摸监听类
 *
 */
class UploadWifiTouchListener implements View.OnTouchListener {

    private final UploadWifiPopup popup;

    UploadWifiTouchListener(UploadWifiPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.layWifiPop).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with layWifiPop's top at 500, a lift at y 200 dismisses the popup, while a
            // lift at y 640 keeps it.
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
