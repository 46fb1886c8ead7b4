/*
 * Cancel-button handler for the photo upload popup; its only effect is dismissing the popup given
 * to its constructor.
 */
package com.dralelin.news.common.view;

import android.view.View;

/**
 * 上传照片取消监听类
 *
 */
class UploadPhotoCancelListener implements View.OnClickListener {
    
    private final UploadPhotoPopup popup;
    
    UploadPhotoCancelListener(UploadPhotoPopup popup) {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
