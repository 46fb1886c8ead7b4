package com.dralelin.news.news.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelin.news.common.util.NetworkUtils2;

/**
 * Saves the picture on the pager's current page, or shows the saved copy if it is already saved.
 */
class SavePicClickListener implements View.OnClickListener {
    private final PicBrowserLongClickListener owner;
    private final Dialog dialog;

    SavePicClickListener(PicBrowserLongClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The URL is picked by the pager's current index, so picList must follow the pager's page
        // order.
        String url = (String) owner.activity.picList.get(owner.activity.mHackyViewPager.getCurrentItem());
        if (NetworkUtils2.isPicSaved(url)) {
            NetworkUtils2.showSavedPic(url);
        } else {
            NetworkUtils2.savePic(owner.activity, url, null);
        }
        // Dismissed on both branches, after the save or show call.
        dialog.dismiss();
    }
}
