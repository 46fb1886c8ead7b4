/*
 * Save-button handler for the avatar preview popup: it dismisses the popup, then asks the host to
 * finish with the selected avatar. The host must be a DefaultAvatarActivity, or the cast throws
 * ClassCastException.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.view.View;

import com.dralelin.news.user.ui.DefaultAvatarActivity;

/**
 * 展示选择头像保存监听类
 *
 */
class AvatarSaveListener implements View.OnClickListener {
    
    private final AvatarShowPopup popup;
    private final Activity activity;
    
    AvatarSaveListener(AvatarShowPopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
        ((DefaultAvatarActivity) activity).finishWithSelectedAvatar();
    }
}
