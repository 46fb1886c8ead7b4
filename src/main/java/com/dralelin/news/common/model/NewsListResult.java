/*
 * Parses one page of a news list reply into page flags and a list of NewsItem entries.
 * parseNewsListResult compares msg with NetworkUtils2's success value, copies the page fields,
 * derives timeRestricted from time, and hands the newsList array to parseNewsList. With
 * withUserItem, parseNewsList makes a mixed list of user-profile rows and news rows; without it,
 * every entry is a news row. For a non-success msg, only parsed false and the error message are
 * set.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResult implements Serializable {

    /**
     * Only setFlagged changes this; parsing never touches it.
     */
    private boolean flagged = false;
    private boolean hasNextPage;
    private String msg;
    private boolean needBigPicture;
    private boolean needSpLine;
    private String time;
    private String lastUpdateTime;
    private boolean success;
    private ArrayList newsList;
    private boolean parsed;
    /**
     * Default text, kept until a failure reply replaces it through setErrorMessage.
     */
    private String errorMessage = "请求失败";
    private String lastReviewTime;
    private boolean timeRestricted = false;

    /**
     * Throws JSONException when content is not a JSON object. Success is judged by msg, while the
     * success field is copied separately from state, so parsed and success can differ.
     */
    public static NewsListResult parseNewsListResult(String content, boolean withUserItem) throws JSONException {
        NewsListResult newsListResult = new NewsListResult();

        JSONObject jsonObject = new JSONObject(content);

        String errorMsg = jsonObject.optString("msg");
        if (NetworkUtils2.getSuccessValue().equals(errorMsg)) {
            newsListResult.setParsed(true);
            newsListResult.setHasNextPage(jsonObject.optBoolean("hasNextPage"));
            newsListResult.setLastUpdateTime(jsonObject.optString("lastUpdateTime"));
            newsListResult.setMsg(jsonObject.optString("msg"));
            newsListResult.setNeedBigPicture(jsonObject.optBoolean("needBigPicture"));
            newsListResult.setNeedSpLine(jsonObject.optBoolean("needSpLine"));
            newsListResult.setSuccess(jsonObject.optBoolean("state"));
            String time = jsonObject.optString("time");
            newsListResult.setTime(time);
            // timeRestricted is true when time is not today and otherwise takes the value of
            // isPublishedLongAgo; with an empty time it stays false.
            if(time != null && !TextUtils.isEmpty(time)){
                if(!(DateTimeUtils.isToday(time))){
                    newsListResult.setTimeRestricted(true);
                }else{
                    newsListResult.setTimeRestricted(DateTimeUtils.isPublishedLongAgo(time));

                }
            }
            // A missing newsList makes parseNewsList fail on the null array and return an empty
            // list, so result is non-null here.
            ArrayList result = parseNewsList(jsonObject.optJSONArray("newsList"),withUserItem);
            if(result.size() > 0){
                // lastReviewTime comes from the last item; for example, with three items it is the
                // third one's reviewTime. A user row has no reviewTime, so a page ending in one
                // gives null.
                newsListResult.setLastReviewTime(((NewsItem)result.get(result.size() - 1)).getReviewTime());
            }
            newsListResult.setNewsList(result);
        }else{
            newsListResult.setParsed(false);
            newsListResult.setErrorMessage(jsonObject.optString("errorMsg"));
        }

        return newsListResult;
    }

    /**
     * Any exception, including one from a null array or a null entry, discards the whole page and
     * returns an empty list instead of the items parsed so far.
     */
    public static ArrayList parseNewsList(JSONArray jsonArray,boolean withUserItem){
        ArrayList newsItems=null;
        try {
            newsItems= new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                NewsItem item = null;
                if(!withUserItem){
                    item=NewsItem.parseNewsItem(jsonArray.optJSONObject(i));
                }else{
                    JSONObject sJSONObject = jsonArray.optJSONObject(i);
                    // An entry with userInfo becomes a profile row: newsType 3 plus a profile
                    // parsed from that value's string form, with no news fields.
                    if(sJSONObject.has("userInfo")){
                        item=new NewsItem();
                        item.setNewsType(3);
                        item.setUserProfile(UserProfile.parseUserProfile(sJSONObject.optString("userInfo")));
                    }else{
                        // News entries may be wrapped in newsInfo or may hold the fields
                        // themselves.
                        JSONObject newsInfo = sJSONObject.optJSONObject("newsInfo");
                        if(newsInfo == null){
                            newsInfo = sJSONObject;
                        }
                        item=NewsItem.parseNewsItem(newsInfo);
                    }
                }
                newsItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            newsItems=new ArrayList(0);
        }

        return newsItems;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewsList(ArrayList nessList) {
        this.newsList = nessList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public ArrayList<NewsItem> getNewsList() {
        return newsList;
    }

    public void setLastReviewTime(String time) {
        this.lastReviewTime = time;
    }

    public void setNeedBigPicture(boolean needBigPicture) {
        this.needBigPicture = needBigPicture;
    }

    public String getLastReviewTime() {
        return lastReviewTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNeedSpLine(boolean needSpLine) {
        this.needSpLine = needSpLine;
    }

    public boolean isTimeRestricted() {
        return timeRestricted;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTimeRestricted(boolean timeRestricted) {
        this.timeRestricted = timeRestricted;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getTime() {
        return time;
    }

    public void setParsed(boolean parsed) {
        this.parsed = parsed;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isParsed() {
        return parsed;
    }

    public boolean isSuccess() {
        return success;
    }
}
