/*
 * Routes loader results to the expert news fragment on the handler's thread. It holds the fragment
 * only weakly, so queued messages don't keep it reachable after it goes away.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.NewsListResult;

import java.lang.ref.WeakReference;

class ExpertNewsHandler extends Handler {
    private final WeakReference fragmentRef;

    public ExpertNewsHandler(ExpertIdNewsFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the fragment has been collected, messages are dropped.
        if (fragmentRef.get() != null) {
            ExpertIdNewsFragment fragment = (ExpertIdNewsFragment) fragmentRef.get();
            int msgId = msg.what;
            // what 0 passes the whole message to onNetworkError, 2 casts obj to a NewsListResult
            // for renderList, and 407 shows the empty view; any other code is ignored.
            switch (msgId) {

                case 0:
                    fragment.onNetworkError(msg);
                    break;
                case 2:
                    System.out.println("============NEWS_ACTION");
                    fragment.renderList((NewsListResult) msg.obj);
                    break;
                case 407:
                    fragment.showEmptyView();
                    break;
            }
        }

    }
}
