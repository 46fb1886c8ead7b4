/*
 * Shows a HUD toast through ToastHelper after a share request instead of reporting to a callback.
 * When the JSON "state" is true, a positive "scoreTotal" is appended to the toast text. For
 * example, 5 adds a points suffix with 5, while 0, a negative value or a missing key shows the
 * plain text.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.util.ToastHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShareScoreHandler extends ab {
    final NewsApi owner;
    final Context context;


    ShareScoreHandler(NewsApi relatedNewsApi, Looper looper, Context paramContext){
        super(looper);
        this.owner = relatedNewsApi;
        this.context = paramContext;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject ob = new JSONObject(responseBody);
            // When state is false or missing, or the body is not JSON, no toast is shown.
            if (ob.optBoolean("state")) {
                int score = ob.optInt("scoreTotal", 0);//加减分结果
                //显示分享成功和分享所加的分数
                if (score > 0)
                    ToastHelper.showHudToast(context, 0, "分享成功" + "  积分+" + score);
                else
                    ToastHelper.showHudToast(context, 0, "分享成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        ToastHelper.showHudToast(context, 0, "分享成功");
    }
}
