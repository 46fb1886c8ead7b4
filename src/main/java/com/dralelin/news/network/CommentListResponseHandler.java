/*
 * Parses one page of comments with CommentResponse.parseResponse and reports it through the
 * ResultCallback. The code is chosen from isFirstPage, which is fixed at construction. Both paths
 * print to standard output before reporting.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.model.CommentResponse;

import org.apache.http.Header;

/**
 * Parses a CommentResponse and reports it with code 59 for the first page and 7 for later pages.
 */
class CommentListResponseHandler extends ab {
    final NewsApi owner;
    /**
     * Each handler answers for a single page; the flag cannot change after construction.
     */
    final boolean isFirstPage;
    final ResultCallback callback;

    CommentListResponseHandler(NewsApi owner, Looper looper, boolean isFirstPage,
                            ResultCallback callback) {
        super(looper);
        this.owner = owner;
        this.isFirstPage = isFirstPage;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        System.out.println("-----" + statusCode);
        // Any exception, not only JSON errors, ends in code 0 with the localized JSON error text.
        try {

            // No field of the parsed response is checked here, so any body that parses is reported
            // as a page.
            CommentResponse commentResponse = CommentResponse.parseResponse(responseString);
            if (isFirstPage) {
                callback.onResult(
                        59,
                        commentResponse);
            } else {
                callback.onResult(
                        7,
                        commentResponse);
            }

        } catch (Exception e) {
            // Code 0 is shared with onFailure, which passes the raw body instead. A code-0
            // receiver therefore cannot tell a parse error from a transport error by code alone.
            callback.onResult(0,
                    NewsApplication.getInstance().getString(R.string.get_json_exception));
            e.printStackTrace();
        }

    }

    /**
     * The failure path passes the raw body with code 0 and does not check connectivity, unlike the
     * other handlers.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        System.out.println("-----" + responseString);
        callback.onResult(0, responseString);
    }
}
