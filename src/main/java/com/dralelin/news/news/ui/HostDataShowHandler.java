/*
 * Main-thread handler that forwards only what-code 203 to the fragment's handleResult and returns
 * early on every other code. The fragment is held weakly, so messages that arrive after it has
 * been collected are dropped.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HostDataShowHandler extends Handler
{
    private final WeakReference fragmentRef;

    public HostDataShowHandler(HostDataShowFragment fragment)
    {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message message)
    {
        // Checked first, so a collected fragment makes the handler return before any dispatch.
        if(fragmentRef.get() == null)
            return;
        HostDataShowFragment fragment = (HostDataShowFragment)fragmentRef.get();
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;
        case 203: 
            break;
        }
        fragment.handleResult(message);
    }

}
