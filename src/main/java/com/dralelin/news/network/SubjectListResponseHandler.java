/*
 * Handles the channel-list response on the given Looper. On success it parses the body with
 * NewsApi.parseChannels and reports the list with code 13. It then caches the channels through the
 * owner and records cacheKey in SettingsPrefs.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.util.SettingsPrefs;

import java.util.List;

import org.apache.http.Header;

class SubjectListResponseHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;
    final Context context;
    final String cacheKey;
    /**
     * Set only in onSuccess and kept on the handler after the call returns.
     */
    List subjects = null;

    SubjectListResponseHandler(NewsApi owner, Looper looper,
                               ResultCallback callback, Context context, String cacheKey) {

        super(looper);
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        subjects = NewsApi.parseChannels(responseString);
        callback.onResult(13, subjects);
        owner.cacheChannels(subjects, context);
        SettingsPrefs.setChannelTime(context, cacheKey);
    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        // Success and failure share code 13, so a receiver has to check for a null list to detect
        // failure.
        callback.onResult(13, null);
    }
}
