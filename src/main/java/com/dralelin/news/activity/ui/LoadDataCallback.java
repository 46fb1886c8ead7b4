/*
 * When the avatar changes and the network is reachable, it uploads activity.imageUrl through the
 * activity's dataLoader; otherwise it shows a network error toast. A missing file only logs the
 * FileNotFoundException, so no upload starts and no message is shown.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;

import java.io.FileNotFoundException;

class LoadDataCallback implements AvatarChangeListener {
   final QooccactivityActivity activity;

   LoadDataCallback(QooccactivityActivity qooccactivityActivity) {
      activity = qooccactivityActivity;
   }

   @Override
   public void onAvatarChanged() {
      if(NetworkUtils.isNetworkAvailable(activity.getApplication())) {
         try {
            activity.dataLoader.uploadAvatar(activity.imageUrl);
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }

      } else {
         ToastHelper.show(activity.getApplication(), R.drawable.error, activity.getString(R.string.net_err));
      }
   }
}
