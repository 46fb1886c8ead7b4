/*
 * Opens the exchange screen for one store item when its exchange button is tapped. It passes the
 * goods id, the required points, the adapter's current user points and the item title as Intent
 * extras, and starts the screen from the adapter's activity.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.common.model.GoodsItem;
import com.dralelin.news.user.ui.IntegralStoreDetails;

/*
 *点击兑换按钮 事件
 */
class ExchangeClickListener implements View.OnClickListener {
    final IntegralStoreAdapter adapter;
    final GoodsItem item;

    ExchangeClickListener(IntegralStoreAdapter adapter,GoodsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        /** 兑换 */
        Intent intent = new Intent(this.adapter.activity, IntegralStoreDetails.class);
        intent.putExtra(GoodsItem.goodsIdKey, item.getGoodsId());
        intent.putExtra(GoodsItem.integralKey, item.getIntegral());
        // Read from the adapter at click time, so a later setUserIntegral call shows up in this
        // extra.
        intent.putExtra("userIntegra",this.adapter.userIntegral);
        intent.putExtra("goodName", item.getTitle());
        this.adapter.activity.startActivity(intent);

    }
}
