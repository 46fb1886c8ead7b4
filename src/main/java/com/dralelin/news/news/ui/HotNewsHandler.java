/*
 * Routes messages to the hot-news fragment through a weak reference. Every message first dismisses
 * the loading view; then code 0 refreshes the list, code 54 goes to handleResult, and any other
 * code stops there.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HotNewsHandler extends Handler
{
    private final WeakReference fragmentRef;

    public HotNewsHandler(HOTNewsFragment fragment)
    {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message message)
    {
        if(fragmentRef.get() == null)
            return;
        HOTNewsFragment fragment = (HOTNewsFragment)fragmentRef.get();
        // Runs for every code, including the ones the switch ignores, so the loading view never
        // stays up after a reply.
        fragment.dismissLoading();
        switch(message.what)
        {
        default:
            return;
        case 0:
            fragment.refreshList();
            return;
        case 54:
            break;
        }
        fragment.handleResult(message);
    }

}
