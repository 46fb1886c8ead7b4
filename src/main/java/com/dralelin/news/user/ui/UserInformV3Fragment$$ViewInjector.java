/*
 * Binds UserInformV3Fragment's views in a set order. The parent class's injector runs first, then
 * the check-in label is found, and then the inherited views get their listeners. reset clears the
 * parent's fields and the label.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;

/**
 * Binds the panel's views as UserInformFragment$$ViewInjector does, then the check-in label, and
 * sends every clickable view to onViewClicked.
 */
public class UserInformV3Fragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UserInformV3Fragment target, Object source) {
        // Must run first: the setOnClickListener calls below dereference fields of the fragment,
        // which would still be null otherwise.
        UserInformFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // ButterKnife's findRequiredView throws when the id is missing, and the description names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.tv_checkin, "field 'tv_checkin' and method 'onViewClicked'");
        target.tv_checkin = (TextView) view;
        view.setOnClickListener(new UserInformV3CheckinClickListener(target));
        // The listener class names differ from the fields they are attached to, but, per the class
        // comment, every click ends in onViewClicked.
        target.mAvatarImg.setOnClickListener(new UserInformV3AvatarClickListener(target));
        target.mNicknameTv.setOnClickListener(new UserInformV3NicknameClickListener(target));
        target.mSetFontSize.setOnClickListener(new UserInformV3FontSizeClickListener(target));
        target.mSetNight.setOnClickListener(new UserInformV3SignClickListener(target));
        target.loginBtn.setOnClickListener(new UserInformV3LogoutClickListener(target));
        target.registerBtn.setOnClickListener(new UserInformV3EmailClickListener(target));
        target.setImg.setOnClickListener(new UserInformV3GenderClickListener(target));
        target.mGoAwardBn.setOnClickListener(new UserInformV3BirthdayClickListener(target));
        target.informBtnLay.setOnClickListener(new UserInformV3AreaClickListener(target));
        target.collectBtnLay.setOnClickListener(new UserInformV3PhoneClickListener(target));
    }

    public static void reset(UserInformV3Fragment target) {
        UserInformFragment$$ViewInjector.reset(target);
        // Only the label is cleared here; the parent reset above clears the inherited fields.
        target.tv_checkin = null;
    }
}
