/*
 * Dispatches loader results to NewsFragment by what code. Codes 2, 55, 56 and 57 reach the
 * list-loaded, load-more-success, more-loaded and save callbacks, and 0 reaches the network-error
 * callback. Other codes are ignored. The fragment is held weakly, so messages are dropped once it
 * is collected.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentHandler extends Handler
{

    private final WeakReference fragmentRef;

    public FragmentHandler(NewsFragment newsfragment)
    {
        fragmentRef = new WeakReference(newsfragment);
    }

    public void handleMessage(Message message)
    {
        if(fragmentRef.get() != null)
        {
            NewsFragment newsfragment = (NewsFragment)fragmentRef.get();
            // Each case returns at once, so exactly one fragment callback runs per recognized
            // message.
            switch(message.what)
            {
            default:
                return;

            case 2: // '\002'
                newsfragment.onNewsLoaded(message);
                return;

            case 57: // '9'
                newsfragment.saveNewsList(message);
                return;

            case 56: // '8'
                newsfragment.onMoreNewsLoaded(message);
                return;

            case 55: // '7'
                newsfragment.onLoadMoreSuccess(message);
                return;

            case 0: // '\0'
                newsfragment.onNetworkError(message);
                return;
            }
        }
    }
}
