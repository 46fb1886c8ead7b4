/*
 * Holds one activity's times, links, sharing text and end flag. The JSON constructor fills these
 * from an object. Each field is read only when its key is present, so missing keys leave it null
 * or false, and any JSONException from a getter goes to the caller. Only a few fields have getters
 * or setters, and getThemeName returns the activity title.
 */
package com.dralelin.news.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfo {
	/**
	 * The constructor uses literal key strings, so reassigning these static fields does not change
	 * how JSON is parsed.
	 */
	public static String BEGIN_TIME_KEY = "beginTime";
	public static String ACTIVITY_TITLE_KEY = "activityTitle";
	private String beginTime; // 开始时间
	private String endTime; // 结束时间
	private String showTime; // 公布时间
	private String activityId; // 活动ID
	private String shareUrl; // 活动分享页
	private String indexUrl; // 活动首页
	private String awardUrl; // 领奖页面链接
	private String subjectListUrl; // 专题列表页链接
	private String awardDescription; // 中奖详情
	private boolean activityEnded;
	private String shareImage;
	private String shareSummary;
    private String activityTitle;

	/**
	 * Leaves every field at its default: null strings and a false end flag.
	 */
	public ActivityInfo() {
		super();
	}

	public ActivityInfo(JSONObject json) throws JSONException {

		if (json.has("beginTime")) {
			this.beginTime = json.getString("beginTime");
		}

		if (json.has("endTime")) {
			this.endTime = json.getString("endTime");
		}

		if (json.has("showTime")) {
			this.showTime = json.getString("showTime");
		}

		if (json.has("activityId")) {
			this.activityId = json.getString("activityId");
		}

		if (json.has("shareUrl")) {
			this.shareUrl = json.getString("shareUrl");
		}

		if (json.has("indexUrl")) {
			this.indexUrl = json.getString("indexUrl");
		}

		if (json.has("awardUrl")) {
			this.awardUrl = json.getString("awardUrl");
		}

		if (json.has("subjectListUrl")) {
			this.subjectListUrl = json.getString("subjectListUrl");
		}

		if (json.has("awardDescription")) {
			this.awardDescription = json.getString("awardDescription");
		}

		if (json.has("shareImage")) {
			this.shareImage = json.getString("shareImage");
		}
		if (json.has("shareSummary")) {
			this.shareSummary = json.getString("shareSummary");
		}

		if (json.has("activityTitle")) {
			this.activityTitle = json.getString("activityTitle");
		}

		// The end flag comes from the key isActivityEnd, not activityEnded, and stays false when
		// that key is absent.
		if (json.has("isActivityEnd")) {
			this.activityEnded = json.getBoolean("isActivityEnd");
		}
	}

	public String getActivityId() {
		return activityId;
	}

	public void setShareUrl(String share) {
		this.shareUrl = share;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}

	public String getShareSummary() {
		return this.shareSummary;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityTitle() {
		return this.activityTitle;
	}

	/**
	 * Another name for getActivityTitle that returns the same value.
	 */
	public String getThemeName() {
		return getActivityTitle();
	}
}
