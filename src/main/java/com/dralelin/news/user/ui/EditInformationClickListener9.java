/*
 * Relays every click on the view it is set on to EditInformationActivity.onClick, passing the
 * clicked view unchanged and keeping no state.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class EditInformationClickListener9 implements View.OnClickListener {

    final EditInformationActivity activity;

    EditInformationClickListener9(EditInformationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onClick(v);
    }
}
