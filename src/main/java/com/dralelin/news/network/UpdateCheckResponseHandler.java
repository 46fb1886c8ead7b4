/*
 * Handles the reply to checkAppUpdate. It builds an UpdateInfo from the body and reports it with
 * code 3, then stores the cover-image and display-time settings taken from it in SettingsPrefs.
 * Parse and HTTP failures report code 4 with an empty UpdateInfo.
 */
package com.dralelin.news.network;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.service.update.UpdateInfo;

import org.apache.http.Header;
import org.json.JSONException;

class UpdateCheckResponseHandler extends TextHttpResponseHandler {
    final AppUpdateManager owner;
    final ResultCallback callback;

    UpdateCheckResponseHandler(AppUpdateManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        System.out.println("============responseString========" + responseString);
        try {
            UpdateInfo updateInfo = new UpdateInfo(responseString);
            // The callback runs before the image and timing settings are written, so a receiver
            // reading SettingsPrefs during the callback still sees the previous values.
            callback.onResult(3, updateInfo);

            // A non-empty image URL starts a disk-cached load at screen size, and the cover path
            // is stored only when UpdateIconLoadListener sees it complete. An empty URL clears the
            // path to "" at once.
            if (updateInfo.getImageUrl() != null && !TextUtils.isEmpty(updateInfo.getImageUrl())) {
                DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true).build();
                ImageLoader imageLoader = ImageLoader.getInstance();
                ImageSize imageSize = new ImageSize(NetworkUtils2.getScreenWidth(NewsApplication.getInstance()), NetworkUtils2.getScreenHeight(NewsApplication.getInstance()));
                imageLoader.loadImage(updateInfo.getImageUrl(), imageSize, displayImageOptions, new UpdateIconLoadListener(this));

            } else {
                SettingsPrefs.setCoverImagePath(NewsApplication.getInstance(), "");
            }

            // getStayTime is multiplied by 1000 before storing, so a stay time of 3 is saved as
            // 3000.
            SettingsPrefs.setShowAdTime(NewsApplication.getInstance(), 1000 * updateInfo.getStayTime());
        } catch (JSONException e) {
            // If UpdateInfo cannot be parsed, code 4 is reported with an empty UpdateInfo.
            e.printStackTrace();
            callback.onResult(4, new UpdateInfo());
        }
    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        callback.onResult(4, new UpdateInfo());

    }


}
