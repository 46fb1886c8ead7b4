/*
 * Forwards every click on the view it is attached to into AccountInputActivity.Btn_click, passing
 * the clicked view unchanged.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class AccountInputClickListener implements View.OnClickListener {

    final AccountInputActivity activity;

    AccountInputClickListener(AccountInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.Btn_click(v);
    }
}
