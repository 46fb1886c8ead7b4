/*
 * Delivers only code-230 messages to the left-menu fragment's user-info handler, and only while
 * the weakly held fragment still exists and is attached to an activity.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LeftMenuHandler extends Handler
{

    private final WeakReference fragmentRef;

    public LeftMenuHandler(LeftMenuFragment fragment)
    {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == 230)
        {
            LeftMenuFragment fragment = (LeftMenuFragment)fragmentRef.get();
            // getActivity() is null once the fragment is detached, so this skips updates for a
            // fragment that is no longer attached.
            if(fragment != null && fragment.getActivity() != null)
            {
                fragment.handleUserInfo(message);
            }
        }
    }
}
