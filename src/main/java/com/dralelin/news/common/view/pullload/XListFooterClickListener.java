/*
 * Click handler that asks its XListView to start loading more each time it is clicked.
 */
package com.dralelin.news.common.view.pullload;

import android.view.View;

class XListFooterClickListener implements View.OnClickListener {

    final XListView listView;

    XListFooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }

}
