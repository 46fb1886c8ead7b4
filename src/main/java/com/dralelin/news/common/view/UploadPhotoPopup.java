/*
 * Bottom sheet offering two ways to supply an upload photo. The photograph and choose-photo
 * buttons go to one caller listener, while the cancel button and any lift above the layPop panel
 * dismiss the popup. contentView stays package-visible for UploadPhotoTouchListener.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dralelin.news.R;

/**
 * 上传照片方式选择
 *
 */
public class UploadPhotoPopup extends PopupWindow {

    View contentView;

    public UploadPhotoPopup(Activity context,View.OnClickListener itemsOnClick){
        super(context);
        initView(context, itemsOnClick);
    }

    /**
     * 初始化popupwindow控件
     * @param context 上下文
     */
    private void initView(Activity context ,View.OnClickListener itemsOnClick) {
        contentView = LayoutInflater.from(context)
                 .inflate(R.layout.a_activity_upload_info_photo_popup,
                         null);
        
        Button vbType = ( Button) contentView.findViewById(R.id.btnPhotographP);
        Button btnTimes = ( Button) contentView.findViewById(R.id.btnChoicePhotoP);
        Button cancel = ( Button) contentView.findViewById(R.id.btnCancel);
        
        // The caller's listener receives both buttons and must tell them apart by view id; it is
        // not told to dismiss the popup.
        vbType.setOnClickListener(itemsOnClick);
        btnTimes.setOnClickListener(itemsOnClick);
        cancel.setOnClickListener(new UploadPhotoCancelListener(this));

        // 设置弹出调起的布局样式
        this.setContentView(contentView);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Uses the shared PopupAnimation style for the popup's transitions.
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Alpha byte 0xb0 is 176 of 255, a darker dim than the 0x80 used by AvatarChoicePopup.
        this.setBackgroundDrawable(dw);
        contentView.setOnTouchListener(new UploadPhotoTouchListener(this));
    }
}
