/*
 * Entry point for the app's server requests and its local subject storage. Each network call
 * builds a u with its fields, adds user credentials, and hands it with callback to the
 * UploadClient singleton; database work on subjects runs in tasks started on new threads. Every
 * result goes to callback, a ResultDispatcher, which stitches multi-file upload results into one
 * material submission and sends all other results to handler as Messages. fileMap, currentSubject
 * and the two name builders hold upload progress across those results. dbHelper and cacheHelper
 * are created lazily by whichever task first needs them and are then shared.
 */
package com.dralelin.news.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.activity.media.CountCallback;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.database.PictureDao;
import com.dralelin.news.common.exception.RequestParams;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.network.UploadClient;
import com.dralelin.news.user.account.UserSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsRequester {

	/**
	 * Target for forwarded results; when it is null, ResultDispatcher drops non-upload results.
	 */
	Handler handler = null;
	Context context = null;
	
	/**
	 * Id returned by the most recent SubjectSaveTask insert and reported with result 114; starts
	 * at -1.
	 */
	int lastInsertId = -1;
	ActivityInfoDao dbHelper = null;
	PictureDao cacheHelper = null;
	
	/**
	 * Maps each uploaded file's index to its category value, so the material list can be rebuilt
	 * in index order.
	 */
	Map fileMap = null;
	SubjectInfo currentSubject = null;
	/**
	 * Collect file names from upload results, separated by "^".
	 */
	StringBuilder bigFileNames = null;
	StringBuilder smallFileNames = null;

	private UploadClient requestManager = null;

	/**
	 * Both objects are created in the constructor with this as owner, so they read and write the
	 * fields above directly.
	 */
	ResultCallback callback = null;//回调
	CountCallback progressListener = null;//调度回调，用于进行转发

	public NewsRequester(Context context, Handler handler) {
		this.fileMap = new HashMap();

		this.bigFileNames = new StringBuilder();
		this.smallFileNames = new StringBuilder();
		this.requestManager = UploadClient.getInstance();
		this.callback = new ResultDispatcher(this);//初始化掉调度回调
		this.progressListener = new ProgressForwarder(this);//初始化调度回调
		this.context = context;
		this.handler = handler;
	}

    /**
     * 添加用户访问参数
     */
	private u addUserParams(u requestParams) {

		// Picks the credentials to send. With no stored user id, the default id is sent with an
		// empty password. Otherwise the session user, if present, supplies the id and a password:
		// its phone, unless extraInfo is non-empty. For example, phone "138" with extraInfo ""
		// sends password "138". If the session user is null, the stored id is kept and the
		// password stays empty.
		NewsApplication application = NewsApplication.getInstance();
		String userId = SettingsPrefs.getUserId(application);
		String password = "";

        //如果没有登陆，则使用默认的
		if (TextUtils.isEmpty(userId)) {
			userId = SettingsPrefs.getDefaultUserId(application);
		} else {
            //如果已经登陆，则从缓存中取用户名和密码
			UserInfo2 user = UserSession.getUser(application);
			if (user != null) {
				userId = user.getUserId();
				password = user.getPhone();
				if (!TextUtils.isEmpty(user.getExtraInfo())) {
					password = user.getExtraInfo();
				}
			}
		}

		// Null values are replaced by empty strings, so both keys are always present.
		requestParams.put("userId", userId == null ? "" : userId);
		requestParams.put("password", password == null ? "" : password);

		return requestParams;
	}

    /**
     * 添加用户访问参数，与上面一样，但是参数类型不一样
     */
	private RequestParams addUserParamsMap(RequestParams requestParams) {

		// Applies the same credential rules as addUserParams to a RequestParams; change both
		// together.
		NewsApplication application = NewsApplication.getInstance();
		String userId = SettingsPrefs.getUserId(application);
		String password = "";

		if (TextUtils.isEmpty(userId)) {
			userId = SettingsPrefs.getDefaultUserId(application);
		} else {
			UserInfo2 user = UserSession.getUser(application);
			if (user != null) {
				userId = user.getUserId();
				password = user.getPhone();
				if (!TextUtils.isEmpty(user.getExtraInfo())) {
					password = user.getExtraInfo();
				}
			}
		}

		requestParams.put("userId", userId == null ? "" : userId);
		requestParams.put("password", password == null ? "" : password);

		return requestParams;
	}

    /**
     * 存储元素，包括视频、图片等
     */
	final String submitMaterial(SubjectInfo subject, String bigFileNames,
			String smallFileNames) {

		// A missing theme config yields an empty activityId, which makes the check below skip the
		// request.
		String activityId = NewsApplication.getInstance().getThemeConfig() == null ? "" :
                NewsApplication.getInstance().getThemeConfig().getActivityId();
		String phoneId = NewsApplication.getInstance().getChannel();
		// Nothing is sent unless both activityId and the channel are non-empty; the method returns
		// null in every case.
		if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(phoneId)) {
			try {

				u requestParams = new u();
                requestParams.add("materialType", String.valueOf(subject.getMaterialType()));
                requestParams.add("subjectName", subject.getSubjectName());
                requestParams.add("subjectDescription", subject.getDescription());
                requestParams.add("activityId", activityId);
                requestParams.add("phoneId", phoneId);
                requestParams.add("bigFileNames", bigFileNames);
                requestParams.add("smallFileNames", smallFileNames);

                u params = addUserParams(requestParams);
                requestManager.uploadTextData(context, callback, params, subject);

			} catch (Exception e) {
				// Failures while building or sending the request are logged and swallowed, so the
				// caller gets no result for them.
				Logger.logErrorMessage(e);
				e.printStackTrace();
			}
		}
		return null;
	}

    /**
     * 上传文件内容
     */
	void uploadFile(int fileType, final String fileName,
			CountCallback listener, final SubjectInfo subject, final int index) {

		// An empty file name sends nothing and produces no callback.
		if (!TextUtils.isEmpty(fileName)) {
			try {
				RequestParams requestParams = new RequestParams();
				requestParams.put("fileType", String.valueOf(fileType));
				// Fixed 150 by 150 size fields go with every upload.
				requestParams.put("width", "150");
				requestParams.put("height", "150");
				String key = "image";
				// Type 2, the same code SubjectUploadTask uses for video material, sends the file
				// under "file"; every other type uses "image".
				if (fileType == 2) {
					key = "file";
				}

				requestParams = addUserParamsMap(requestParams);
				// The index passed here is the item's position in the subject's material list.
				requestManager.uploadFileData(context, callback, requestParams, key,
						fileName, listener, subject, index);
			} catch (Exception e) {
				Logger.logErrorMessage(e);
				e.printStackTrace();
			}
		}
	}

    /**
     * 将List列表中的元素缓存下来
     */
	final void prepareItems(SubjectInfo subject) {
		// Requires cacheHelper to be set; SubjectSaveTask creates it before calling. Each item
		// gets the subject id as its position and the insert result, cast to int, as its type. An
		// exception stops the remaining items and is only logged.
		try {
			List<NewsItem2> list = subject.getMaterialUrls();
			if (list != null && list.size() > 0) {
				for (NewsItem2 newsItem : list) {
					if (newsItem != null) {
						newsItem.setPosition(subject.getId());
						newsItem.setType((int) cacheHelper.insertPicture(newsItem));
						// After caching, a local copy under imageDir is deleted unless the
						// subject's status is 4.
						if (subject.getStatus() != 4
								&& !TextUtils.isEmpty(newsItem.getTitle())
								&& newsItem.getTitle().contains(
										StoragePaths.imageDir)) {
							FileUtils.deleteFile(newsItem.getTitle());
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 请求上传前的准备信息
	 */
	public void requestActivityInfo() {
		// Returns without sending when activityId or the channel is empty, so the caller receives
		// no result.
		String activityId = NewsApplication.getInstance().getThemeConfig() == null ? ""
				: NewsApplication.getInstance().getThemeConfig().getActivityId();
		String phoneId = NewsApplication.getInstance().getChannel();
		if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(phoneId)) {
			return;
		}

        u requestParams = new u();
        requestParams.put("activityId", activityId);
        requestParams.put("phoneId", phoneId);

        requestParams = addUserParams(requestParams);
        requestManager.prepareUpload(context, callback, requestParams);
	}

	/**
	 * 上传数据
     */
	public void uploadItems(SubjectInfo subject) {
		// Each call starts a new thread, so uploads for different subjects can run at the same
		// time.
		SubjectUploadTask task = new SubjectUploadTask(this,subject);
		new Thread(task).start();
	}

    /**
     * 上传头像
     */
	public void uploadAvatar(String imagePath) throws FileNotFoundException {
		// Reads the session user; the request carries its id, its nickname and the image file
		// under fileInput.
		UserInfo2 info = UserSession.getUser(context);

		u params = new u();
		params.put("userId", info.getUserId());
		params.put("userName", info.getNickname());
		params.put("fileInput", new File(imagePath));
		requestManager.uploadFatherPicture(context, callback, params);
	}

    /**
     * 投票
     */
	public void submitVote(String activityId, String phoneId, int voteId,
			String themeId, String themeName) throws JSONException {
        u requestParams = new u();
        requestParams.add("activityId", activityId);
        requestParams.add("phoneId", phoneId);

        // Subject id, vote type and subject name are sent as one JSON string under commonJson.
        JSONObject jsonItem = new JSONObject();
        jsonItem.put("subjectId", themeId);//主题ID
        jsonItem.put("voteType", voteId);//投票类型
        jsonItem.put("subjectName", themeName);//主题名称
        requestParams.add("commonJson", jsonItem.toString());

        requestParams = addUserParams(requestParams);
        requestManager.submitVote(context, callback, requestParams);
	}

    /**
     * 获取活动详情
     */
	public void requestSubjectDetail(String activityId, String phoneId,
			String themeId, int actionType) {

		// Any empty id ends the call silently.
		if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(phoneId)
				|| TextUtils.isEmpty(themeId)) {
			return;
		}

        u requestParams = new u();
        requestParams.put("activityId", activityId);
        requestParams.put("phoneId", phoneId);
        requestParams.put("subjectId", themeId);
        // actionType is sent as the materialType field.
        requestParams.put("materialType", String.valueOf(actionType));

        requestParams = addUserParams(requestParams);
        requestManager.getSubjectDetail(context, callback, requestParams);
	}

    /**
     * 提交评论
     */
	public void submitComment(String activityId, String phoneId,
			String content, String themeId, String themeName) throws JSONException {
        u requestParams = new u();
        requestParams.add("activityId", activityId);
        requestParams.add("phoneId", phoneId);

        // Subject id, comment text and subject name are sent as one JSON string under commonJson.
        JSONObject jsonItem = new JSONObject();
        jsonItem.put("subjectId", themeId);//主题ID
        jsonItem.put("commentContent", content);//评论内容
        jsonItem.put("subjectName", themeName);//主题名字
        requestParams.add("commonJson", jsonItem.toString());

        requestParams = addUserParams(requestParams);
        requestManager.submitComment(context, callback, requestParams);
	}

    /**
     * 提交操作内容
     */
	public void submitOperation(String activityId, String phoneId,
			String nickName, String contact, String subjectName,
			String subjectId, String operateType, String commentId,
			String voteId) throws JSONException {
		// Nothing is sent without an available network. The credential lookup below follows the
		// same rules as addUserParams.
		if (NetworkUtils.isNetworkAvailable(NewsApplication.getInstance())) {
			String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
			String password = "";

			if (TextUtils.isEmpty(userId)) {
				userId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
			} else {
				UserInfo2 user = UserSession.getUser(NewsApplication.getInstance());
				if (user != null) {
					userId = user.getUserId();
					password = user.getPhone();
					if (!TextUtils.isEmpty(user.getExtraInfo())) {
						password = user.getExtraInfo();
					}
				}
			}
			u requestParams = new u();
            requestParams.add("activityId", activityId);
            requestParams.add("phoneId", phoneId);
            requestParams.add("userId", userId == null ? "" : userId);
            requestParams.add("password", password == null ? "" : password);

            JSONObject jsonItem = new JSONObject();
            jsonItem.put("nickName", nickName);//昵称
            jsonItem.put("contact", contact);//联系方式
            jsonItem.put("subjectId", subjectId);//主题ID
            jsonItem.put("subjectName", subjectName);//主题名称
            jsonItem.put("operateType", operateType);
            // commentId and voteId are included only when they are non-empty.
            if (!TextUtils.isEmpty(commentId)) {
                jsonItem.put("commentId", commentId);//评论ID
            }
            if (!TextUtils.isEmpty(voteId)) {
                jsonItem.put("voteId", voteId);//投票ID
            }
            requestParams.add("commonJson", jsonItem.toString());
			
			// addUserParams is applied on top of the credential fields already added above.
			requestParams= addUserParams(requestParams);
			requestManager.fetchRawData(context, callback, requestParams);
		}
	}

	public void requestPlatformConfig() {
        u requestParams = new u();
        // The platform field is always "android".
        requestParams.put("platform", "android");

        requestParams = addUserParams(requestParams);
		requestManager.getIndexInfo(context, callback, requestParams);
	}

	/**
	 * 存储活动主题
     */
	public synchronized void saveSubject(SubjectInfo subject) {
		// synchronized covers only creating and starting the thread; the task itself runs outside
		// this lock.
		SubjectSaveTask task = new SubjectSaveTask(this, subject);
		new Thread(task).start();
	}

	/**
	 * 加载主题列表
	 */
	public synchronized void loadSubjectList() {
		// Result 110 with the loaded list arrives through callback on the loader's thread.
		SubjectListLoader loader = new SubjectListLoader(this);
		new Thread(loader).start();
	}

    /**
     * 更新主题
     */
	public synchronized void updateSubject(SubjectInfo subject) {
		// Result 115 arrives through callback once the task finishes.
		SubjectUpdateTask task = new SubjectUpdateTask(this, subject);
		new Thread(task).start();
    }

    /**
     * 上报分享的结果
     */
	public void reportShare() {
		// Reads the session user; sharetime is Date.toString() of the current time, formatted in
		// the device's default time zone.
		UserInfo2 info = UserSession.getUser(context);

		u params = new u();
		params.put("userId", info.getUserId());
		params.put("userName", info.getNickname());
		params.put("sharetime", new Date().toString());
		requestManager.shareFatherDaySuccess(context, callback, params);
	}

    /**
     * 将主题写入到数据库
     */
	public synchronized void cacheSubject(SubjectInfo subject) {
		// Runs on the caller's thread while holding this object's lock, unlike the thread-starting
		// methods above.
		try {
			if (subject != null) {
				if (dbHelper == null) {
					dbHelper = new ActivityInfoDao(context);
				}
				if (cacheHelper == null) {
					cacheHelper = new PictureDao(context);
				}
				// Creates the helpers lazily, as the tasks do, then updates the subject's stored
				// status.
				dbHelper.updateActivityStatus(subject);

                //将数据更新到数据库中
				List<NewsItem2> list = subject.getMaterialUrls();
				if (list != null && list.size() > 0) {
					for (NewsItem2 item : list) {
						if (item != null) {
                            //如果来源和链接都不为空，则将数据更新到数据库
							if (!TextUtils.isEmpty(item.getSource())
									&& !TextUtils.isEmpty(item.getUrl())) {
								cacheHelper.updatePictureService(item);
							}

                            //删除本地文件
							if (!TextUtils.isEmpty(item.getTitle())
									&& item.getTitle().contains(
											StoragePaths.imageDir)) {
								FileUtils.deleteFile(item.getTitle());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
        // Result 116 with true is posted even when subject is null or an exception was caught
        // above.
        callback.onResult(116, true);
	}
}
