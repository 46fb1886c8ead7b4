/*
 * Forwards every click on its view to SubjectDetailActivity.ViewClick, passing that clicked view
 * along unchanged.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SubjectDetailClickListener4 implements View.OnClickListener {

    final SubjectDetailActivity activity;

    SubjectDetailClickListener4(SubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ViewClick(v);
    }
}
