/*
 * Runnable that saves a channel list under a key through NewsApi.replaceChannels, then reports
 * code 5 with true to the given callback.
 */
package com.dralelin.news.network;

import android.content.Context;

import com.dralelin.news.request.ResultCallback;

import java.util.List;

class ListSaveTask implements Runnable {
    final NewsApi owner;
    final List list;
    final Context context;
    final String key;
    final ResultCallback callback;

    ListSaveTask(NewsApi api, List list, Context context, String key, ResultCallback call) {
        this.owner = api;
        this.list = list;
        this.context = context;
        this.key = key;
        callback = call;
    }

    @Override
    public void run() {
        // The save runs before the callback, so the result is reported only after replaceChannels
        // returns, on whichever thread runs this task.
        owner.replaceChannels(list, context, key);
        callback.onResult(5, true);
    }

}
