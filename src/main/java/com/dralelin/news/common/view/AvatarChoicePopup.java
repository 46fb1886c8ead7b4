/*
 * Builds a bottom sheet for picking an avatar photo. It inflates a layout and wires the
 * photograph, choose-photo and default-avatar buttons to one click listener supplied by the
 * caller. The cancel button and outside touches go to helper listeners that dismiss the popup.
 * Each constructor stores its optional title or type first and then calls initView, which reads
 * those fields to set the title's visibility and the button texts. The contentView field is
 * package-visible because the touch listener looks up the panel inside it.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.user.ui.SetAvatarActivity;

/**
 * 注册时选择头像的自定义popup
 *
 */
public class AvatarChoicePopup extends PopupWindow {

    /**
     * Package-visible so AvatarChoiceTouchListener can read the panel's top edge for outside-tap
     * dismissal.
     */
    View contentView;
    private String title;
    /**
     * Stays 0 unless the type constructor is used; initView changes behaviour only for the value
     * 136.
     */
    private int type = 0;

    public AvatarChoicePopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        initView(context, itemsOnClick);
    }
    
    public AvatarChoicePopup(Activity context, View.OnClickListener itemsOnClick,int type) {
        super(context);
        // Must be assigned before initView, which reads it; the same holds for title in the next
        // constructor, and no constructor sets both.
        this.type = type;
        initView(context, itemsOnClick);
    }


    public AvatarChoicePopup(Activity context, View.OnClickListener itemsOnClick, String title) {
        super(context);
        this.title = title;
        initView(context, itemsOnClick);
    }

    /**
     * 初始化popupwindow控件
     *
     * @param context 上下文
     */
    private void initView(Activity context, View.OnClickListener itemsOnClick) {
        contentView = LayoutInflater.from(context).inflate(R.layout.user_register_set_avatar_chioce_pic_layout, null);
        Button photograpBtn = (Button) contentView.findViewById(R.id.photograph_btn);
        Button choicePhotoBtn = (Button) contentView.findViewById(R.id.choice_photo_btn);
        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        Button normalBtn = (Button) contentView.findViewById(R.id.normal_btn);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        LinearLayout pop_lay = (LinearLayout) contentView.findViewById(R.id.pop_lay);
        Animation push_bottom_in= AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        pop_lay.setAnimation(push_bottom_in);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // The default-avatar button is forced visible only when the host is SetAvatarActivity;
        // elsewhere it keeps the visibility the layout gives it, though the listener below is
        // attached either way.
        if(context instanceof SetAvatarActivity){
            normalBtn.setVisibility(View.VISIBLE);
        }
        normalBtn.setOnClickListener(itemsOnClick);
        // 特定类型时替换按钮文字
        if(type == 136){
            choicePhotoBtn.setText(R.string.select_fatepic);
            photograpBtn.setText(R.string.take_fatepic);
        }
        // Both photo buttons share the caller's listener, so that listener must tell them apart by
        // view id.
        photograpBtn.setOnClickListener(itemsOnClick);
        choicePhotoBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(new AvatarChoiceCancelListener(this));

        // 设置弹出调起的布局样式
        this.setContentView(contentView);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
        contentView.setOnTouchListener(new AvatarChoiceTouchListener(this));
    }
}
