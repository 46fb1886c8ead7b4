/*
 * Handles the result of an exchange submitted from IntegralStoreInputAddress. Code 1 toasts
 * success, deducts the spent points and finishes the page. Code 14 toasts a failure. Any other
 * code only closes the progress overlay. The handler holds a strong reference to the page.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;

class IntegralStoreInputAddressHandler extends Handler {

    final IntegralStoreInputAddress address;

    IntegralStoreInputAddressHandler(IntegralStoreInputAddress address) {
        this.address = address;
    }

    public void handleMessage(Message msg) {
        // The progress overlay is dismissed before the switch, so it closes for every code,
        // including unknown ones.
        ProgressHUD.dismissCurrent();
        switch (msg.what) {
            // On success, takes the points off in the registered IntegralStoreListActivity, then
            // closes this page. The deduction is skipped when that screen is not registered.
            case 1: {
                ToastHelper.show(this.address.getApplication(), R.drawable.hook, this.address.getString(R.string.exchange_ok));
                new Intent(this.address, IntegralStoreListActivity.class);
                // The list screen is looked up in ActivityStack by its simple class name, and the
                // lookup gives null when it is not registered.
                IntegralStoreListActivity listActivity = (IntegralStoreListActivity) ActivityStack.getInstance().getActivity(IntegralStoreListActivity.class.getSimpleName());
                if (listActivity != null) {
                    listActivity.deductIntegral(this.address.integral);
                }
                // finish runs whether or not the deduction happened, so the page closes after any
                // successful exchange.
                this.address.finish();
                break;
            }
            case 14: {
                ToastHelper.show(this.address.getApplication(), R.drawable.error, this.address.getString(R.string.user_tips_operate_failure));
                break;
            }
        }
    }
}
