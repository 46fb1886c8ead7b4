/*
 * Click handler for CommonFooterView that reacts only while the footer's notNetworkView is shown,
 * then starts NotNetWorkConnectionActivity from the footer's own context. Clicks in any other
 * footer state are ignored.
 */
package com.dralelin.news.common.view;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.news.ui.NotNetWorkConnectionActivity;

class FooterClickListener implements View.OnClickListener {
    
    private final CommonFooterView footer;
    
    FooterClickListener(CommonFooterView footer) {
        this.footer = footer;
    }
    
    @Override
    public void onClick(View v) {
        // 无网络提示显示时，打开网络设置说明页面
        if (footer.notNetworkView.isShown()) {
            Intent intent = new Intent(footer.getContext(),NotNetWorkConnectionActivity.class);
            footer.getContext().startActivity(intent);
        }
    }
}
