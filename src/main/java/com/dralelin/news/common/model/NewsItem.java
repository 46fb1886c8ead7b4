/*
 * Holds one news entry and fills it from JSON in three ways. parseNewsItem builds a list entry,
 * parseNewsDetail builds a detail page from a reply that wraps a newsDetail object, and
 * updateFromJson overwrites only the keys present in the object it is given. The list path sets
 * the read flag by asking NewsReadPrefs with the original id and channel type. The detail path
 * looks up the channel and the publisher level through ChannelDao, and the subscription flag
 * through UserChannelDao for the current or default user. The second group of getters forwards to
 * the value getters, so both names read one field.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NewsReadPrefs;
import com.dralelin.news.common.util.SettingsPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializable, so serializing an item also serializes every non-null field it holds, including
 * the publisher, channel, profile, lists and map, and fails if any of them is not serializable.
 */
public class NewsItem implements Serializable {

    /**
     * JSON keys shared by the parsers and updateFromJson. Some keys are read only as literals:
     * list JSON carries the original id as originalId, while detail JSON uses originalNewsId, and
     * position, stageNum, isTop and originalUrl have no constant here.
     */
    public static String channelTypeKey = "channelType";
    public static String newsTypeKey = "newsType";
    public static String newsIdKey = "newsId";
    public static String titleKey = "title";
    public static String sourceKey = "source";
    public static String dateKey = "date";
    public static String thumbImageUrlsKey = "thumbImageUrls";
    public static String middleImageUrlKey = "middleImageUrl";
    public static String videoUrlKey = "videoUrl";
    public static String newsUrlKey = "newsUrl";
    public static String publisherKey = "publisher";
    public static String hasProgressKey = "hasProgress";
    public static String originalNewsIdKey = "originalNewsId";
    public static String nextOriginalIdKey = "nextOrginalID";
    public static String nextNewsIdKey = "nextNewsId";
    public static String commentCountKey = "commentCount";
    public static String contentKey = "content";
    public static String starLevelKey = "starLevel";
    public static String isReadKey = "isRead";
    public static String sourceTypeKey = "sourceType";
    public static String needSpLineKey = "needSpLine";
    public static String nextChannelTypeKey = "nextChannelType";
    public static String nextNewsTypeKey = "nextNewsType";
    public static String nextVideoUrlKey = "nextVideoUrl";
    public static String summaryKey = "summary";
    public static String auditStatusKey = "auditStatus";
    public static String reviewTimeKey = "reviewTime";
    public static String imageUrlsKey = "imageUrls";
    public static String thumbImageUrlKey = "thumbImageUrl";
    public static String isListIntoKey = "isListInto";

    private int channelType;        //频道ID
    private int newsType;           //新闻类型
    private String newsId;          //新闻ID
    private String title;           //新闻标题
    private String source;          //新闻来源
    private String date;            //新闻时间
    private List thumbImageUrls;           //新闻缩略图列表
    private String middleImageUrl;   //新闻中图url
    private String videoUrl;        //视频源链接
    private String newsUrl;         //新闻内容页的url
    private UserInfo2 publisher;      //新闻发布者相关信息
    private boolean hasProgress;    //是否有进展
    private String originalNewsId;  //原有新闻ID
    private String nextOriginalId;  //下一条的原有ID
    private String nextNewsId;      //下一条新闻的ID
    private int commentCount;       //新闻评论总数
    private String content;         //新闻内容
    private int starLevel;          //新闻星级
    /**
     * True once the item has been read; parseNewsItem fills it from NewsReadPrefs, and isRead and
     * setRead are other names for it.
     */
    private boolean spLine;
    private int sourceType;         //新闻来源类型
    private String nextVideoUrl;    //下一跳新闻视频的URL
    private int nextChannelType;    //下一条新闻频道的ID
    private int nextNewsType;       //下一条新闻的类型
    private String summary;         //新闻摘要
    private int auditStatus;        //评测分析状态
    private ChannelInfo channel;    //新闻所属的频道
    private String reviewTime;      //在频道下的浏览时间
    private List imageUrls;                //图片新闻的url列表
    /**
     * Maps a picture URL to its caption; parseImageArray adds a pair only for entries that carry a
     * remark.
     */
    private Map imageRemarks;
    private String thumbImageUrl;   //新闻缩略图
    private String originalUrl;     //新闻源url
    private boolean selected;       //是否已经被订阅
    /**
     * hasTopic is true exactly when this is non-empty.
     */
    private String stageNum;        //新闻事件特定趋势的节点标志
    private boolean top;            //是否同一事件下的头条
    private int position;           //新闻的位置
    /**
     * Starts at -1, both here and in the constructor; only setPendingIndex changes it.
     */
    private int pendingIndex=-1;       //数据列表index
    private int listIndex = -1;
    private boolean listInto;        //是否从列表进入
    private UserProfile userProfile;
    private boolean enabled=false;
    /**
     * Label made by DateTimeUtils.formatDateLabel from date; setDate does not refresh it, only the
     * parsers and updateFromJson do.
     */
    private String displayDate;


    /**
     * Builds a list entry from one array element, which must be non-null. Every read uses an opt
     * method, so a missing key gives 0, false or an empty string instead of an exception, and the
     * method always returns a new item.
     */
    public static NewsItem parseNewsItem(JSONObject itemJSON){
        NewsItem newsItem = new NewsItem();

        newsItem.setChannelType(itemJSON.optInt(channelTypeKey));
        newsItem.setDate(itemJSON.optString(dateKey));
        // The label is taken right after the date is stored, and even when the date is empty.
        newsItem.setDisplayDate(DateTimeUtils.formatDateLabel(newsItem.getDate()));
        newsItem.setMiddleImageUrl(itemJSON.optString(middleImageUrlKey));
        newsItem.setNewsId(itemJSON.optString(newsIdKey));
        newsItem.setNewsType(itemJSON.optInt(newsTypeKey));
        newsItem.setPosition(itemJSON.optInt("position"));
        newsItem.setReviewTime(itemJSON.optString(reviewTimeKey));
        newsItem.setSource(itemJSON.optString(sourceKey));
        newsItem.setSourceType(itemJSON.optInt(sourceTypeKey));
        newsItem.setStarLevel(itemJSON.optInt(starLevelKey));
        // List JSON names this id originalId; together with the channel type it forms the key of
        // the read check below.
        newsItem.setOriginalNewsId(itemJSON.optString("originalId"));
        newsItem.setNewsUrl(itemJSON.optString(newsUrlKey));
        newsItem.setVideoUrl(itemJSON.optString(videoUrlKey));
        // Must come after setOriginalNewsId and setChannelType because the read check is keyed by
        // those two values; the channel type is passed as a decimal string, for example 5 becomes
        // "5".
        newsItem.setSpLine(NewsReadPrefs.isRead(NewsApplication.getInstance(),
                                                  newsItem.getOriginalNewsId(),
                                                  String.valueOf(newsItem.getChannelType())));
        // If a step in this block throws, the stack trace is printed and parsing goes on with the
        // thumbnails, so the fields after the failing step keep their defaults.
        try {
            // Set only when the key is present, so stageNum otherwise stays null and hasTopic
            // returns false.
            if (itemJSON.has("stageNum")) {
                newsItem.setStageNum(itemJSON.optString("stageNum"));
            }

            if (itemJSON.has("isTop")) {
                newsItem.setTop(itemJSON.optBoolean("isTop"));
            }

            newsItem.setCommentCount(itemJSON.optInt(commentCountKey));
        }catch (Exception e){
            e.printStackTrace();
        }

        // thumbImageUrls stays null when the key is missing or does not hold an array; an empty
        // array gives an empty list.
        JSONArray imageUrlsArray = itemJSON.optJSONArray(thumbImageUrlsKey);
        if(imageUrlsArray != null){
            ArrayList<String> urls = new ArrayList<>(imageUrlsArray.length());
            int imageCount = imageUrlsArray.length();
            if(imageCount > 0){
                for(int i = 0; i < imageCount; i++){
                    urls.add(imageUrlsArray.optString(i));
                }
            }
            newsItem.thumbImageUrls = urls;
        }

        newsItem.setSummary(itemJSON.optString(summaryKey));
        newsItem.setSummary(itemJSON.optString(thumbImageUrlKey));
        // An empty summary falls back to the first thumbnail URL. For example, with thumbImageUrls
        // ["a.jpg","b.jpg"] and an empty value, the summary becomes a.jpg.
        if(TextUtils.isEmpty(newsItem.getSummary()) && newsItem.getThumbImageUrls() != null && newsItem.getThumbImageUrls().size() > 0){
            newsItem.setSummary((String) newsItem.getThumbImageUrls().get(0));
        }
        newsItem.setTitle(itemJSON.optString(titleKey));
        return newsItem;
    }
    /**
     * Returns null, not an empty list, for a null or empty array, and also when any getString
     * throws, so the caller gets either every entry or null.
     */
    private List parseStringArray(JSONArray jsonArray){
        List strings = null;
        try{
            if(jsonArray != null) {
                if (jsonArray.length() != 0) {
                    strings = new ArrayList();
                    for(int i = 0; i < jsonArray.length(); i++){
                        strings.add(jsonArray.getString(i));
                    }
                }
            }
        }
        catch (Exception e){
            Logger.error(e.toString());
            strings = null;
        }
        return strings;
    }
    /**
     * Entries are either plain URL strings or objects with url and remark. An object adds its url
     * to the list and puts the url-to-remark pair into remarks, which the caller must supply
     * non-null. For example, ["a.jpg", {"url":"b.jpg","remark":"x"}] gives the list [a.jpg, b.jpg]
     * and the remarks {b.jpg=x}. Null or empty input returns null. An exception also returns null,
     * but pairs already put in remarks stay there.
     */
    private static List parseImageArray(JSONArray jsonArray,Map remarks){
        List strings = null;
        try{
            if(jsonArray != null) {
                if (jsonArray.length() != 0) {
                    strings = new ArrayList();
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jObj = jsonArray.optJSONObject(i);
                        if(jObj!=null && jObj.has("remark")){
                            strings.add(jObj.getString("url"));
                            remarks.put(jObj.getString("url"), jObj.getString("remark"));
                        }else{
                            strings.add(jsonArray.getString(i));
                        }
                    }
                }
            }
        }
        catch (Exception e){
            Logger.error(e.toString());
            strings = null;
        }
        return strings;
    }
    /**
     * Returns null unless the reply has state true or msg equal to "success". All news fields are
     * read from the nested newsDetail object, not from the reply itself.
     */
    public static NewsItem parseNewsDetail(JSONObject json){
        NewsItem newsItem = new NewsItem();
        if(json.optBoolean("state")||"success".equals(json.optString("msg"))){

            // One DAO serves both the item's channel lookup and the publisher level lookup below.
            ChannelDao channelDao = new ChannelDao(NewsApplication.getInstance());

            JSONObject newsJSON = json.optJSONObject("newsDetail");
            newsItem.setAuditStatus(newsJSON.optInt(auditStatusKey));
            newsItem.setChannelType(newsJSON.optInt(channelTypeKey));
            UserChannelDao userChannelDao = new UserChannelDao(NewsApplication.getInstance());
            // Keyed by the channel type read just above, so that read must come first.
            ChannelInfo channelInfo = channelDao.getChannel(newsItem.getChannelType());
            // Subscription is checked for the stored user id, or for the default id when no user
            // id is stored.
            String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
            if (TextUtils.isEmpty(userId)){
                userId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
            }

            // selected is true when that user's channel list contains this item's channel type.
            newsItem.setSelected(userChannelDao.hasUserChannel(userId, newsItem.getChannelType()));

            newsItem.setChannel(channelInfo);
            newsItem.setCommentCount(newsJSON.optInt(commentCountKey));
            newsItem.setContent(newsJSON.optString(contentKey));
            newsItem.setDate(newsJSON.optString(dateKey));
            // The label is computed only for a non-empty date; otherwise displayDate stays null.
            if(!TextUtils.isEmpty(newsItem.getDate())){
                newsItem.setDisplayDate(DateTimeUtils.formatDateLabel(newsItem.getDate()));
            }
            newsItem.setHasProgress(newsJSON.optBoolean(hasProgressKey));
            JSONArray imageUrlsArray = newsJSON.optJSONArray(imageUrlsKey);
            // A fresh map is handed to parseImageArray to fill, and it is stored even when it
            // stays empty.
            Map remarks = new HashMap();
            newsItem.setImageUrls(parseImageArray(imageUrlsArray,remarks));
            newsItem.setImageRemarks(remarks);
            newsItem.setNewsId(newsJSON.optString(newsIdKey));
            newsItem.setNewsType(newsJSON.optInt(newsTypeKey));
            newsItem.setNewsUrl(newsJSON.optString(newsUrlKey));
            newsItem.setNextChannelType(newsJSON.optInt(nextChannelTypeKey));
            newsItem.setNextNewsId(newsJSON.optString(nextNewsIdKey));
            newsItem.setNextNewsType(newsJSON.optInt(nextNewsTypeKey));
            newsItem.setNextOriginalId(newsJSON.optString("nextOriginalId"));
            newsItem.setOriginalNewsId(newsJSON.optString("originalNewsId"));
            newsItem.setOriginalUrl(newsJSON.optString("originalUrl"));
            JSONObject pJson = newsJSON.optJSONObject("publisher");
            if(pJson != null){
                UserInfo2 p = new UserInfo2();
                p.setChannelType(pJson.optInt("channelType"));
                p.setNickname(pJson.optString("nickname"));
                p.setUserId(pJson.optString("userId"));
                p.setUserType(pJson.optInt("userType"));
                // A zero channel type skips the level lookup and leaves the publisher's level
                // unset.
                if (p.getChannelType() != 0) {
                    ChannelInfo level = channelDao.getChannel(p.getChannelType());
                    p.setLevel(level);
                }
                newsItem.setPublisher(p);
            }
            newsItem.setSource(newsJSON.optString(sourceKey));
            newsItem.setSummary(newsJSON.optString("summary"));
            newsItem.setSummary(newsJSON.optString("thumbImageUrl"));
            if(TextUtils.isEmpty(newsItem.getSummary()) && newsItem.getThumbImageUrls() != null &&
                newsItem.getThumbImageUrls().size() > 0){
                newsItem.setSummary((String) newsItem.getThumbImageUrls().get(0));
            }
            newsItem.setTitle(newsJSON.optString("title"));
        }else{
            // A failure reply yields null rather than an empty item, so callers must check the
            // result before using it.
            newsItem=null;
        }
        return newsItem;
    }

    public int getListIndex() {
        return listIndex;
    }

    public boolean isListInto() {
        return listInto;
    }

    public String getNextOriginalId() {
        return nextOriginalId;
    }

    public ChannelInfo getChannel() {
        return channel;
    }

    public boolean isSelected() {
        return selected;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean isTop() {
        return top;
    }

    public Map<String, String> getImageRemarks() {
        return imageRemarks;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
    /**
     * originalNewsId starts as "-1", so an item built without JSON, such as a user row in
     * NewsListResult, still has a non-null id; both index fields start at -1.
     */
    public NewsItem() {
        originalNewsId = "-1";
        enabled = false;
        pendingIndex = -1;
        listIndex = -1;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setThumbImageUrl(String url) {
        thumbImageUrl = url;
    }

    public void setImageRemarks(Map imageRemarks) {
        this.imageRemarks = imageRemarks;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public void setTop(boolean top) {
        this.top = top;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setStageNum(String stageNum) {
        this.stageNum = stageNum;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public void setNewsId(String id) {
        newsId = id;
    }

    public void setListInto(boolean listInto) {
        this.listInto = listInto;
    }
    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPublisher(UserInfo2 publisher) {
        this.publisher = publisher;
    }

    public void setSpLine(boolean spLine) {
        this.spLine = spLine;

    }

    public void setContent(String content) {
        this.content = content;

    }

    public void setNextChannelType(int nextChannelType) {
        this.nextChannelType = nextChannelType;

    }

    public void setOriginalNewsId(String originalNewsId) {
        this.originalNewsId = originalNewsId;
    }

    public void setNextNewsType(int nextNewsType) {
        this.nextNewsType = nextNewsType;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public void setMiddleImageUrl(String middleImageUrl) {
        this.middleImageUrl = middleImageUrl;

    }

    public void setNextNewsId(String nextNewsId) {
        this.nextNewsId = nextNewsId;

    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setHasProgress(boolean hasProgress) {
        this.hasProgress = hasProgress;

    }

    public void setSelected(boolean selected) {
        this.selected = selected;

    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;

    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;

    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;

    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChannel(ChannelInfo channel) {
        this.channel = channel;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public UserInfo2 getPublisher() {
        return publisher;
    }

    public boolean isSpLine() {
        return spLine;
    }

    public String getSummary() {
        return summary;
    }

    public void setPendingIndex(final int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }

    public String getOriginalNewsId() {
        return originalNewsId;
    }

    public boolean hasProgress() {
        return hasProgress;
    }

    public List getThumbImageUrls() {
        return thumbImageUrls;
    }

    public String getVideoUrlValue() {
        return videoUrl;
    }

    public String getMiddleImageUrlValue() {
        return middleImageUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getNewsUrlValue() {
        return newsUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return title;
    }

    public String getContentValue() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getNewsSource() {
        return source;
    }

    public String getThumbImageUrlValue() {
        return thumbImageUrl;
    }

    public String getNextNewsId() {
        return nextNewsId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getNextNewsType() {
        return nextNewsType;
    }

    public int getNextChannelType() {
        return nextChannelType;
    }

    public String getNextVideoUrl() {
        return nextVideoUrl;
    }

    public void setNextOriginalId(String nextOriginalId) {
        this.nextOriginalId = nextOriginalId;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setImageUrls(List imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    /**
     * Merges a partial JSON object into this item: a field changes only when its key is present,
     * so absent keys keep their old values. Most reads use get methods, which throw on a wrong
     * type. The catch logs the error and stops, so the keys before the failing one are already
     * applied and the keys after it are not.
     */
    public void updateFromJson(JSONObject json){
        try {
            if(json!=null && !"".equals(json)){
                if(json.has(channelTypeKey))
                    channelType = json.getInt(channelTypeKey);

                if(json.has(newsTypeKey))
                    newsType = json.getInt(newsTypeKey);

                if(json.has(newsIdKey))
                    newsId = json.getString(newsIdKey);

                if(json.has(titleKey))
                    title = json.getString(titleKey);

                if(json.has(sourceKey))
                    source = json.getString(sourceKey);

                if(json.has(dateKey))
                    date = json.getString(dateKey);

                if(json.has(thumbImageUrlsKey))
                    thumbImageUrls = parseStringArray(json.getJSONArray(thumbImageUrlsKey));

                if(json.has(middleImageUrlKey))
                    middleImageUrl = json.getString(middleImageUrlKey);

                if (json.has(videoUrlKey))
                    videoUrl = json.getString(videoUrlKey);

                if(json.has(newsUrlKey))
                    newsUrl = json.getString(newsUrlKey);

                if(json.has(publisherKey)){
                    // The publisher is replaced as a whole, not merged; the level lookup matches
                    // the one in parseNewsDetail.
                    publisher = new UserInfo2(json.getJSONObject(publisherKey));
                    if (publisher != null) {
                        if (publisher.getChannelType() != 0) {
                            ChannelDao channelDao = new ChannelDao(NewsApplication.getInstance());
                            ChannelInfo level = channelDao.getChannel(publisher.getChannelType());
                            publisher.setLevel(level);
                        }
                    }
                }

                if(json.has(hasProgressKey))
                    hasProgress = json.getBoolean(hasProgressKey);


                if(json.has(originalNewsIdKey))
                    originalNewsId = json.getString(originalNewsIdKey);

                if(json.has(nextNewsIdKey))
                    nextNewsId = json.getString(nextNewsIdKey);

                // Uses optInt, so a non-numeric value sets 0 instead of stopping the merge.
                if(json.has(commentCountKey))
                    commentCount = json.optInt(commentCountKey);

                if(json.has(contentKey))
                    content = json.getString(contentKey);

                if(json.has(starLevelKey))
                    starLevel = json.getInt(starLevelKey);

                if(json.has(sourceTypeKey))
                    sourceType = json.getInt(sourceTypeKey);

                // isNull is true both for a missing key and for an explicit JSON null, so a null
                // value leaves the old next channel type in place.
                if(!json.isNull(nextChannelTypeKey)){
                    if(json.has(nextChannelTypeKey))
                        nextChannelType = json.getInt(nextChannelTypeKey);
                }

                if(!json.isNull(nextNewsTypeKey)){
                    if(json.has(nextNewsTypeKey))
                        nextNewsType = json.getInt(nextNewsTypeKey);
                }

                if(json.has(nextVideoUrlKey))
                    nextVideoUrl = json.getString(nextVideoUrlKey);

                if(json.has(summaryKey))
                    summary = json.getString(summaryKey);

                if(json.has(auditStatusKey))
                    auditStatus = json.getInt(auditStatusKey);

                if(json.has(reviewTimeKey))
                    reviewTime = json.getString(reviewTimeKey);

                // Captions are added into the existing map, so captions from an earlier merge stay
                // unless the same URL replaces them.
                if(json.has(imageUrlsKey)) {
                    if (imageRemarks == null)
                        imageRemarks = new HashMap();
                    imageUrls = parseImageArray(json.getJSONArray(imageUrlsKey),imageRemarks);
                }

                if(json.has(thumbImageUrlKey))
                    thumbImageUrl = json.getString(thumbImageUrlKey);

                // Runs on every call that gets this far, using the date that may have just been
                // replaced above.
                displayDate = DateTimeUtils.formatDateLabel(date);

                if(json.has(summaryKey))
                    setSummary(json.optString("summary"));
                if(json.has(thumbImageUrlKey))
                    setSummary(json.optString("thumbImageUrl"));
                // As in parseNewsItem, an empty summary falls back to the first thumbnail URL.
                if(TextUtils.isEmpty(summary) && thumbImageUrls != null && thumbImageUrls.size() > 0){
                    setSummary((String) thumbImageUrls.get(0));
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    // Extra keys of the topic screen's intents.
    public static final String EXTRA_CHANNEL_TYPE = "channelType";
    public static final String EXTRA_NEWS_ID = "newsId";
    public static final String EXTRA_NEWS_TYPE = "newsType";
    public static final String EXTRA_NEWS_TITLE = "title";
    public static final String EXTRA_FROM_TOPIC = "fromTopic";
    public static final String KEY_TAG = "tag";

    private int isFav;
    private int scrollPosition;
    private int userChannelType;
    private String tag;

    // The getters below are the forms in which the screens and the DAO call the ones above.

    public String getTitle() {
        return getNewsTitle();
    }

    public String getSource() {
        return getNewsSource();
    }

    public String getContent() {
        return getContentValue();
    }

    public String getNewsUrl() {
        return getNewsUrlValue();
    }

    /**
     * Same field as getNewsUrl.
     */
    public String getUrl() {
        return getNewsUrlValue();
    }

    public String getThumbImageUrl() {
        return getThumbImageUrlValue();
    }

    public String getMiddleImageUrl() {
        return getMiddleImageUrlValue();
    }

    /**
     * The header image is the middle image field; there is no separate value.
     */
    public String getHeaderImageUrl() {
        return getMiddleImageUrlValue();
    }

    public String getVideoUrl() {
        return getVideoUrlValue();
    }

    public boolean isProgressing() {
        return hasProgress();
    }

    public String getOriginalId() {
        return getOriginalNewsId();
    }

    public String getNewsOriginalId() {
        return getOriginalNewsId();
    }

    public void setNewsOriginalId(String originalNewsId) {
        setOriginalNewsId(originalNewsId);
    }

    /** Captions of the pictures, by picture address. */
    public Map<String, String> getImageContents() {
        return getImageRemarks();
    }

    public void setImageContents(Map imageContents) {
        setImageRemarks(imageContents);
    }

    /**
     * The read state is kept in spLine.
     */
    public boolean isRead() {
        return isSpLine();
    }

    public void setRead(boolean read) {
        setSpLine(read);
    }

    /**
     * Pinned maps to top, the same flag that parseNewsItem sets from isTop.
     */
    public void setPinned(boolean pinned) {
        setTop(pinned);
    }

    /** Row style of the news lists: 3 a person, 2 a picture story, 0 any other. */
    public int getStyle() {
        // A user profile takes precedence over the news type. A user row from NewsListResult
        // (newsType 3 with a profile) gives 3; newsType 2 without a profile gives 2; newsType 1,
        // or newsType 3 without a profile, gives 0.
        if (getUserProfile() != null) {
            return 3;
        }
        return getNewsType() == 2 ? 2 : 0;
    }

    /** An item of a topic (a news event followed in stages) comes with its stage number. */
    public boolean hasTopic() {
        // Both null and empty count as no topic.
        return !TextUtils.isEmpty(stageNum);
    }

    public String getTag() {
        return tag;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setUserChannelType(int userChannelType) {
        this.userChannelType = userChannelType;
    }
}
