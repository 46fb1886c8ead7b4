/*
 * Shows a full-screen preview of a chosen avatar over a transparent background, loading the image
 * through Universal Image Loader. initView builds the load options once and inflates the layout.
 * It wires the save button to AvatarSaveListener and the cancel_btn button to
 * AvatarShowCancelListener, and a lift above the pop_lay panel dismisses the popup. Callers
 * construct the popup and then call loadAvatar with an image URL.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;

/**
 * 展示选择头像的popup
 *
 */
public class AvatarShowPopup extends PopupWindow {

    View contentView;

    private DisplayImageOptions displayOptions;

    private BaseImageView avatarImage;
    private int mode = 0;

    public AvatarShowPopup(Activity context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化popupwindow控件
     *
     * @param context 上下文
     */
    private void initView(Activity context) {
        // Shows avatar_normal while loading, caches in memory and on disc, and subsamples by a
        // whole-number factor via IN_SAMPLE_INT. It also clears the view first, so a previous
        // avatar does not linger during a new load.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_normal).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true).build();
        contentView = LayoutInflater.from(context).inflate(R.layout.user_show_selected_avatar, null);
        Button useAvatarBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        Button saveBtn = (Button) contentView.findViewById(R.id.save_button);
        avatarImage = (BaseImageView) contentView.findViewById(R.id.use_avatar_image);
        saveBtn.setOnClickListener(new AvatarSaveListener(this,context));
        useAvatarBtn.setOnClickListener(new AvatarShowCancelListener(this));

        // 设置弹出调起的布局样式
        this.setContentView(contentView);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.avatar_show_popup_animation);
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        contentView.setOnTouchListener(new AvatarShowTouchListener(this));
    }

    /**
     * Does nothing when the URL is null or the image view was not found in the layout.
     */
    public void loadAvatar(String url) {
        if (avatarImage != null && url != null) {
            ImageLoader.getInstance().displayImage(url, avatarImage, displayOptions);
        }
    }
}
