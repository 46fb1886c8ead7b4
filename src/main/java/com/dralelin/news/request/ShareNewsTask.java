/*
 * Converts a list of original ids into a u with OriginalIdListParams off the main thread, then
 * asks the manager for comment sums with NewsApi's callback and the extra text. A null conversion
 * result sends nothing.
 */
package com.dralelin.news.request;

import android.os.AsyncTask;

import com.b.a.a.u;
import com.dralelin.news.request2.OriginalIdListParams;

import java.util.ArrayList;

class ShareNewsTask extends AsyncTask<String, Void, u> {

    final NewsApi owner;
    final String extra;
    final ArrayList shareList;

    ShareNewsTask(NewsApi newsApi,ArrayList list,String text){
        owner = newsApi;
        shareList = list;
        extra = text;
    }

    @Override
    protected u doInBackground(String... params) {
        return OriginalIdListParams.toParams(shareList);
    }

    @Override
    protected void onPostExecute(u param) {
        if (param != null) {
            owner.requestManager.loadCommentSum(owner.context, param,
                    owner.callback, extra);
        }
    }
}
