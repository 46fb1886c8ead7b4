/*
 * Handles the reply for one material segment of a subject. The body is split at '^' into a URL and
 * an optional source. These are written into a NewsItem2 from the subject's list: the first entry
 * for material type 2, the entry at position otherwise, or a new item when none exists. The item,
 * subject and position are packed into a ContentBundle and sent as code 111 when this is the last
 * segment, or 112 when more remain. Failures send code 2 with a GenericResult.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.model.ContentBundle;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class SegmentResponseHandler extends ab {
    final UploadClient api;
    final Context context;
    final ResultCallback listener;
    final SubjectInfo subject;
    final String contentKey;
    final int position;

    SegmentResponseHandler(UploadClient api, Looper looper, Context context, ResultCallback listener, SubjectInfo subject, String contentKey, int position) {
        super(looper);
        this.api = api;
        this.context = context;
        this.listener = listener;
        this.subject = subject;
        this.contentKey = contentKey;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        ContentBundle bundle = new ContentBundle();
        StringBuilder builderTitle = new StringBuilder();
        StringBuilder builderSummary = new StringBuilder();
        List<String> listUrls = new ArrayList<String>();
        // mUrls is the subject's own list when it exists; a list created here is stored back on
        // the subject at the end.
        List<NewsItem2> mUrls = subject.getMaterialUrls();
        NewsItem2 item = null;
        // Material type 2 always reuses slot 0 and ignores position.
        if (subject.getMaterialType() == 2) {
            if (mUrls == null) {
                mUrls = new ArrayList<NewsItem2>();
            } else {
                if (!mUrls.isEmpty() && mUrls.get(0) != null) {
                    item = mUrls.get(0);
                }
            }
            if (null == item) {
                item = new NewsItem2();
            }

            // Response is "<url>^<source>"
            String[] arr = data.split("\\^");
            if (null != arr && arr.length > 0) {
                String url = arr[0];
                if (TextUtils.isEmpty(url)) {
                    // An empty URL ends the method without storing the list or calling the
                    // listener.
                    return;
                }
                item.setUrl(url);
                // Only material type 2 sets the item title, using contentKey.
                item.setTitle(contentKey);
                builderTitle.append(url);
                String source = "";
                // The source is taken only for exactly two parts; "u^s^x" yields three and leaves
                // it empty.
                if (arr.length == 2) {
                    source = arr[1];
                }
                if (NetworkUtils.isNotEmpty(source)) {
                    item.setSource(source);
                    builderSummary.append(source);
                }
            }
        } else {
            if (mUrls == null) {
                mUrls = new ArrayList<NewsItem2>();
            } else {
                // A position past the end of the list leaves item null, so a fresh NewsItem2 is
                // used instead.
                if (position <= mUrls.size() - 1 && mUrls.get(position) != null) {
                    item = mUrls.get(position);
                }
            }
            if (null == item) {
                item = new NewsItem2();
            }
            String[] arr = data.split("\\^");
            if (null != arr && arr.length > 0) {
                String url = arr[0];
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (NetworkUtils.isNotEmpty(url)) {
                    item.setUrl(url);
                    builderTitle.append(url);
                }

                String source = "";
                if (arr.length == 2) {
                    source = arr[1];
                }
                if (NetworkUtils.isNotEmpty(source)) {
                    item.setSource(source);
                    builderSummary.append(source);
                }
            }
        }
        subject.setMaterialUrls(mUrls);

        bundle.setCategory(item);
        bundle.setContent(subject);
        // The bundle title receives the source text and the summary receives the URL.
        bundle.setTitle(builderSummary.toString());
        bundle.setSummary(builderTitle.toString());
        // count carries the segment index, which lets the receiver know which slot this reply
        // filled.
        bundle.setCount(position);
        if (subject.getMaterialType() == 2) {
            listener.onResult(111, bundle);
        } else {
            // For other types, only the last index reports 111. For example, with three URLs,
            // position 2 gives 111, while positions 0 and 1 give 112.
            if (subject.getMaterialUrls().size() - 1 == position) {
                listener.onResult(111, bundle);
            } else {
                listener.onResult(112, bundle);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
        GenericResult result;
        // Offline wraps the net_err string; otherwise the raw server body becomes the message.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            result = new GenericResult(context.getString(R.string.net_err));
        } else {
            result = new GenericResult();
            result.setMessage(data);
        }
        listener.onResult(2, result);
    }
}
