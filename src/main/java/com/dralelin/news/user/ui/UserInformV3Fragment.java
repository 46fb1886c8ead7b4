/*
 * Adds a daily check-in to the inherited user panel. A click on the label sends a signed-out user
 * to a login dialog. A signed-in user's click fires a request through a NewsApi that is built on
 * first use. That request reports to the fragment's handler, which calls onCheckinResult.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.request.NewsApi;

/**
 * The right-hand user panel of the home screen: UserInformFragment (login and register, informs
 * and collects, night mode, font size, settings, points store) plus the daily check-in. Its
 * results come back through UserInformV3Handler; the views are bound by its $$ViewInjector.
 */
public class UserInformV3Fragment extends UserInformFragment {

    Context context;
    TextView tv_checkin;
    private NewsApi checkinApi;

    public UserInformV3Fragment() {
        // Set in the constructor, so it already exists when the check-in NewsApi captures it.
        handler = new UserInformV3Handler(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Filled only once the fragment is attached; onViewClicked and onCheckinResult read it, so
        // they rely on running after onAttach.
        this.context = context;
    }

    /**
     * Every clickable view of the panel comes here; the check-in is handled here and the rest as
     * UserInformFragment handles them.
     */
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_checkin) {
            // TextUtils.isEmpty treats both null and "" as signed out.
            if (TextUtils.isEmpty(SettingsPrefs.getUserId(context))) {
                DialogUtils.showDialog(getActivity(), "登录后方可签到", "登录", "取消", new UserInformV3LoginListener(this));
                return;
            }
            // Built on the first signed-in check-in and reused for every later one.
            if (checkinApi == null) {
                checkinApi = new NewsApi(context, handler);
            }
            // Gives no return value; the outcome comes back later as a message to the handler.
            checkinApi.uploadUserInfo();
        } else {
            onSettingClick(v);
        }
    }

    /**
     * what 225: the check-in went through.
     */
    void onCheckinResult(int result) {
        // The result argument is not read: every call marks the label checked in and shows the
        // success toast.
        tv_checkin.setText("已签到");
        ToastHelper.showHudToast(context, R.drawable.hook, "签到成功");
    }
}
