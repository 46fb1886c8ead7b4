/*
 * Intercepts each link the in-app page navigates to and turns known action URLs into native steps
 * on WapActivity: login prompts, pages opened through ActivityIndex.buildUrl, sharing, copying, a
 * date picker and comment results. Page callbacks drive the tips layout and inject JavaScript that
 * reports the title and invite text through a page-side MyHandler object. The flags exchangeDone
 * and formCheckNeeded carry state from one navigation to a later one.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dralelin.news.R;
import com.dralelin.news.activity.media.ActivityIndex;
import com.dralelin.news.activity.media.LocalImageLoader;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.ui.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;

class WapWebViewClient extends WebViewClient {

    final WapActivity activity;

    WapWebViewClient(WapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Branches match by case-sensitive substring in this order, and the first match wins;
        // "scoreExchangeAward.action" doesn't match "exchangeAward.action" because of its capital
        // E.
        if (url.contains("getWinLotteryAward.action")) {
            if (LocalImageLoader.isLoggedIn()) {
                activity.openLottery();
            } else {
                activity.startLoginActivity(R.string.activity_tips_no_login3, 3, 110);
            }
        }else if(url.contains("awardDetail.action")){
            // With an activityId the detail page replaces this one; without it "&" is appended,
            // the URL is kept in pendingUrl and this page stays open.
            if(url.contains("activityId=")){
                String awardDetailUrl = ActivityIndex.buildUrl(url);
                activity.openUrlInNewPage(awardDetailUrl);
                activity.closeActivity();
            }else{
                String url1 = url + "&";
                String awardDetailUrl = ActivityIndex.buildUrl(url1);
                activity.pendingUrl = awardDetailUrl;
                activity.openUrlInNewPage(awardDetailUrl);
            }
        } else if (url.contains("exchangeAward.action")) {
            String url2 = ActivityIndex.buildUrl(url);
            // pendingUrl is set before the login check, so it is kept whether or not login is
            // needed first.
            activity.pendingUrl = url2;
            if (LocalImageLoader.isLoggedIn()) {
                activity.openExchange();
                // exchangeDone makes a later shipping-address link close this page and clear the
                // flag.
                activity.exchangeDone = true;
                activity.showOnStart = true;
            } else {
                activity.startLoginActivity(R.string.activity_tips_no_login4, 4, 111);
            }
        } else if (url.contains("!shippingAddress.action")) {
            if(activity.skipHome){
                activity.closeActivity();
            }else{
                // formCheckNeeded is set in onPageFinished after an edit-address page loads, so
                // the activity before it is finished too.
                if(activity.formCheckNeeded){//如果之前为编辑地址页面
                    ActivityStack.getInstance().finishPrevious();
                    activity.closeActivity();
                }

                if (activity.exchangeDone) {
                    activity.exchangeDone = false;
                    activity.closeActivity();
                }

                // The closes above don't return from this method, so the address page is still
                // opened.
                String url5 = ActivityIndex.buildUrl(url);
                activity.openUrlInNewPage(url5);
            }
        }else if(url.contains("copyShareContent.action")){
            // shareText arrives through the toseturl branch; until then only copyPending is set
            // and nothing is copied.
            if (!TextUtils.isEmpty(activity.shareText)) {
                Toast.makeText(activity.getApplication(),R.string.activity_tips_copy_success,500).show();
                NetworkUtils2.copyToClipboard(activity.shareText, activity.getApplicationContext());
            } else {
                Toast.makeText(activity.getApplication(), R.string.activity_tips_copying, 500).show();
                activity.copyPending = true;
            }
        }else if(url.contains("shareToFriend.action")){
            // Sharing waits for shareText the same way, setting sharePending meanwhile.
            if (!TextUtils.isEmpty(activity.shareText)) {
                activity.share();
            } else {
                ToastHelper.showHudToast(activity.getApplication(), R.drawable.sad, activity.getString(R.string.no_share_content));
                activity.sharePending = true;
            }
        }else if (url.contains("!editshippingAddress.action")) {
            if(activity.exchangeDone) {
                activity.exchangeDone = false;
                ActivityStack.getInstance().finishPrevious();
            }

            String url5 = ActivityIndex.buildUrl(url);
            activity.openUrlInNewPage(url5);
        } else if(url.contains("selectUserScoreDetailDate.action")){//用户积分流水明细模块选中日期
            // Presets the date fields to today, month zero-based as Calendar gives it, before
            // dialog 0 opens; the pick returns through WapDateSetListener.
            Calendar instance = Calendar.getInstance();
            activity.year = instance.get(Calendar.YEAR);
            activity.month = instance.get(Calendar.MONTH);
            activity.day = instance.get(Calendar.DAY_OF_MONTH);
            activity.showDialog(0);//点击HTML控件弹出日期选择器
        } else if(url.contains("scoreExchangeAward.action")){
            String url5 = ActivityIndex.buildUrl(url);
            activity.openUrlInNewPage(url5);
            activity.closeActivity();
        } else if (url.contains("phoneSubmitComment")){
            // Only phoneSubmitComment "1" counts: status "1" reloads the activity's url with a
            // success hint, any other status shows a failure hint.
            if ("1".equals(NetworkUtils.getParam(url,"phoneSubmitComment"))){
                if("1".equals(NetworkUtils.getParam(url,"status"))){
                    activity.mWebView.loadUrl(activity.url);
                    ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook, "评论成功");
                }else{
                    ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.error, "评论失败");
                }
            }

        }else if(url.contains("toseturl")){//取出页面通过 toseturl 回传的分享内容
            // The invite script navigates to ".../toseturl%8%" plus the text, so element 1 of the
            // split holds it; a URL ending in "%8%" gives one element and is skipped.
            String[] split = url.split("%8%");
            if(split !=null && split.length>1){
                try {
                    activity.shareText = URLDecoder.decode(split[1], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // A malformed percent escape throws here; shareText keeps its old value.
                    e.printStackTrace();
                }
            }
        }
        // Returning true for every URL means the WebView never follows a link itself; unmatched
        // links do nothing.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.mTipsLay.showProgress();
        // LoginActivity opens on top with enterType 1 while the WebView keeps loading.
        if (url.contains("toLogin.action")) {
            Intent localIntent = new Intent(activity.getApplication(), LoginActivity.class);
            localIntent.putExtra("enterType", 1);
            activity.startActivity(localIntent);
        }
    }
@Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    // The stored title is used only when the activity's own url is a comment list; otherwise the
    // page's document.title goes back through MyHandler, if present.
    if (!TextUtils.isEmpty(activity.title)&&activity.url.contains("commentlist.action")) {
        activity.mTitleTv.setText(activity.title);
    }else{
        StringBuffer buffer  = new StringBuffer();
        buffer.append("javascript:");
        buffer.append("if(window.MyHandler) {");
        buffer.append("var title = document.title;");
        buffer.append("window.MyHandler.setTitle(title);");
        buffer.append("}");
        activity.mWebView.loadUrl(buffer.toString());
    }

    // The script passes the inviteContent value to MyHandler and navigates to a toseturl address,
    // which shouldOverrideUrlLoading catches to fill shareText.
    if(url.contains("inviteFriend.action")){
        StringBuffer buffer  = new StringBuffer();
        buffer.append("javascript:");
        buffer.append("if(window.MyHandler) {");
        buffer.append("var value = document.getElementById('inviteContent').value;");
        buffer.append("window.MyHandler.setFirendUrl(value);");
        buffer.append(" window.location.href=\"http://www.newsapp.example/toseturl%8%\"+value; ");
        buffer.append("}");

        activity.mWebView.loadUrl(buffer.toString());
    }

        if (url.contains("!editshippingAddress.action")) {
            activity.formCheckNeeded = true;
        }
        // Error text set by onReceivedError stays visible, because the tips view is hidden only
        // while no text is shown.
        if (!activity.mTipsLay.isTextShown()) {
            activity.mTipsLay.hideView();
        }
    }

    @Override
    public void onLoadResource(WebView webview,String url){
        super.onLoadResource(webview,url);
        if(url.contains("exchangeAward.action")){
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.mTipsLay.showText();
    }


}
