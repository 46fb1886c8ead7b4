/*
 * Handles the reply to a content upload. The body is taken as the subject id and stored on the
 * SubjectInfo given at construction, together with status 3. That same object then goes to the
 * listener under code 113. Failures report code 2, using the net_err string when offline.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

class ContentResponseHandler extends ab {
    final UploadClient api;
    final Context context;
    final ResultCallback listener;
    final SubjectInfo subject;

    ContentResponseHandler(UploadClient api, Looper looper, Context context, ResultCallback listener, SubjectInfo subject) {
        super(looper);
        this.api = api;
        this.context = context;
        this.listener = listener;
        this.subject = subject;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        // A null or empty body calls no listener at all, so the caller receives neither 113 nor 2.
        if (!TextUtils.isEmpty(data)) {
            subject.setSubjectId(data);
            subject.setStatus(3);
            listener.onResult(113, subject);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
        // Offline replaces the server body with the net_err string.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            data = context.getString(R.string.net_err);
        }
        listener.onResult(2, data);
    }

}
