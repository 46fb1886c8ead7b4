/*
 * Shows a Wi-Fi upload prompt with now and later buttons. The prompt text is built by formatting
 * the txt_wifi_info string with the supplied imageCount, and both buttons go to the caller's
 * listener. There is no cancel button; a lift above the layWifiPop panel dismisses the popup
 * through UploadWifiTouchListener.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.R;

/**
 * WIFI环境上传信息
 *
 */
public class UploadWifiPopup extends PopupWindow {

    View contentView;

    public UploadWifiPopup(Activity context, View.OnClickListener itemsOnClick, String imageCount) {
        super(context);
        initView(context, itemsOnClick, imageCount);
    }

    /**
     * 初始化popupwindow控件
     *
     * @param context 上下文
     * @param imageCount 填入提示文字的内容
     */
    private void initView(Activity context,View.OnClickListener itemsOnClick, String imageCount) {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.a_activity_upload_info_wifi_popup,
                        null);
        
        TextView wifiInfo = (TextView)contentView.findViewById(R.id.txtWifiInfo);
        String formatResourceText = context.getResources().getString(R.string.txt_wifi_info);
        // The resource's placeholder must accept a String, such as %s; a %d placeholder would
        // throw IllegalFormatConversionException here.
        String showWifiInfoString = String.format(formatResourceText, imageCount);
        wifiInfo.setText(showWifiInfoString);
        Button nowUploadBtn = (Button) contentView.findViewById(R.id.btnNowUpload);
        Button laterUploadBtn = (Button) contentView.findViewById(R.id.btnLaterUpload);

        // Both buttons share one listener, which must branch on view id; neither button dismisses
        // the popup by itself.
        nowUploadBtn.setOnClickListener(itemsOnClick);
        laterUploadBtn.setOnClickListener(itemsOnClick);

        // 设置弹出调起的布局样式
        this.setContentView(contentView);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Alpha 0xb0 gives roughly 69 percent opaque black behind the sheet.
        this.setBackgroundDrawable(dw);
        contentView.setOnTouchListener(new UploadWifiTouchListener(this));
    }
}
