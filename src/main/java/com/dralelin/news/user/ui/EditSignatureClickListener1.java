package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards every click unchanged to the activity's btn_click handler.
 */
final class EditSignatureClickListener1 implements View.OnClickListener {

    final EditSignatureActivity activity;

    EditSignatureClickListener1(EditSignatureActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.btn_click(v);
    }
}
