/*
 * Routes every click on its view to UserCenterv6Activity.onPrivateMsgClick, whichever view was
 * clicked.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class UserCenterv6ClickListener implements View.OnClickListener {

    final UserCenterv6Activity activity;

    UserCenterv6ClickListener(UserCenterv6Activity target) {
        activity = target;
    }

    @Override
    public void onClick(View view) {
        activity.onPrivateMsgClick();
    }

}
