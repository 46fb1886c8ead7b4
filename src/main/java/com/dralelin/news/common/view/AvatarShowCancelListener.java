/*
 * Click handler that only dismisses the avatar preview popup it was constructed with; it has no
 * other effect.
 */
package com.dralelin.news.common.view;

import android.view.View;

/**
 * 展示选择头像取消监听类
 *
 */
class AvatarShowCancelListener implements View.OnClickListener {
    
    private final AvatarShowPopup popup;
    
    AvatarShowCancelListener(AvatarShowPopup popup) {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
