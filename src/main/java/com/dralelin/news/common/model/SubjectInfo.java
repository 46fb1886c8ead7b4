/*
 * Models a subject with its name, description, vote and comment counts, share link and media,
 * built either from a JSON object or from plain values. The JSON constructor copies each key only
 * when present, so absent keys keep Java defaults; id, updateTime and summary are never read from
 * JSON. Media addresses become NewsItem2 entries in materialUrls. parseSubjects turns a "subjects"
 * array into a list through the JSON constructor and reads nothing from the instance it is called
 * on.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectInfo implements Serializable {
    /**
     * Local id, set only by the value constructors or setId.
     */
    private int id;
    private String subjectId;
    private int materialType;
    private String subjectName;
    private String subjectDescription;
    private String createTime;
    private int status;
    /**
     * List of NewsItem2 entries; null until a JSON key or a constructor sets it.
     */
    private List materialUrls;
    private String videoUrl;
    private String summary;
    private int voteYes;
    private int voteNo;
    private int commentCount;
    private String shareUrl;
    private String nickName;
    /**
     * Set only by the value constructors; the JSON constructor leaves it 0.
     */
    private long updateTime;
    private String checkRemark;

    /**
     * getString and getInt throw JSONException when a present key holds a value of the wrong type,
     * such as a non-numeric voteYes.
     */
    public SubjectInfo(JSONObject object) throws JSONException{
        if(object.has("subjectId")){
            subjectId =object.getString("subjectId");
        }
        if(object.has("materialType")){
            materialType =object.getInt("materialType");
        }
        if(object.has("subjectName")){
            subjectName =object.getString("subjectName");
        }
        if(object.has("createTime")){
            createTime =object.getString("createTime");
        }
        if(object.has("status")){
            status =object.getInt("status");
        }
        // Each string in materialUrls becomes a NewsItem2 source; an empty array leaves an empty
        // list, not null.
        if(object.has("materialUrls")){
            materialUrls = new ArrayList();
            JSONArray newsInfoArray = object.getJSONArray("materialUrls");
            if(newsInfoArray != null && newsInfoArray.length() > 0){
                for(int i = 0; i < newsInfoArray.length(); i++){
                    NewsItem2 newsItem = new NewsItem2();
                    newsItem.setSource(newsInfoArray.getString(i));
                    materialUrls.add(newsItem);
                }
            }
        }
        // Checked after materialUrls, so when both keys are present this list replaces the earlier
        // one, and its entries hold addresses set through setUrl instead of setSource.
        if(object.has("serverUrls")){
            materialUrls = new ArrayList();
            JSONArray newsInfoArray = object.getJSONArray("serverUrls");
            if(newsInfoArray != null && newsInfoArray.length() > 0){
                for(int i = 0; i < newsInfoArray.length(); i++){
                    NewsItem2 newsItem = new NewsItem2();
                    newsItem.setUrl(newsInfoArray.getString(i));
                    materialUrls.add(newsItem);
                }
            }
        }
        if (object.has("voteYes")) {
            this.voteYes = object.getInt("voteYes");
        }
        if (object.has("voteNo")) {
            this.voteNo = object.getInt("voteNo");
        }
        if (object.has("shareUrl")) {
            this.shareUrl = object.getString("shareUrl");
        }
        if (object.has("subjectDescription")) {
            this.subjectDescription = object.getString("subjectDescription");
        } if (object.has("nickName")) {
            this.nickName = object.getString("nickName");
        }
        if (object.has("commentCount")) {
            this.commentCount = object.getInt("commentCount");
        }
        if(object.has("videoUrl")){
            this.videoUrl = object.getString("videoUrl");
        }
        if(object.has("checkRemark")){
            this.checkRemark = object.getString("checkRemark");
        }
    }

    /**
     * Builds a subject from stored values without media; materialUrls and summary stay null.
     */
    public SubjectInfo(int id, String subjectId, int materialType, String subjectName, String subjectDescription, String createTime, int status, int voteYes, int voteNo, String shareUrl, String nickName, int commentCount, long updateTime, String videoUrl, String checkRemark) {
        this.id = id;
        this.subjectId = subjectId;
        this.materialType = materialType;
        this.subjectName = subjectName;
        this.subjectDescription = subjectDescription;
        this.createTime = createTime;
        this.status = status;
        this.voteYes = voteYes;
        this.voteNo = voteNo;
        this.shareUrl = shareUrl;
        this.nickName = nickName;
        this.commentCount = commentCount;
        this.updateTime = updateTime;
        this.videoUrl = videoUrl;
        this.checkRemark = checkRemark;
    }
    /**
     * Another stored-value form without media, votes, comments, share link or author; materialUrls
     * stays null.
     */
    public SubjectInfo(int id, String subjectId, int materialType, String subjectName, String subjectDescription, String createTime, int status, String videoUrl, long updateTime, String summary,String checkRemark) {
        this.id = id;
        this.subjectId = subjectId;
        this.materialType = materialType;
        this.subjectName = subjectName;
        this.subjectDescription = subjectDescription;
        this.createTime = createTime;
        this.status = status;
        this.videoUrl = videoUrl;
        this.updateTime = updateTime;
        this.summary = summary;
        this.checkRemark = checkRemark;
    }


    public SubjectInfo(){

    }

    /**
     * Stored-value form that carries the media list but no subjectId, votes, comments, share link,
     * author or checkRemark.
     */
    public SubjectInfo(int id, int materialType, String subjectName, String subjectDescription, String createTime, int status, long updateTime, List materialUrls, String videoUrl, String summary) {
        this.id = id;
        this.materialType = materialType;
        this.subjectName = subjectName;
        this.subjectDescription = subjectDescription;
        this.createTime = createTime;
        this.status = status;
        this.materialUrls = materialUrls;
        this.updateTime = updateTime;
        this.videoUrl = videoUrl;
        this.summary = summary;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * getJSONArray throws JSONException when "subjects" is missing, and an empty array returns an
     * empty list. Each entry goes through the JSON constructor, so one malformed subject fails the
     * whole call.
     */
    public List parseSubjects(JSONObject hotSubObject) throws JSONException{
        List subList = new ArrayList();
        JSONArray newsInfoArray = hotSubObject.getJSONArray("subjects");
        if(newsInfoArray != null && newsInfoArray.length() > 0){
            for(int i = 0; i < newsInfoArray.length(); i++){
                subList.add(new SubjectInfo(newsInfoArray.getJSONObject(i)));
            }
        }
        return subList;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setMaterialUrls(List materialUrls) {
        this.materialUrls = materialUrls;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return subjectDescription;
    }

    public int getId() {
        return id;
    }

    public int getVoteYes() {
        return voteYes;
    }

    public int getVoteNo() {
        return voteNo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List getMaterialUrls() {
        return materialUrls;
    }

    public String getSummary() {
        return summary;
    }

    public String getCheckRemark() {
        return checkRemark;
    }
}
