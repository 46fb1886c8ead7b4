/*
 * Handler for the collection list's replies. Each message hides the tips view and stops the list's
 * refresh. Code 5 with error code 4 replaces the list with the empty layout, and codes 1 and 19
 * are passed to showResult along with the code.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dralelin.news.common.model.CollectResult;

class CollectListMessageHandler extends Handler {

    final CollectListActivity activity;

    CollectListMessageHandler(CollectListActivity collectListActivity) {
        this.activity = collectListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        CollectResult collectResult;
        if(message.obj == null){
            collectResult = null;
        } else {
            collectResult = (CollectResult)message.obj;
        }
        activity.loadTipsView.hideView();
        activity.listView.stopRefresh();
        switch (message.what) {
            case 5:
                // Code 5 reads the result without a null check, so it requires message.obj to be a
                // CollectResult.
                if(collectResult.getErrorCode() == 4) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
                break;
            case 19:
            case 1:
                activity.showResult(collectResult, message.what);
                break;
        }
    }
}
