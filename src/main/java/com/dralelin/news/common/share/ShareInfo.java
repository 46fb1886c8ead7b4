/*
 * Builds and launches the one-key share screen for news items, activities and subjects, and turns
 * ShareSDK platform names into numeric channel codes for statistics. Every public entry creates a
 * fresh OnekeyShare, fills its title, text, link and image fields, attaches a result callback and
 * then calls show. News shares use OneKeyShareCallback, whose listener reports click, share and
 * favorite events through NewsApi. Activity and subject shares derive their text and image file
 * first, then delegate to a showShare overload that wraps the caller's MessageCallback in
 * OneKeyShareCallbackActivity.
 */
package com.dralelin.news.common.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dralelin.news.R;
import com.dralelin.news.activity.ui.MessageCallback;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.storage.ImageSuffixes;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request.NewsRequester;
import com.dralelin.news.sharesdk.onekeyshare.OnekeyShare;
import com.dralelin.news.user.account.UserSession;

public class ShareInfo {

    /**
     * Compares the name against each platform constant in turn and returns the first matching
     * code. A null or unknown name falls through every branch and yields 0, which statisticsClick
     * then reports as is.
     */
    public static int judgeShareChannel(String platformName) {
        int channel = 0;
        if(SinaWeibo.NAME.equals(platformName)) { //新浪微博
            channel = 1;
        } else if(TencentWeibo.NAME.equals(platformName)) { //腾讯微博
            channel = 2;
        } else if(QQ.NAME.equals(platformName)) { //QQ
            channel = 4;
        } else if(Wechat.NAME.equals(platformName)) {
            channel = 5;
        } else if(WechatMoments.NAME.equals(platformName)) {
            channel = 6;
        } else if(Email.NAME.equals(platformName)) { // 使用系统的邮件进行分享
            channel = 7;
        } else if(ShortMessage.NAME.equals(platformName)) {
            channel = 8;
        } else if(QZone.NAME.equals(platformName)) {
            channel = 9;
        }
        return channel;
    }


    /**
     * 分享新闻
     *
     * @param context
     * @param newsItem
     */
    public static void showNewsShare(Activity context, final NewsItem newsItem, String viewContent
                                     ) {
        showNewsShare(context, false, null, newsItem, null, null, viewContent);
    }

    /**
     * 分享新闻
     *
     * @param context
     * @param silent      是否分享到分享的平台为免分享平台
     * @param platform
     * @param newsItem
     * @param flag
     * @param description
     */
    public static void showNewsShare(final Activity context, boolean silent, final String platform,
                                     final NewsItem newsItem, String flag, String description) {
        // Delegates with no view content, so the share text starts directly with the fixed prefix.
        showNewsShare(context, silent, platform, newsItem, flag, description, null);
    }

    /**
     * The whole share is built only when the item has a URL; with a null or empty URL nothing is
     * shown and no callback is attached.
     */
    public static void showNewsShare(final Activity context, boolean silent, final String platform,
                                     final NewsItem newsItem, String flag, String description, String viewContent
                                     ) {
        final NewsApi newsApi = new NewsApi(context, null);
        final NewsRequester newsReq = new NewsRequester(context, null);
        final OnekeyShare oks = new OnekeyShare();

        oks.setNews(newsItem);
        // 分享界面的背景
        final LayoutInflater inflater = LayoutInflater.from(context);
        View mainNav = inflater.inflate(R.layout.share_gridview_layout, null);
        oks.setEditPageBackground(mainNav);

        // For a user of type 1, the user ID is appended as expertId unless the URL already has
        // one, and the separator depends on whether a query string exists. For example, with ID
        // 42, a/b?id=5 becomes a/b?id=5&expertId=42 and a/b becomes a/b?expertId=42. Other user
        // types leave the URL unchanged.
        String url = newsItem.getNewsUrl();
        int userType = UserSession.getUserType(context);
        String userID = UserSession.getUserId(context);
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(url) && !url.contains("expertId")) {
                if (url.contains("?")) {
                    url += userType == 1 ? ("&expertId=" + userID) : "";
                } else {
                    url += userType == 1 ? ("?expertId=" + userID) : "";
                }
            }
            oks.setNotification(R.drawable.ic_launcher,
                                context.getString(R.string.app_name));

            oks.setAddress("");// 信息收件人
            oks.setTitle(newsItem.getTitle());// 信息标题
            oks.setTitleUrl(url);// 微博和QQ空间跳到网页地址
            // A non-empty view content is separated from the rest by //, so content nice gives
            // nice// followed by the fixed prefix, the bracketed title, two spaces and the URL.
            if(TextUtils.isEmpty(viewContent)) {
                viewContent = "";
            } else {
                viewContent = viewContent+"//";
            }
            oks.setText(viewContent + "分享巨细热点:[" + newsItem.getTitle() + "]" + "  " + url);// 信息描述

            // The item's summary is used as the image URL. When no cached JPG path exists for it,
            // the local image falls back to StoragePaths.iconDataPath.
            String iconUrl = newsItem.getSummary();
            String filePath = FileUtils.getCachedJpgPath(iconUrl);
            if (TextUtils.isEmpty(filePath)) {
                filePath = StoragePaths.iconDataPath;
            }

            oks.setImagePath(filePath);// 信息附带图片地址
            oks.setImageUrl(iconUrl);// 信息附带图片网络地址
            oks.setUrl(url);// QQ好友跳页面地址
            oks.setComment(context.getString(R.string.share));
            oks.setSite(context.getString(R.string.app_name));
            oks.setSilent(silent);

            if (platform != null) {
                oks.setPlatform(platform);
            }

            // 设置分享事件回调
            oks.setCallback(new OneKeyShareCallback(new OneKeyShareCallback.ShareStatisticsListener() {
                @Override
                public void statisticsClick(String platformName) {
                    // The platform name is turned into its channel code before the click is
                    // reported; unknown platforms report 0.
                    int channel = judgeShareChannel(platformName);
                    newsApi.reportClick(4, channel, 1);
                }

                @Override
                public void statisticsShare() {
                    // Reports the share with the item's ID, type and next channel type, then
                    // favorites the same item by ID and type.
                    newsApi.reportShare(newsItem.getNewsId(), newsItem.getNewsType(), newsItem.getNextChannelType());
                    //分享后自动收藏当前新闻
                    newsApi.reportFavoriteItem(newsItem.getNewsId(), newsItem.getNewsType());
                }
            }));
            // 启动分享GUI
            oks.show(context);
        }
    }

    /**
     * 统一接口 分享
     * @param context
     * @param imagePath      分享的图片（默认取最后一次加载到本地的图片）
     * @param imageUrl       网络图片的url(需要时用)
     * @param shareUrl       所需要分享的url
     * @param title          该条分享的标题
     * @param text           该条分享的具体内容
     * @param listener       该条分享结束的监听器
     */
    public static void showShare(Context context, String imagePath, String imageUrl, String shareUrl,
                                 String title, String text, MessageCallback listener) {
        // The caller's values pass through unchanged, and shareUrl serves as title link, page URL
        // and site URL alike. Results reach listener through OneKeyShareCallbackActivity, together
        // with imagePath.
        final OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setAddress("");// 信息收件人
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);

        //选择最后加载到本地的bitmap
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }

        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl(imageUrl);
        // url在微信（包括好友和朋友圈）中使用，否则可以不提供
        oks.setUrl(shareUrl);
        // filePath是待分享应用程序的本地路径，仅在微信（包括好友和朋友圈）中使用，否则可以不提供
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setFilePath(imagePath);
        }

        oks.setComment(context.getString(R.string.share));
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setSilent(false);
        oks.setCallback(new OneKeyShareCallbackActivity(listener,imagePath));
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 统一接口 分享
     * @param context
     * @param imagePath      分享的图片（默认取最后一次加载到本地的图片）
     * @param imageUrl       网络图片的url(需要时用)
     * @param shareUrl       所需要分享的url
     * @param title          该条分享的标题
     * @param text           该条分享的具体内容
     * @param listener       该条分享结束的监听器
     * @param resId          提示信息的资源文件iconId
     */
    public static void showShare(Context context, String imagePath, String imageUrl, String shareUrl,
                                 String title, String text, MessageCallback listener, int resId) {
        final OnekeyShare oks = new OnekeyShare();
        // A positive resId replaces the launcher icon in the notification, while 0 or a negative
        // value keeps the launcher icon.
        oks.setNotification((resId > 0)? resId :R.drawable.ic_launcher, context.getString(R.string.app_name));
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setAddress("");// 信息收件人
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);

        //选择最后加载到本地的bitmap
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        } else if(TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(StoragePaths.activityImagePath);
        } else {
            oks.setImagePath("");
        }

        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl(imageUrl);
        // url在微信（包括好友和朋友圈）中使用，否则可以不提供
        oks.setUrl(shareUrl);
        // filePath是待分享应用程序的本地路径，仅在微信（包括好友和朋友圈）中使用，否则可以不提供
        oks.setFilePath(imagePath);

        oks.setComment(context.getString(R.string.share));
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setSilent(false);

        oks.setCallback(new OneKeyShareCallbackActivity(listener,imagePath));
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 分享活动
     */
    public static void showShareActivity(Context context, ActivityInfo info, String entrance, MessageCallback listener) {
        // A null info only logs and returns, so nothing is shown and the listener gets no
        // callback.
        if (info == null) {
            Logger.info("get shareurl is null??");
            return;
        }

        // 分享的链接
        String shareUrl = info.getShareUrl();

        // 需要分享标题、摘要、分享图片
        String title = info.getActivityTitle();
        // A missing title or summary falls back to a fixed activity name; the title fallback ends
        // with a space.
        if(TextUtils.isEmpty(title)) {
            title = "不文明现象大搜查活动 ";
        }
        String text = "";
        // A given entrance replaces the summary entirely: it is trimmed and followed by a fixed
        // entry label. Either way the share URL is appended after two spaces, so entrance " Join "
        // gives Join, the label, two spaces and the URL.
        if(TextUtils.isEmpty(entrance)) {
            text = info.getShareSummary();
            if(TextUtils.isEmpty(text) ){
                text = "不文明现象大搜查活动";
            } else {
                text = text.trim();
            }
        } else {
            text = entrance.trim() + "  活动入口：";
        }
        text = text +"  "+ shareUrl;
        String imageUrl = "";
        // The image URL is the configured activity image prefix plus the share image name. With no
        // share image, both imageUrl and filePath stay empty.
        if (!TextUtils.isEmpty(info.getShareImage())) {
            imageUrl = NewsApplication.getInstance().getString(R.string.activity_image_url) + info.getShareImage();
        }

        String filePath = "";
        if (!TextUtils.isEmpty(info.getShareImage())) {
            // The local file is named from the hash code of the image name. The .DAT name is tried
            // first, and the .jpg name only if that returns an empty path.
            filePath = FileUtils.getOrDownloadFile(info.getShareImage().hashCode() + ".DAT", imageUrl);
            if (TextUtils.isEmpty(filePath)) {
                filePath = FileUtils.getOrDownloadFile(info.getShareImage().hashCode() + ".jpg", imageUrl);
            }
        }
        // Uses the overload without an icon, so the notification shows the launcher icon and an
        // empty filePath sets no local image.
        showShare(context, filePath, imageUrl, shareUrl, title, text, listener);

    }

    /**
     * 分享活动
     * @param iconID 分享的icon的资源编号
     */
    public static void showShareActivity(Context context, ActivityInfo info, String entrance, MessageCallback listener, int iconID) {
        if (info == null) {
            Logger.info("get shareurl is null??");
            return;
        }

        // 分享的链接
        String shareUrl = info.getShareUrl();

        // 需要分享标题、摘要、分享图片
        String title = info.getActivityTitle();
        if(TextUtils.isEmpty(title)) {
            title = "不文明现象大搜查活动 ";
        }
        String text = "";
        if(TextUtils.isEmpty(entrance)) {
            text = info.getShareSummary();
            if(TextUtils.isEmpty(text) ){
                text = "不文明现象大搜查活动";
            } else {
            text = text.trim();
            }
        } else {
            text = entrance.trim() + "  活动入口：";
        }
        text = text +"  "+ shareUrl;
        String imageUrl = "";
        if (!TextUtils.isEmpty(info.getShareImage())) {
            imageUrl = NewsApplication.getInstance().getString(R.string.activity_image_url) + info.getShareImage();
        }

        String filePath = "";
        if (!TextUtils.isEmpty(info.getShareImage())) {
            filePath = FileUtils.getOrDownloadFile(info.getShareImage().hashCode() + ".DAT", imageUrl);
            if (TextUtils.isEmpty(filePath)) {
                filePath = FileUtils.getOrDownloadFile(info.getShareImage().hashCode() + ".jpg", imageUrl);
            }
        }
        // Differs from the overload above only here: iconID is passed on, a positive value
        // replaces the launcher icon, and an empty filePath falls back to the activity image.
        showShare(context, filePath, imageUrl, shareUrl, title, text, listener, iconID);

    }

    /**
     * 分享专辑
     *
     * @param context
     */
    public static void showShareSubject(Context context, SubjectInfo subjectInfo, String id, String name, String shareUrl, MessageCallback listener) {
        // Returns without sharing, and without calling the listener, when subjectInfo is null or
        // shareUrl is empty.
        if (subjectInfo == null || TextUtils.isEmpty(shareUrl)) {
            Logger.info("get shareurl is null??");
            return;
        }
        // 需要分享标题、摘要、分享图片
        String title = subjectInfo.getSubjectName();
        // The text is the subject name in title marks, then its description, two spaces and the
        // share URL.
        String text = "《" + subjectInfo.getSubjectName() + "》" + subjectInfo.getDescription() + "  " + shareUrl;

        // The first entry's URL is appended to the image prefix; a subject without entries is
        // shared without an image.
        String imageUrl = "";
        if (subjectInfo.getMaterialUrls() != null && subjectInfo.getMaterialUrls().size() != 0) {
            imageUrl = NewsApplication.getInstance().getString(R.string.activity_image_url) + ((NewsItem2) subjectInfo.getMaterialUrls().get(0)).getUrl();
        }
        String filePath = "";

        if (!TextUtils.isEmpty(imageUrl)) {
            // Unlike the activity share, the cache name hashes the full image URL and adds the
            // big-image suffix before trying .DAT and then .jpg.
            filePath = FileUtils.getOrDownloadFile(imageUrl.hashCode() + ImageSuffixes.suffixBigBig + ".DAT", imageUrl);
            if (TextUtils.isEmpty(filePath)) {
                filePath = FileUtils.getOrDownloadFile(imageUrl.hashCode() + ImageSuffixes.suffixBigBig + ".jpg", imageUrl);
            }
        }
        showShare(context, filePath, imageUrl, shareUrl, title, text, listener);
    }

}
