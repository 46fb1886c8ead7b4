/*
 * Shows the shipping-address layout and does nothing else.
 */
package com.dralelin.news.user.ui;

import android.os.Bundle;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;

public class ShippingAddress extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_address);
    }
}
