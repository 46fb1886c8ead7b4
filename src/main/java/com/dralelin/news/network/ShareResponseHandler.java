/*
 * Handles the reply to a share request on the given Looper. A "success" msg reports code 117 and,
 * when a "score" is present, shows a toast and stores the new score through NewsApplication. Any
 * other msg only shows a toast. HTTP failures report code 2 with a message string.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShareResponseHandler extends ab {
    final UploadClient owner;
    final Context context;
    final ResultCallback callback;

    ShareResponseHandler(UploadClient owner, Looper looper, Context context, ResultCallback callback) {

        super(looper);
        this.owner = owner;
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.getString("msg").equals("success")) {
                // Without "score" no toast appears and the stored value stays as it is, but code
                // 117 is still reported.
                if (jsonObject.has("score")) {
                    int newScore = jsonObject.optInt("score");
                    // The toast depends on the gain over the value from getDisplayMode. A stored
                    // 10 and a new 15 gives 5 and shows the "积分+5" toast; a new 13 gives 3 and
                    // shows the hook HUD toast.
                    if (newScore - NewsApplication.getInstance().getDisplayMode() >= 5) {
                        ToastHelper.showToast(NewsApplication.getInstance(), "积分+5");
                    } else {
                        ToastHelper.showHudToast(NewsApplication.getInstance(),
                                R.drawable.hook,
                                "分享成功");
                    }
                    // The new score is stored after the comparison, so the next share is measured
                    // against it.
                    NewsApplication.getInstance()
                            .setDisplayMode(newScore);
                }

                callback.onResult(117, true);
            } else {
                // A msg other than "success" still shows the HUD toast, but no callback is made.
                ToastHelper.showHudToast(NewsApplication.getInstance(),
                        R.drawable.hook,
                        "分享成功");
            }

        } catch (JSONException e) {
            // Unparsable JSON or a missing "msg" is only printed, and the callback is not called.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        String responese;
        if (NetworkUtils.isConnected(context)) {
            responese = responseString;
        } else {
            responese = context.getString(R.string.net_err);
        }
        // The failure message is the server body when connected and the localized net_err text
        // when offline.
        callback.onResult(2, responese);
    }

}
