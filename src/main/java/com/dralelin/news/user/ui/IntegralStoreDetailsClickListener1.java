/*
 * Relays every click on the view it is set on to IntegralStoreDetails.onClick, passing the clicked
 * view unchanged and keeping no state.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class IntegralStoreDetailsClickListener1 implements View.OnClickListener {

    final IntegralStoreDetails details;

    IntegralStoreDetailsClickListener1(IntegralStoreDetails details) {
        this.details = details;
    }

    public void onClick(View v) {
        this.details.onClick(v);
    }
}
