/*
 * Records the update image's URI in SettingsPrefs once the image loader reports it loaded.
 * Failures and cancellations fall to SimpleImageLoadingListener's empty defaults, leaving the
 * stored path unchanged.
 */
package com.dralelin.news.network;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.SettingsPrefs;

class UpdateIconLoadListener extends SimpleImageLoadingListener {
    final UpdateCheckResponseHandler owner;

    UpdateIconLoadListener(UpdateCheckResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Stores the URI string rather than a local file path; the loaded bitmap itself is not
        // used.
        SettingsPrefs.setCoverImagePath(NewsApplication.getInstance(), imageUri);
    }
}
