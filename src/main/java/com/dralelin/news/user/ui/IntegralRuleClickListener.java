/*
 * Passes every click on its view straight to IntegralRuleActivity.ViewClick, together with the
 * clicked view.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class IntegralRuleClickListener implements View.OnClickListener {

    final IntegralRuleActivity activity;

    IntegralRuleClickListener(IntegralRuleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.ViewClick(v);
    }
}
