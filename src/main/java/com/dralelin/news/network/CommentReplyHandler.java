/*
 * Each outcome except an exception posts exactly one CommentList on the default EventBus, so
 * subscribers must tell results apart by content. A success body with "replyList" gives a filled
 * list, and a success body without it gives one built from "isNull". A non-success msg or a failed
 * request gives one built from an error string.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.event.CommentList;
import com.dralelin.news.common.util.NetworkUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Turns a reply list response into a CommentList and hands it to EventBus.getDefault().post. There is no callback.
 */
class CommentReplyHandler extends ab {
    final NewsApi owner;
    final Context context;



    CommentReplyHandler(NewsApi relatedNewsApi, Looper looper, Context context) {
        super(looper);
        this.owner = relatedNewsApi;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject jsonObject= new JSONObject(responseBody);
            if("success".equals(jsonObject.optString("msg"))){
                CommentList commentList = new CommentList();
                // optBoolean and optInt return false and 0 for a missing key, so absent paging
                // fields read as no next page and zero counts instead of throwing.
                commentList.hasMore=jsonObject.optBoolean("hasNextPage");
                commentList.unreadCount=jsonObject.optInt("unReadTotalNum");
                commentList.count=jsonObject.optInt("currentPageUnReadNum");
                if(jsonObject.has("replyList")){
                    commentList.comments=CommentList.parseComments(jsonObject
                            .getJSONArray("replyList"));
                    EventBus.getDefault().post(commentList);
                }else {
                    EventBus.getDefault().post(new CommentList("isNull"));
                }
            }else {
                EventBus.getDefault().post(new CommentList(context.getString(R.string.network_exception_message)));
            }
        }
        catch (Exception e) {
            // Any parse error is only printed and no event is posted. This includes getJSONArray
            // finding a replyList that is not an array.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        if (!NetworkUtils.isNetworkAvailable(context)) error2 = context.getString(R.string.net_err);
        else error2 = responseBody;
        EventBus.getDefault().post(new CommentList(error2));
    }
}
