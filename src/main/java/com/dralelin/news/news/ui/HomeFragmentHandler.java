/*
 * Forwards messages to NewsHomeFragment.handleMessage while holding the fragment weakly; messages
 * that arrive after the fragment is collected are ignored.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HomeFragmentHandler extends Handler
{

    private final WeakReference fragmentRef;

    public HomeFragmentHandler(NewsHomeFragment newshomefragment)
    {
        fragmentRef = new WeakReference(newshomefragment);
    }

    public void handleMessage(Message message)
    {
        if(fragmentRef != null && fragmentRef.get() != null)
            ((NewsHomeFragment)fragmentRef.get()).handleMessage(message);
    }
}
