/*
 * Delivers search results to NewSearchActivity, and every message first dismisses the progress
 * HUD. What 54 passes the result object straight to openSearchResult, while what 0 either opens an
 * empty result or shows a toast. Any other code is ignored. The activity is held weakly, so late
 * results are dropped.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class SearchHandler extends Handler {
    private final WeakReference activityRef;

    public SearchHandler(NewSearchActivity newsearchactivity)
    {
        activityRef = new WeakReference(newsearchactivity);
    }

    public void handleMessage(Message message)
    {
        if(activityRef.get() != null)
        {
            NewSearchActivity newsearchactivity = (NewSearchActivity)activityRef.get();
            ProgressHUD.dismissCurrent();
            switch(message.what)
            {
            default:
                return;

            case 0: // '\0'
                // A null or non-String obj, or a non-empty String, opens an empty result; only an
                // empty String shows the toast.
                if(!(message.obj instanceof String) || !TextUtils.isEmpty(message.obj.toString()))
                {
                    NewsListResult newslistresult = new NewsListResult();
                    ArrayList arraylist = new ArrayList();
                    newslistresult.setNewsList(arraylist);
                    // The type of the empty result follows fromActivityType: 1 gets an empty
                    // UserListResponse, and any other value gets a NewsListResult with an empty
                    // list.
                    newsearchactivity.openSearchResult(newsearchactivity.fromActivityType == 1
                            ? (java.io.Serializable) new UserListResponse() : newslistresult);
                    return;
                } else
                {
                    ToastHelper.showToast(newsearchactivity, "");
                    return;
                }

            case 54: // '6'
                // obj must be Serializable, which is what openSearchResult accepts; any other
                // object makes this cast throw.
                newsearchactivity.openSearchResult((java.io.Serializable)message.obj);
                return;
            }
        }
    }
}
