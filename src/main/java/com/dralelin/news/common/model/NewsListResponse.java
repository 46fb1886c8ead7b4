/*
 * Parses one page of a news feed from JSON text: paging and layout flags, the news items, an
 * optional block of user profile data, and derived values for the header and the last item. parse
 * fills a new object field by field and hands item parsing to NewsItem.parseNewsItem. Failures in
 * the item list or the user block are caught and printed, so the rest of the response is still
 * returned.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.common.util.DateTimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResponse implements Serializable {
    private String userId;
    private boolean hasNextPage;
    private String msg;
    private ArrayList newsList;
    private boolean needBigPicture;
    private boolean needSpLine;
    private Long lastUpdateTime;
    private String lastNewsId;
    private String nickName;
    private String industryImage;
    private String photo;
    private int pointNumber;
    private int fansNumber;
    private int attentionNumber;

    private boolean showHeader=false;
    private boolean showFooter=false;

    public static NewsListResponse parse(String s) throws JSONException {
        NewsListResponse d = new NewsListResponse();
        JSONObject o = new JSONObject(s);
        d.setHasNextPage(o.optBoolean("hasNextPage"));
        d.setMsg(o.optString("msg"));
        d.setNeedBigPicture(o.optBoolean("needBigPicture"));
        d.setNeedSpLine(o.optBoolean("needSpLine"));
        d.setLastUpdateTime(o.optLong("lastUpdateTime"));
        // time is taken as seconds and multiplied by 1000 for Date; a missing time reads as 0,
        // which gives the epoch date. Formatting uses the device's default locale and time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(o.optLong("time") * 1000L));
        if(time!=null && !TextUtils.isEmpty(time)){//根据时间决定是否显示头部
            // The header shows when DateTimeUtils.isToday is false; for today's times the result
            // of isPublishedLongAgo decides.
            if(!DateTimeUtils.isToday(time)){
                d.setShowHeader(true);
            }else{
                d.setShowHeader(DateTimeUtils.isPublishedLongAgo(time));
            }
        }

        JSONArray arr = o.optJSONArray("newsList");
        ArrayList list;
        try {
            // A missing newsList makes arr null, so arr.length() throws and the catch turns that
            // into an empty list. Any failure on a single element likewise replaces the whole list
            // with an empty one.
            list = new ArrayList(arr.length());
            for (int i = 0; i < arr.length(); i++) {
                // Each element may wrap its data in a newsInfo object; if so, that inner object is
                // parsed, otherwise the element itself is.
                list.add(NewsItem.parseNewsItem(arr.optJSONObject(i).has("newsInfo")?arr.optJSONObject(i).getJSONObject("newsInfo"):arr.optJSONObject(i)));
            }
        }catch (Exception e){
            e.printStackTrace();
            list= new ArrayList(0);
        }

        if(o.optJSONObject("userInfo")!=null){//用户个人信息
            try {
                JSONObject user_info = o.optJSONObject("userInfo");
                d.setNickName(user_info.optString("nickName"));
                d.setUserId(user_info.optString("userId"));
                d.setPhoto(user_info.optString("photo"));
                d.setIndustryImage(user_info.optString("industryImage"));
                // pointNumber and attentionNumber use getInt and throw when missing or not
                // numeric, and the catch then ends the block. With no pointNumber, the fans and
                // attention counts therefore stay 0 while the strings above are already set.
                d.setPointNumber(user_info.getInt("pointNumber"));
                d.setFansNumber(user_info.optInt("fansNumber"));
                d.setAttentionNumber(user_info.getInt("attentionNumber"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if(list.size() > 0){
            // Taken from the last item's review time and left null when the list is empty; the
            // cast requires each element to be a NewsItem.
            d.setLastNewsId(((NewsItem) list.get(list.size()-1)).getReviewTime());
        }
        d.setNewsList(list);

        return d;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = pointNumber;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewsList(ArrayList newsList) {
        this.newsList = newsList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public ArrayList getNewsList() {
        return newsList;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public void setLastNewsId(String lastNewsId) {
        this.lastNewsId = lastNewsId;
    }

    public void setNeedBigPicture(boolean needBigPicture) {
        this.needBigPicture = needBigPicture;
    }

    public String getLastNewsId() {
        return lastNewsId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNeedSpLine(boolean needSpLine) {
        this.needSpLine = needSpLine;
    }

    public void setAttentionNumber(int attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setIndustryImage(String industryImage) {
        this.industryImage = industryImage;
    }
}
