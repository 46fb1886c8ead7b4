/*
 * Forwards every click on the views it is set on to UploadMainFragment.onViewClick, which chooses
 * the action by view.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class UploadMainFragmentClickListener4 implements View.OnClickListener {

    final UploadMainFragment fragment;

    UploadMainFragmentClickListener4(UploadMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onViewClick(v);
    }
}
