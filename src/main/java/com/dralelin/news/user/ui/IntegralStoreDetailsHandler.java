/*
 * Only code 11 is acted on. Its obj goes to showGoodsDetail, and other codes pass through the
 * switch untouched.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.GoodsItem;

import java.lang.ref.WeakReference;

/**
 * Delivers a loaded GoodsItem to IntegralStoreDetails. If the weak reference is cleared, the
 * message is dropped.
 */
class IntegralStoreDetailsHandler extends Handler {

    /**
     * The reference is weak, so a queued message cannot keep IntegralStoreDetails reachable.
     */
    private final WeakReference detailsRef;

    public IntegralStoreDetailsHandler(IntegralStoreDetails details) {
        this.detailsRef = new WeakReference(details);
    }

    @Override
    public void handleMessage(Message msg) {
        if (detailsRef.get() != null) {
            IntegralStoreDetails details = (IntegralStoreDetails) detailsRef.get();
            switch (msg.what) {
                case 11: {
                    // Under code 11, an obj that is not a GoodsItem throws ClassCastException
                    // here.
                    GoodsItem prop = (GoodsItem) msg.obj;
                    details.showGoodsDetail(prop);
                    break;
                }
            }
        }
    }
}
