/*
 * Rewrites a news article's HTML for the in-app web view. The content is split at the first
 * newsText div. The tail gets inline text styling, and its img tags become placeholder images
 * whose real URLs are collected into the caller's list. The head gets a local day or night
 * stylesheet and, when offline, local asset images. The result is the head, an img.js script tag
 * and the rewritten tail; any exception, including content without a newsText div, returns the
 * original content.
 */
package com.dralelin.news.common.util;

import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 改变新闻内容的显示
 *
 */
public class NewsHtmlFormatter {
    /**
     * list must be non-null and receives one URL per img tag in the tail, in document order; width
     * caps each image's displayed width.
     */
    public static String formatNewsContent(String content, int width, List<String> list){
        boolean isMobileNetLoadImage =
                SettingsPrefs.isMobileNetLoadImage(NewsApplication.getInstance());
        boolean isWifiNet = NetworkUtils.isWifiConnected(NewsApplication.getInstance());
        StringBuilder buffer = new StringBuilder(content);
        try {
            String tail = content.substring(content.indexOf("<div class=\"newsText\""));
            // Night mode picks the lighter text color, and the style attribute is inserted into
            // the opening div tag itself.
            String textTail = tail.replace("<div class=\"newsText\"",
                    "<div class=\"newsText\" style=\" font-family:monospace,sans-serif;margin-left:17px;" +
                            "margin-right:17px;letter-spacing:0.9px; line-height:1.6em;color:" +
                            (SettingsPrefs.isNightMode(NewsApplication.getInstance()) ? "#636e7c" : "#4d4d4d") +
                            ";overflow:-Scroll;overflow-x:hidden;white-space: normal; word-wrap:break-word;\"");
            StringBuilder htmlBuilder = new StringBuilder(textTail);
            String head =
                    content.substring(0, content.indexOf("<div class=\"newsText\""));

            //填充新闻内容
            String regex = "<img.*?>";
            Pattern imgRegex = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher imgMatcher = imgRegex.matcher(textTail);
            int id = 0;
            while (imgMatcher != null && imgMatcher.find()) {
                String imgHtml = imgMatcher.group();
                if (TextUtils.isEmpty(imgHtml)) {
                    continue;
                }
                String insertHtml = "";
                if (SettingsPrefs.isNightMode(NewsApplication.getInstance())) {
                    insertHtml = " filter:alpha(opacity=60); -moz-opacity:0.6; " +
                            "-khtml-opacity: 0.6; opacity: 0.6;";
                }
                // The URL is the text between src=" and the next quote, so <img src="a.jpg"
                // alt=""> yields a.jpg. A src with no following quote yields an empty URL.
                String last = imgHtml.substring(imgHtml.indexOf("src=\"") + 5);
                String url = last.substring(0, last.indexOf("\"") > 0 ? last.indexOf("\"") : 0);
                String imageAbsoluteUrl = url;
                String showSource = "file:///android_asset/default_img_top_news.png";
                // The visible src is always the bundled placeholder. name carries the real URL on
                // Wi-Fi or when mobile image loading is enabled, and is no otherwise; class holds
                // the running index. max-width leaves 6px, so a width of 360 gives 354px.
                String src = "<p><center><img id=\"" + imageAbsoluteUrl + "\" class=" + id + " name=\""
                        + (isWifiNet ? imageAbsoluteUrl : (isMobileNetLoadImage ? imageAbsoluteUrl : "no")) + "\" style='"
                        + insertHtml + "-webkit-user-select:none;height:auto;outline:none;"
                        + "max-width:" + (width - 6) + "px;" + "' onclick=\"clickImage('"
                        + imageAbsoluteUrl + "'); \" src=\""
                        + showSource + "\"/></center></p>";
                // Each matched tag is looked up again in the builder and its first remaining
                // occurrence is replaced, so repeated identical tags are replaced one after
                // another.
                htmlBuilder.replace(htmlBuilder.indexOf(imgHtml),
                        htmlBuilder.indexOf(imgHtml) + imgHtml.length(), src);
                list.add(url);
                id++;
            }

            // Each link tag with id newsLink is swapped for the bundled news.css, or for
            // news_night.css in night mode.
            String headRegex = "<link[^>]*id=['\"]newsLink['\"] type=.*?>";
            Pattern headPattern = Pattern.compile(headRegex);
            Matcher headMatcher = headPattern.matcher(head);
            while (headMatcher != null && headMatcher.find()) {
                String find = headMatcher.group();
                if (TextUtils.isEmpty(find)) {
                    continue;
                }
                String replace = "<link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/news.css\">";
                if (SettingsPrefs.isNightMode(NewsApplication.getInstance())) {
                    replace = "<link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/news_night.css\">";
                }
                head = head.replace(find, replace);

            }
            // Offline only: head images are pointed at bundled assets, and the default avatar gets
            // its own bundled copy.
            if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                String tempImgRegex = "<img.*?>";
                Pattern tempImgPattern =
                        Pattern.compile(tempImgRegex, Pattern.CASE_INSENSITIVE);
                Matcher tempImgMatcher = tempImgPattern.matcher(head);
                while (tempImgMatcher != null && tempImgMatcher.find()) {
                    String tempImgHtml = tempImgMatcher.group();
                    // 将显示用户头像的默认图标,替换成图片: images中本应用目录中的图片
                    if (tempImgHtml.contains("avatar_default.png")) {
                        head = head.replace(
                                tempImgHtml,
                                "<img class=\"img-width\" src=\"file:///android_asset/avatar_default.png\">"
                        );
                    } else {
                        try {
                            // Here url is everything after src=" to the end of the tag, which is
                            // why the replacement adds back the closing quote and bracket. For
                            // example, p/icon.png"> becomes the asset path w_icon.png">. A failure
                            // on one tag is logged and that tag is left as is.
                            String url = tempImgHtml.substring(tempImgHtml.indexOf("src=\"") + 5);
                            String fileName = url.split("/")[url.split("/").length-1].split("\\.")[0];
                            head = head.replace(url,"file:///android_asset/w_" + fileName + ".png\">");
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
            // Closing img tags are removed in all-lower and all-upper case only, and the script
            // tag is placed between the head and the rewritten content.
            String replace = htmlBuilder.toString().replaceAll("</img>", "");
            replace = replace.replaceAll("</IMG>", "");
            replace = head + "<script src='file:///android_asset/img.js' type='text/javascript'></script>" + replace;
            return replace;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
