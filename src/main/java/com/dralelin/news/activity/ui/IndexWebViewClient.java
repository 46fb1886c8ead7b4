/*
 * Controls the WebView in IndexFragment. mTipsLay shows progress when a page starts and text on
 * error, and it is hidden on finish unless the error text is showing. Navigation is intercepted:
 * score-detail, login and register links open native screens for a result, and theme-detail links
 * open SubjectDetailActivity. Remaining URLs are rewritten by ActivityIndex.buildUrl, then either
 * loaded in place or opened in WapActivity.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelin.news.R;
import com.dralelin.news.activity.media.ActivityIndex;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.ui.LoginActivity;
import com.dralelin.news.user.ui.RegisterActivity;

class IndexWebViewClient extends WebViewClient {
   final IndexFragment fragment;

   IndexWebViewClient(IndexFragment indexFragment) {
      fragment = indexFragment;
   }

   @Override
   public void onLoadResource(WebView webView, String string) {
      super.onLoadResource(webView, string);
   }

   @Override
   public void onPageFinished(WebView webView, String string) {
      super.onPageFinished(webView, string);
      // Keeps the error text visible if onReceivedError showed it during this load.
      if(!fragment.mTipsLay.isTextShown()) {
         fragment.mTipsLay.hideView();
      }
   }

   @Override
   public void onPageStarted(WebView webView, String string, Bitmap bitmap) {
      super.onPageStarted(webView, string, bitmap);
      fragment.mTipsLay.showProgress();
   }

   @Override
   public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      super.onReceivedError(webView, errorCode, description, failingUrl);
      fragment.mTipsLay.showText();
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, String string) {
      String actionUrl = string;
      // Markers are tested in order, and only the first one that matches is handled here.
      if(actionUrl.contains("scoreDetail.action")) {
         // Score details need a logged-in user; remember the target and ask for login first
         if(TextUtils.isEmpty(SettingsPrefs.getUserId(fragment.getActivity().getApplication()))) {
            fragment.pendingUrl = ActivityIndex.buildUrl(string);
            fragment.startActivityForResult((new Intent(fragment.getActivity().getApplication(), LoginActivity.class)).putExtra("enterType", 2).putExtra("tips", fragment.getResources().getString(R.string.activity_tips_no_login1).toString()), 100);
            return true;
         }
      } else if(actionUrl.contains("toLogin.action")) {
         // Distinct request codes 100, 101 and 102 tell apart the three native screens started
         // from this client.
         fragment.startActivityForResult((new Intent(fragment.getActivity().getApplication(), LoginActivity.class)).putExtra("enterType", 1), 101);
         return true;
      } else if(actionUrl.contains("toRegister.action")) {
         fragment.startActivityForResult((new Intent(fragment.getActivity().getApplication(), RegisterActivity.class)).putExtra("enterType", 1), 102);
         return true;
      } else if(actionUrl.contains("wap_themedetail.html")) {
         String themeId = NetworkUtils.getUrlParam(string, "themeId");
         String fileType = NetworkUtils.getUrlParam(string, "fileType");
         int materialType = 0;
         if(!TextUtils.isEmpty(fileType)) {
            // fileType must be numeric when present. For example, fileType=2 gives materialType 2,
            // and a missing value leaves 0. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            materialType = Integer.parseInt(fileType);
         }

         fragment.startActivity((new Intent(fragment.getActivity().getApplication(), SubjectDetailActivity.class)).putExtra("subjectId", themeId).putExtra("materialType", materialType));
         return true;
      }

      // These two pages keep their URL unchanged, and every other URL goes through
      // ActivityIndex.buildUrl first.
      if(!string.contains("moreWarningThing.action") && !string.contains("moreDisclaimer.action")) {
         string = ActivityIndex.buildUrl(string);
      }

      // Only URLs containing ".action" are acted on: themeList pages load in this WebView and
      // others open in WapActivity. Any other URL is consumed and nothing loads.
      if(string.contains(".action")) {
         if(string.contains("themeList.action")) {
            fragment.mWebview.loadUrl(string);
         } else {
            fragment.startActivity((new Intent(fragment.getActivity().getApplication(), WapActivity.class)).putExtra("url", string));
         }
      }

      // Returning true on every path stops the WebView from navigating on its own.
      return true;
   }
}
