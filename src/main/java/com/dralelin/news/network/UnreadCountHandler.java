/*
 * Maps an unread-count request to one UnreadCount event on the default EventBus. A reply whose
 * top-level "msg" is "success" gives a parsed count, and any other msg gives the request-failure
 * message. A failed request gives the net_err message. A body that cannot be parsed gives no event
 * at all, so subscribers must tell the cases apart by how the UnreadCount was built.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.event.UnreadCount;
import com.dralelin.news.common.util.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Hands an UnreadCount to EventBus.getDefault().post. It is parsed on "success" and carries a failure message
 * otherwise.
 */
class UnreadCountHandler extends ab {
    final NewsApi owner;
    /**
     * Used only to resolve the two message strings posted on failure.
     */
    final Context context;


    UnreadCountHandler(NewsApi relatedNewsApi, Looper looper, Context context) {
        super(looper);
        this.owner = relatedNewsApi;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            // optString does not throw when "msg" is missing, so such a reply takes the failure
            // branch.
            String msg = json.optString("msg");
            if ("success".equals(msg)) {
                // The body is parsed a second time, from the raw string, by UnreadCount.parse.
                UnreadCount unreadCount = UnreadCount.parse(responseBody);
                EventBus.getDefault().post(unreadCount);
            } else {
                EventBus.getDefault().post(new UnreadCount(context.getString(R.string.user_tips_request_failure)));
            }
        } catch (Exception ex) {
            // Parse errors are only logged, and nothing is handed on.
            Logger.error(ex.toString());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // There is no connectivity check here: every failure gets the net_err message.
        EventBus.getDefault().post(new UnreadCount(context.getString(R.string.net_err)));
    }
}
