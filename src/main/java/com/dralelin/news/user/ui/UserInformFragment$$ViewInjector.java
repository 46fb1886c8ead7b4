/*
 * Binds the 21 view fields of a UserInformFragment to views found in an inflated layout, and
 * clears them again. inject looks up each id through the ButterKnife finder, casts the result to
 * the field's declared type and stores it on the target. For ten of those views it also attaches a
 * click listener constructed with the same target. reset nulls every field that inject set, so the
 * fragment stops holding those views. The fields stay null until inject runs.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;

/**
 * Static helper with no state of its own; everything it writes lands on the target passed in.
 */
public class UserInformFragment$$ViewInjector {
    /**
     * Runs the lookups in a fixed sequence; source is what the finder searches, such as the view
     * handed to ButterKnife.inject. Each findRequiredView call fails when its id is absent, and
     * the quoted text names the field in that failure. A layout missing one of these ids therefore
     * stops injection at that point, with the earlier fields already set.
     */
    public static void inject(ButterKnife.Finder finder, final UserInformFragment target, Object source) {
        View view;
        // Views that also get a click handler go through the shared local view, so one reference
        // is cast for the field and then given its listener; a view of another class than the
        // field type makes the cast throw.
        view = finder.findRequiredView(source, R.id.set_night, "field 'mSetNight' and method 'Button'");
        target.mSetNight = (ImageView) view;
        // Each listener is built around target only, so the click reaches the fragment instance
        // being injected.
        view.setOnClickListener(new UserInformNicknameClickListener(target));
        target.mInformLoginLay = (RelativeLayout) finder.findRequiredView(source, R.id.inform_login_lay, "field 'mInformLoginLay'");
        target.mInformNoLoginLay = (RelativeLayout) finder.findRequiredView(source, R.id.inform_no_login_lay, "field 'mInformNoLoginLay'");
        view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'Button'");
        target.loginBtn = (Button) view;
        view.setOnClickListener(new UserInformBirthdayClickListener(target));
        view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'Button'");
        target.registerBtn = (Button) view;
        view.setOnClickListener(new UserInformAreaClickListener(target));
        view = finder.findRequiredView(source, R.id.set_img, "field 'setImg' and method 'Button'");
        target.setImg = (ImageView) view;
        view.setOnClickListener(new UserInformAvatarClickListener(target));
        view = finder.findRequiredView(source, R.id.set_font_size, "field 'mSetFontSize' and method 'Button'");
        target.mSetFontSize = (ImageView) view;
        view.setOnClickListener(new UserInformSignClickListener(target));
        // Plain lookups like this one bind a field without any click handling.
        target.mViewSwitch = (ViewSwitcher) finder.findRequiredView(source, R.id.content_and_collect_switch, "field 'mViewSwitch'");
        view = finder.findRequiredView(source, R.id.go_awardBn, "field 'mGoAwardBn' and method 'Button'");
        target.mGoAwardBn = (Button) view;
        view.setOnClickListener(new UserInformPhoneClickListener(target));
        view = finder.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'Button'");
        target.mAvatarImg = (CircleImageView) view;
        view.setOnClickListener(new UserInformEmailClickListener(target));
        target.mChannelImgBg = (ImageView) finder.findRequiredView(source, R.id.channel_img_bg, "field 'mChannelImgBg'");
        target.mChannelImg = (ImageView) finder.findRequiredView(source, R.id.channel_img, "field 'mChannelImg'");
        view = finder.findRequiredView(source, R.id.nickname_tv, "field 'mNicknameTv' and method 'Button'");
        target.mNicknameTv = (TextView) view;
        view.setOnClickListener(new UserInformFontSizeClickListener(target));
        target.mChannelNameTv = (TextView) finder.findRequiredView(source, R.id.channel_name_tv, "field 'mChannelNameTv'");
        view = finder.findRequiredView(source, R.id.inform_btn_lay, "field 'informBtnLay' and method 'Button'");
        target.informBtnLay = (RelativeLayout) view;
        view.setOnClickListener(new UserInformLogoutClickListener(target));
        target.mInformImg = (ImageView) finder.findRequiredView(source, R.id.inform_img, "field 'mInformImg'");
        target.mInformNewImg = (ImageView) finder.findRequiredView(source, R.id.inform_new_img, "field 'mInformNewImg'");
        view = finder.findRequiredView(source, R.id.collect_btn_lay, "field 'collectBtnLay' and method 'Button'");
        target.collectBtnLay = (RelativeLayout) view;
        view.setOnClickListener(new UserInformGenderClickListener(target));
        target.mCollectImg = (ImageView) finder.findRequiredView(source, R.id.collect_img, "field 'mCollectImg'");
        target.mCollectNewImg = (ImageView) finder.findRequiredView(source, R.id.collect_new_img, "field 'mCollectNewImg'");
        target.tv_unread_change = (TextView) finder.findRequiredView(source, R.id.tv_unread_change, "field 'tv_unread_change'");
    }

    /**
     * Sets each of the 21 fields back to null; listeners attached by inject stay on the views
     * themselves.
     */
    public static void reset(UserInformFragment target) {
        target.mSetNight = null;
        target.mInformLoginLay = null;
        target.mInformNoLoginLay = null;
        target.loginBtn = null;
        target.registerBtn = null;
        target.setImg = null;
        target.mSetFontSize = null;
        target.mViewSwitch = null;
        target.mGoAwardBn = null;
        target.mAvatarImg = null;
        target.mChannelImgBg = null;
        target.mChannelImg = null;
        target.mNicknameTv = null;
        target.mChannelNameTv = null;
        target.informBtnLay = null;
        target.mInformImg = null;
        target.mInformNewImg = null;
        target.collectBtnLay = null;
        target.mCollectImg = null;
        target.mCollectNewImg = null;
        target.tv_unread_change = null;
    }
}
