/*
 * On success, parses an ActivityInfo, starts fetching its share image into StoragePaths.imageDir,
 * applies it as the app's theme config, and then reports it through the ResultCallback. On
 * failure, a connectivity check tells a server-side error apart from a lost connection.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports ActivityInfo with code 102 on success, 103 with a fixed message on a non-success msg or
 * any exception, and 2 on network failure.
 */
class ActivityInfoResponseHandler extends ab {
    final UploadClient owner;
    final Context context;
    final ResultCallback callback;

    ActivityInfoResponseHandler(UploadClient owner, Looper looper, Context context, ResultCallback callback) {

        super(looper);
        this.owner = owner;
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        // An empty or null body still counts as success, but no theme config is set and no image
        // is fetched.
        if (TextUtils.isEmpty(responseString)) {
            callback.onResult(102, new ActivityInfo());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // The message key and success value come from NetworkUtils2 instead of the literals
            // used by the other handlers.
            if (jsonObject.getString(NetworkUtils2.getMsgKey())
                    .equals(NetworkUtils2.getSuccessValue()
                    )) {
                ActivityInfo activityInfo = new ActivityInfo(jsonObject);
                if (activityInfo == null) {
                    activityInfo = null;
                }
                if (activityInfo != null) {
                    String name = activityInfo.getShareImage();
                    if (!TextUtils.isEmpty(name)) {
                        // The image URL is the activity_image_url string resource with the share
                        // image name appended.
                        String url = NewsApplication.getInstance().getString(R.string.activity_image_url) + name;
                        // The image is saved under its name's hashCode, e.g. "a" gives "97.DAT";
                        // negative hashes give names like "-5.DAT".
                        FileUtils.downloadFile(StoragePaths.imageDir,
                                url,
                                name.hashCode() + ".DAT");
                    }
                }
                // The theme config is set before the callback runs.
                NewsApplication.getInstance().setThemeConfig(
                        activityInfo);
                callback.onResult(102, activityInfo);
            } else {
                // A readable reply whose message field does not equal the success value is
                // reported the same way as a parse error.
                callback.onResult(103, "网络异常");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(103, "网络异常");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(103, "网络异常");
        }

    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        String responses;
        // Connected failures forward the raw body; offline ones forward net_err.
        if (NetworkUtils.isConnected(context)) {
            responses = responseString;
        } else {
            responses = context.getString(R.string.net_err);
        }
        // Code 2 carries a String, not an ActivityInfo, so callers must check the code before
        // casting.
        callback.onResult(2, responses);
    }

}
