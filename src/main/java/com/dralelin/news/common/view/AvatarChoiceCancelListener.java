/*
 * Click handler for the avatar-choice popup's cancel button; its only effect is dismissing the
 * popup handed to its constructor.
 */
package com.dralelin.news.common.view;

import android.view.View;

/**
 * 注册时选择头像取消监听类
 *
 */
class AvatarChoiceCancelListener implements View.OnClickListener {
    
    private final AvatarChoicePopup popup;
    
    AvatarChoiceCancelListener(AvatarChoicePopup popup) {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
