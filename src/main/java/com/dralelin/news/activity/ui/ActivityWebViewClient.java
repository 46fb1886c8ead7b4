/*
 * Drives the web page shown in QooccactivityActivity. As pages load, it switches the activity's
 * tipsLayout between progress, text and hidden, and it records failed URLs for reload. It also
 * intercepts every navigation. Links that match the login, register, upload, share or intro
 * markers open native screens or the avatar popup. All other URLs are loaded again in the same
 * WebView after activity.appendUserInfo rewrites them. State passes through fields on the
 * activity: reloadPending, reloadUrl, shareContent and actionSheet.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelin.news.R;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.AvatarChoicePopup;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.LoginActivity;
import com.dralelin.news.user.ui.RegisterActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ActivityWebViewClient extends WebViewClient {
   final QooccactivityActivity activity;

   ActivityWebViewClient(QooccactivityActivity qooccactivityActivity) {
      activity = qooccactivityActivity;
   }

   @Override
   public void onPageFinished(WebView webView, String string) {
      // Once onReceivedError has set reloadPending, a finished page shows the tip text instead of
      // hiding the layout. The flag is not cleared here, so this holds for every later page.
      if(activity.reloadPending) {
         activity.runOnUiThread(new HideLoadingRunnable(this));
      } else {
         activity.tipsLayout.hideView();
      }

      super.onPageFinished(webView, string);
   }

   @Override
   public void onPageStarted(WebView webView, String string, Bitmap bitmap) {
      // Goes through runOnUiThread so tipsLayout is changed on the main thread.
      activity.runOnUiThread(new ShowLoadingRunnable(this));
      super.onPageStarted(webView, string, bitmap);
   }

   @Override
   public void onReceivedError(WebView webView, int i, String string, String string2) {
      // Stores the failing URL, and sets the flag that onPageFinished reads later.
      activity.reloadUrl = string2;
      activity.reloadPending = true;
      super.onReceivedError(webView, i, string, string2);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, String string) {
      // These are plain substring checks tested in order, so the first match wins. Any URL
      // containing "login" anywhere, even inside a query value, goes to the login screen.
      if(string.contains("phoneToLogin=1") || string.contains("login")) {
         Intent intent = new Intent();
         intent.setClass(activity, LoginActivity.class);
         intent.putExtra("enterType", 5);
         // Login is started for a result with request code 34 and enterType 5, while the register
         // screen below is started without a result.
         activity.startActivityForResult(intent, 34);
      } else if(string.contains("phoneToRegist=1") || string.contains("reg?clientfrom")) {
         Intent intent = new Intent();
         intent.setClass(activity, RegisterActivity.class);
         activity.startActivity(intent);
      } else if(string.contains("phoneToUpload=1") || string.contains("hao123")) {
         // The popup is built once, kept on the activity and reused for later upload links. The
         // value 136 is passed to AvatarChoicePopup unchanged.
         if(activity.actionSheet == null) {
            activity.actionSheet = new AvatarChoicePopup(activity, activity.avatarClickListener, 136);
         }

         activity.actionSheet.showAtLocation(activity.findViewById(R.id.wv_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      } else if(string.contains("phoneToShare=1") || string.contains("map.baidu.com")) {
         String shareFlag = null;

         try {
            // The test is indexOf > 0, so the marker must not start the string. A URL matched only
            // by the other marker skips parsing and keeps the previous shareContent.
            if(string.indexOf("phoneToShare=1") > 0) {
               if(string.indexOf("&isshare=") > 0) {
                  shareFlag = string.substring(string.indexOf("&isshare="));
                  string = string.substring(0, string.indexOf("&isshare="));
               }

               // Share text is the decoded content parameter, cut off before its link
               activity.shareContent = URLDecoder.decode(string.substring(string.indexOf("phoneToShare=1&content=") + "phoneToShare=1&content=".length()), "UTF-8");
               int linkIndex = activity.shareContent.indexOf("http://");
               if(linkIndex >= 0) {
                  activity.shareContent = activity.shareContent.substring(0, linkIndex);
               }
            }
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }

         // With isshare=true the share UI opens at once. Otherwise the text and the current user
         // id are saved to SettingsPrefs under share_content and share_userid.
         if(shareFlag != null && shareFlag.contains("isshare=true")) {
            activity.showShare();
         } else {
            SettingsPrefs.putStringValue(activity, "share_content", activity.shareContent);
            SettingsPrefs.putStringValue(activity, "share_userid", UserSession.getUserId(activity.getApplicationContext()));
         }
      } else if(string.contains("http://activity.example/wap_huodongjieshao.html")) {
         Intent intent = new Intent();
         intent.setClass(activity, ImpoliteHomeActivity.class);
         activity.startActivity(intent);
      } else {
         webView.loadUrl(activity.appendUserInfo(string));
      }

      // Always returns true, so the WebView never navigates by itself and every load goes through
      // the branches above.
      return true;
   }
}
