/*
 * Builds the app's news and user requests and hands them to the shared
 * com.dralelin.news.network.NewsApi manager. It passes an ApiCallback bound to this object, so
 * results arrive as Messages on the Handler given at construction. Most methods fill a new u with
 * fields and make one manager call. The batch statistics uploads instead run as AsyncTasks or
 * threads that read local databases first. The user id usually comes from getUserId, and a few
 * methods fall back to the default id kept in SettingsPrefs.
 */
package com.dralelin.news.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.ButtonClick;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.ChannelVisit;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.ShareRecord;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.PasswordEncoder;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request2.NewsDetailParams;
import com.dralelin.news.request2.NoteCommentParams;
import com.dralelin.news.request2.ReplyCommentParams;
import com.dralelin.news.user.account.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApi {

	Context context = null;
	/**
	 * This is the destination of every result routed through callback. It stays null when the
	 * one-argument constructor is used, and ApiCallback then discards results.
	 */
	Handler handler = null;
	com.dralelin.news.network.NewsApi requestManager = com.dralelin.news.network.NewsApi.getInstance();
	/**
	 * Created during field initialisation with this instance, so it reads handler when a result is
	 * delivered and sees the value the constructor stored.
	 */
	ResultCallback callback = new ApiCallback(this);

    public NewsApi(Context _context,Handler handler) {
        this.context = _context;
        this.handler = handler;
    }

    public NewsApi(final Context context) {
        this.context = context;
    }

    /**
     * Reads the id through the application instance, so it does not depend on the context field.
     */
    final String getUserId(){
        return UserSession.getUserId(NewsApplication.getInstance());
    }

	public void loadConfig() {
		requestManager.loadChannelList( context, new u(), this.callback);
	}
	
	public void subscribeChannel(int channelCode) {
		final String userId = SettingsPrefs.getUserId(this.context),
                     uid = TextUtils.isEmpty(userId)?SettingsPrefs.getDefaultUserId(context):userId;
        // Type 1 here and type 2 in unsubscribeChannel are the only difference between the two
        // requests.
        int type = 1;
        loadRecommend(uid,channelCode,type);
		
	}

    public void unsubscribeChannel(int channelCode) {
        final String userId = SettingsPrefs.getUserId(this.context),
                     uid = TextUtils.isEmpty(userId)?SettingsPrefs.getDefaultUserId(context):userId;
        int type = 2;
        loadRecommend(uid,channelCode,type);
    }

    /**
     * Looks up the channel by code and wraps it in a one-element channelList string inside
     * infoData, then hands the code and type to the manager's subscribeChannel. For a channel
     * whose type is 4 and a type argument of 2, infoData is
     * {"userId":...,"channelList":"[{\"channelType\":4,\"type\":2}]"}. The userId sent comes from
     * getUserId.
     */
    public void loadRecommend(String uid,int channelCode,int type){
        // getChannel must find the channel. A null result throws at setSelected, which sits
        // outside the try block.
        ChannelInfo info = new ChannelDao(this.context).getChannel(channelCode);

        JSONArray channeljsonsArray = new JSONArray();
        JSONObject mainjson = new JSONObject();
        u params = new u();
        List<ChannelInfo> tmpList = new ArrayList<ChannelInfo>();
        // Marks the looked-up channel selected ahead of the isSelected test below.
        info.setSelected(true);
        try{
            JSONObject json = new JSONObject();
            if(info.isSelected()){
                json.put("channelType", info.getChannelType());
                json.put("type", type);
                channeljsonsArray.put(json);
                tmpList.add(info);
            }
            mainjson.put("userId", getUserId());
            mainjson.put("channelList", channeljsonsArray.toString());
            params.put("infoData",mainjson.toString());
        }catch(Exception ex){
            Logger.logException(ex);
        }

        // The request is sent even if building the JSON threw. In that case infoData may be
        // missing from params.
        requestManager.subscribeChannel(this.context, params, callback, channelCode, type,getUserId());
    }

	
	/**
	 * 上传点击统计
	 * 
	 * @param clickType
	 * @param clickArea
	 */
	public void reportClick(int clickType, int clickArea, int clickNum) {
        // A zero click area records nothing. For example, reportClick(2, 0, 1) returns at once,
        // and logAction and reportEvent behave the same way because they delegate here.
        if(clickArea == 0)   return;

		ButtonClick buttonStatistics = new ButtonClick(clickArea, clickType, clickNum,getUserId());
        // Only the ButtonClick and the context are handed over; no callback is passed, so this
        // call reports nothing to the handler.
        requestManager.uploadPendingRecords(buttonStatistics, context);
	}

	/**
	 * 上传频道统计
	 * 
	 * @param channelType
	 */
	public void reportChannelVisit(int channelType, int count) {
		ChannelVisit channelStatistics = new ChannelVisit(channelType, count, getUserId());
		// Like reportClick, this passes no callback, so no result code comes back from this call.
		requestManager.uploadRecords(channelStatistics, context);
	}
	
	/**
	 * 上传分享统计
	 * 
	 * @param channelType
	 * @param newsType
	 * @param newsId
	 */
	public void reportShare(String newsId, int newsType, int channelType) {
		ShareRecord shareStatistics = new ShareRecord(newsId, newsType, channelType, getUserId());
		requestManager.uploadEvents(shareStatistics, context);
	}

    /**
     * 上传分享的点赞、喜欢、分享
     *
     * @param newsId
     * @param newsType
     * @param channelType
     * @param type
     */
    public void reportShareType(String newsId, int newsType, int channelType, int type) {
        // Numeric fields are converted to strings before being put, and the user id comes from
        // getUserId.
        u params = new u();
        params.put("channelType", String.valueOf(channelType));
        params.put("newsType", String.valueOf(newsType));
        params.put("userId", getUserId());
        params.put("newsId", newsId);
        params.put("type", String.valueOf(type));
        requestManager.saveCollection(context, params, this.callback);
    }

	/**
	 * 上传建议反馈
	 * 
	 * @param text
	 * @param email
	 */
	public void submitFeedback(String text, String email) {
		StringBuilder json = new StringBuilder();
		json.append("{");
		// Newlines are removed before JSONObject.quote escapes the value. For example, text
		// "hi\nthere" with a null email gives {"content":"hithere","email":"null"}, because
		// String.valueOf turns null into "null".
		json.append("\"content\":").append(JSONObject.quote(String.valueOf(text).replace("\n", ""))).append(",");
		json.append("\"email\":").append(JSONObject.quote(String.valueOf(email).replace("\n", "")));
		json.append("}");
		String jsonStr = json.toString();
		jsonStr = jsonStr.replace("\n", "");
		u params = new u();
		params.put("userSuggest", jsonStr);
		requestManager.addUserSuggestion(context, params, callback);
	}

    public void loadNewsById(String sourceid){
        requestManager.fetchChannelsAsync(sourceid, callback,this.context);
    }
	
	/**
	 * 同步用户信息
	 */
	public void uploadUserInfo() {
		// Nothing is sent when UserSession has no user. For any other user, checkIn runs once.
		u params = new u();
        UserInfo2 user = UserSession.getUser(context);
        if (user != null) {
            String defaultUserId = SettingsPrefs.getDefaultUserId(context);
            // When the user id equals the default id, the u stays empty but checkIn is still
            // called.
            if (!defaultUserId.equals(user.getUserId())) {
                params.put("userId", user.getUserId());
                // The user's phone value is added as password only when extraCount is not 1 and
                // the phone differs from the fixed constant string.
                if(user.getExtraCount()!=1){
                    if(!"d41d8cd98f00b204e9800998ecf8427e".equals(user.getPhone())){
                        params.put("password", user.getPhone());
                    }
                }
            }
            requestManager.checkIn(context, this.callback, params);
        }
	}

	/**
	 * 上传分享统计(批量)
	 */
	public void uploadShareStats() {
		// Each batch upload starts a fresh AsyncTask. An AsyncTask instance can run once, so
		// reusing one would fail.
		new ShareStatTask(this).execute();
	}

	/**
	 * 上传频道统计(批量)
	 */
	public void uploadChannelVisits() {
		new ChannelVisitTask(this).execute();
	}

	/**
	 * 上传点击统计(批量)
	 */
	public void uploadClickStats() {
		new ClickStatTask(this).execute();
	}


	/**
	 * 提交已选中的频道
	 * @param list
	 */
	public void syncSelectedChannels(List list) {
        // Filters the list down to selected ChannelInfo items and hands them to reportFavorites,
        // which filters on isSelected again.
        List<ChannelInfo> tmpList = new ArrayList<ChannelInfo>();
        int i = 0;
        try {
            for (; i < list.size(); i++) {
                ChannelInfo info = (ChannelInfo) list.get(i);
                if (info.isSelected()) {
                    tmpList.add(info);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        reportFavorites(tmpList);
	}

	/**
	 * 加载频道
	 * 
	 * @param channelType
	 */
	public void loadChannel(int channelType) {
		u params = new u();
		params.put("channelType", channelType);
		requestManager.loadIstopNews(context, params, callback);
	}

    /**
     * 加载频道热点、推荐
     * @param channel
     */
    public void reportFavorites(final List <ChannelInfo>channel) {
            // Builds infoData as {"userId":...,"channelList":"[...]"}, where channelList is a JSON
            // array serialised to a string. For example, selected channels 3 and 5 give
            // "[{\"channelType\":3},{\"channelType\":5}]". The same selected ChannelInfo list goes
            // to loadSubChannels with it.
            JSONObject json = new JSONObject();
            JSONArray arrays = new JSONArray();
            u param = new u();
            List <ChannelInfo> tmpList = new ArrayList<ChannelInfo>();
            int i = 0;
            try {
                for (i = 0; i < channel.size(); i++) {
                    JSONObject jsons = new JSONObject();
                    ChannelInfo mInfo = channel.get(i);
                    if(mInfo.isSelected()){
                        jsons.put("channelType", mInfo.getChannelType());
                        arrays.put(jsons);
                        tmpList.add(mInfo);
                    }
                }
                json.put("userId", getUserId());
                json.put("channelList",arrays.toString());
                String name = "infoData";
                param.put(name, json.toString());
            } catch (Exception e) {
                Logger.logException(e);
            }
            // This runs even after an exception, with whatever entries were collected before the
            // failure.
            requestManager.loadSubChannels(context, param,callback, tmpList, getUserId());
    }

    /**
     * 分享次数统计
     * @param newsId
     * @param newsType
     * @param channelType
     * @param shareType
     */
    public void reportShareJson(String newsId, int newsType,int channelType, int shareType) {
        JSONObject jsonObject = new JSONObject();
        // Reads the user id and type through UserSession with the context field, not through
        // getUserId.
        String defaultUserId = SettingsPrefs.getDefaultUserId(context);
        String userId  = UserSession.getUserId(context);
        int userType = UserSession.getUserType(context);
        try{
            jsonObject.put("newsId",newsId);
            jsonObject.put("newsType",newsType);
            jsonObject.put("channelType",channelType);
            jsonObject.put("shareType",shareType);
            jsonObject.put("userId",userId);
            jsonObject.put("userType",userType);
        }catch (JSONException e){
            e.printStackTrace();
            // A JSON failure returns before any request is made, so the callback receives nothing.
            return;
        }

        u params = new u();
        // The single object is wrapped in brackets, so the field holds a one-element JSON array
        // string, for example [{"newsId":"n1",...}].
        params.add("shareNewsJson", "[" + jsonObject.toString() + "]");
        requestManager.loadSubShareInfo(context, callback, params);
    }

	/**
	 * 读取当前用户ID并回调
	 */
	public void fetchUserData() {
        // The user id comes back as code 801 through the callback, from a new thread.
        new Thread(new UserInfoRunnable(this)).start();
	}

	/**
	 * 读取本频道的专家信息
	 * 
	 * @param userid
	 */
	public void loadUser(String userid) {
		u params = new u();
		params.put("userId", userid);
		requestManager.loadExpertInfo(context, callback, params);
	}

	/**
	 * 读取专家的观点列表
	 * 
	 * @param expertId
	 * @param pageNo
	 */
	public void loadExpertPage(String expertId, int pageNo) {
		u params = new u();
		params.put("expertId", expertId);
		params.put("pageNo", pageNo);
        // The version key is removed before "1" is added, so this request carries version 1.
        params.remove("version");
        params.add("version","1");
		requestManager.loadCircleNoteList(context, callback, params);
	}

	/**
	 * 删除评论
	 * 
	 * @param commentId
	 */
	public void deleteComment(String commentId) {
		u params = new u();
		params.add("commentId", commentId);
		params.add("userId", getUserId());
		// commentId and getUserId are handed to the manager's praiseComment call.
		requestManager.praiseComment(context, params, callback);
	}

	/**
	 * 专家页面增加新的消息
	 * 
	 * @param userId
	 * @param expertId
	 * @param channelType
	 * @param content
	 */
	public void submitNote(String userId, String expertId,
			int channelType, String content) {
		u params = new u();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("expertId", expertId);
			json.put("channelType", channelType);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("noteJson", json.toString());
		requestManager.saveCircleNote(context, params, callback);
	}

	/**
	 * 消息阅读量统计上传
	 * 
	 * @param noteId
	 * @param pageTime
	 */
	public void submitPageTime(String noteId, String pageTime,
			boolean immediately) {
		u params = new u();
		String userId = getUserId();
		// An empty logged-in id falls back to the default user id from SettingsPrefs.
		if(TextUtils.isEmpty(userId)){
			userId = SettingsPrefs.getDefaultUserId(context);
		}
		params.add("userId", userId);
		params.add("noteId", noteId);
		params.add("pageTime", pageTime);
		requestManager.loadCircleNote(context, params, callback, immediately);
	}

	/**
	 * 统计回复评论的赞数量
	 * 
	 * @param newsId
	 * @param commentId
	 * @param newsType
	 * @param channelType
	 */
	public void submitCommentReport(String newsId,
			String commentId, int newsType, int channelType) {
		u params = new u();
		params.add("newsId", newsId);
		params.add("commentId", commentId);
		params.add("newsType", String.valueOf(newsType));
		params.add("channelType", String.valueOf(channelType));
		params.add("userId", getUserId());
		requestManager.savePraise(context, params, callback);
	}

	/**
	 * 加载原创新闻的分享数量
	 * 
	 * @param originalId
	 * @param channelType
	 */
	public void reportOriginal(String originalId, int channelType) {
		u params = new u();
		params.put("originalId", originalId);
		params.put("channelType", channelType);
		requestManager.loadCommentSumForNews(context, params, callback);
	}

	/**
	 * 上传新闻列表分享
	 * 
	 * @param originalIdArrayList
	 * @param hasPraise
	 */
	public void shareNews(String hasPraise,
			ArrayList originalIdArrayList) {
		new ShareNewsTask(this, originalIdArrayList, hasPraise).execute();
	}

	/**
	 * 键值对方式自定义请求
	 * 
	 * @param entity
	 */
	public void submitEntity(final NoteCommentParams entity) {
        u temp = entity.toParams();
        requestManager.saveCircleComment(context, temp, this.callback);
	}

	/**
	 * 提交回复请求
	 * 
	 * @param entity
	 */
	public void submitCustomRequest(final ReplyCommentParams entity) {
        u temp = entity.toParams();
        requestManager.saveComment(context, temp, this.callback);
	}
	
	
	/**
	 * 专家页面详情
	 * @param param
	 * @param isShow
	 */
	public void submitRequestWithLog(final NewsDetailParams param,boolean isShow) {
	        u temp = param.toParams();
            Logger.writeTimestampedLog("==============301=====requestparam=====["+temp.toString()+"]",true);
            requestManager.loadNewsDetail(context, temp, this.callback,isShow);
    }
	
	/**
	 * 首页搜索功能
	 * @param reviewTime
	 * @param pageNo
	 * @param searchParam
	 */
	public void searchByParam(String reviewTime, int pageNo, String searchParam) {
		u params = new u();
		params.put("searchType", 6);
        params.put("reviewTime", reviewTime ==null?"-1":reviewTime);
        params.put("param", searchParam);
        params.put("page", pageNo);
        requestManager.loadLeftNews(context, params, this.callback);
	}

	/**
	 * 获取网络数据，判断网络数据与本地数据是否一致如果不一致则更新数据
	 * @param originalId
	 * @param channelType
	 * @param reviewTime
	 * @param newsType
	 * @param oldChannelType
	 * @param isHotDetail
	 */
	public void reportHotDetail(String originalId, int channelType, String reviewTime, int newsType,String oldChannelType,String isHotDetail){
		u params = new u();
		params.put("newsId",originalId);
		params.put("channelType",channelType);
		params.put("auditTime",reviewTime);
		params.put("newsType",newsType);
		// The originalId argument is sent as newsId, and oldChannelType is sent as originalId.
		params.put("originalId",oldChannelType);
		// Only the exact value "1" sends isHotDetail 1. Null, empty or any other text, such as
		// "true", sends 0.
		if(!TextUtils.isEmpty(isHotDetail)&&"1".equals(isHotDetail)){
			params.put("isHotDetail","1");
		}else{
			params.put("isHotDetail","0");
		}
		requestManager.checkNewsChange(context, params, callback);
	}
	
	
	/**
	 * 标记新闻已读
	 */
	public void submitNewsRead(NewsItem item){
		u params = new u();
		params.put("newsId", item.getNewsId());
		params.put("newsType", item.getNewsType());// 新闻类型
		params.put("channelType", item.getChannelType());// 频道类型
		params.put("userId", getUserId());// 用户ID
		requestManager.trackNews(context,params,callback);
	}
	
	/**
	 * 收藏功能
	 * @param newsId
	 * @param channelType
	 */
	public void reportFavoriteItem(String newsId,int channelType){
		u params = new u();
		params.add("newsId", newsId);
		params.add("channelType", String.valueOf(channelType));
		UserInfo2 user = UserSession.getUser(context);
		// The request is made only for a logged-in user whose id differs from the default id.
		// Otherwise nothing is sent and the callback gets no code.
		if(user!=null && !user.getUserId().equals(SettingsPrefs.getDefaultUserId(context))){
			params.add("userId", user.getUserId());
			params.add("userType", String.valueOf(user.getUserType()));
			requestManager.shareSuccess(context, callback, params);
		}
		
	}
	
	/**
	 * 检查更新
	 * @param reviewTime
	 * @param channel
	 */
    public void loadLatestNews(String reviewTime, int channel) {
        u params = new u();
        params.put("reviewTime", reviewTime);

        String type = String.valueOf(channel);
        // Channel 0 means all of the user's channels. The type becomes the string that
        // UserChannelDao builds for getUserId, and the manager receives true as its last argument.
        // For example, channel 7 sends "7" with false.
        if(channel == 0){
            type = new UserChannelDao(context).getChannelTypesString(getUserId());
        }
        params.put("channelType",type);
        requestManager.checkUpdate(context, params,callback, channel == 0);
    }

	/**
	 * 加载全局配置
	 */
	public void loadAllNews() {
		u params = new u();
		requestManager.loadActivityList(context, callback, params);
	}
	
	/**
     * 频道不在列表中时加载该频道，否则保存渠道包的频道号
     * @param channelType
     * @param lists
     */
    public void uploadChannelStats(final int channelType, final List lists) {
        // The membership check and any subscribe request run on a new thread, not the caller's.
        new Thread(new ChannelUploadRunnable(this, lists, channelType)).start();
    }
	
	public void searchNews(int searchType, String searchParam, int channelType, String reviewTime, int page, String hasPraise) {
		u params = new u();
		params.put("searchType", searchType);
		params.put("param", searchParam);
		// A zero channelType leaves the field out instead of sending 0.
		if(channelType!=0){
			params.put("channelType", channelType);
		}
		// A non-empty hasPraise is sent under newsId; an empty or null one is left out.
		if(!TextUtils.isEmpty(hasPraise)){
			params.put("newsId", hasPraise);
		}
		params.put("reviewTime", reviewTime);
		params.put("page", page);
		requestManager.searchNewsUrl(context, params,callback);
	}
	
	/**
	 * 登陆
	 * 
	 * @param context
	 */
	public void loginDefault(final Context context ) {
        // Logs in as the default user: an empty user name, the encoded empty password and
        // thirdLoginType -1. The context argument, not the field, is passed to login.
        final String defautUserId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
		u entity = new u();
		entity.put("loginType", String.valueOf(1));
		entity.put("userName","");
        entity.put("password", PasswordEncoder.encode(""));
		entity.put("thirdLoginType", String.valueOf(-1));
		entity.put("thirdLoginId", "");
		entity.put("thirdNickName", "");
		entity.put("thirdImageUrl", "");
        entity.put("defautUserId", defautUserId);
		requestManager.login(this.callback, entity,context);
	}
	
	/**
	 * 加载当前用户是否收藏或赞了新闻
	 * 
	 * @param channelCode
	 * @param newsId
	 * @param newsType
	 */
	public void requestNewsAction(int channelCode, int newsType, String newsId) {
		u entity = new u();
		entity.put("channelType", String.valueOf(channelCode));
		entity.put("newsType", String.valueOf(newsType));
		entity.put("userId", getUserId());
		entity.put("newsId", newsId);
		
		requestManager.checkUserLikeNews(context, entity,callback);
	}
	
	/**
	 * 加载评论列表
	 */
	public void submitComment(int channelCode, int newsType, String newsId,String oldNewsId,String timestamp,String sumTimestamp ,String currentUserId,String start,boolean flag) {
		u entity = new u();
		// An empty or null old news id is sent as "-1". An empty timestamp is also sent as "-1",
		// under commentId.
		String string = TextUtils.isEmpty(oldNewsId) ?"-1":oldNewsId;
		if(TextUtils.isEmpty(timestamp)){
			timestamp = "-1";
		}
		
		entity.put("channelType", String.valueOf(channelCode));
		entity.put("newsType", String.valueOf(newsType));
		entity.put("newsId", newsId);
		entity.put("originalNewsId", string);
		entity.put("commentId", timestamp);
		entity.put("commentTime", sumTimestamp);
		entity.put("searchUserId", currentUserId);
		// userId is put twice with the same getUserId value.
		entity.put("userId",getUserId());
		entity.put("infoId", start);
		entity.put("userId",getUserId());
		
		requestManager.loadCommentList(context, entity,callback,flag);
	}

	/**
	 * 按星级加载新闻
	 * @param channelType
	 * @param starLevel
	 * @param reviewTime
	 * @param isShow
	 * @param isRefresh
	 * @param page
	 */
	public void loadStarNews(int channelType, int starLevel, String reviewTime, boolean isShow, boolean isRefresh, int page) {
		u entity = new u();
		entity.put("userId", getUserId());
		entity.put("channelType", String.valueOf(channelType));
		entity.put("starLevel", String.valueOf(starLevel));
		entity.put("reviewTime", reviewTime);
		entity.put("page", page);
		requestManager.loadChannelNews(context, entity, callback, isShow, isRefresh);
	}
	
	/**
	 * 加载评论回复列表
	 * @param start
	 * @param page
	 */
	public void loadReviewList(int channelType,int newsType,String start,int page,boolean Flag) {
		u entity = new u();
		
		// The channelType argument is sent as searchType, newsType as channelType, and start as
		// reviewTime.
		entity.put("searchType", channelType);
		entity.put("channelType", newsType);
		entity.put("reviewTime", start);
		entity.put("page", page);
		
		requestManager.loadHotNews(context,entity, callback,Flag);
	}
	
	/**
	 * 加载留言列表
	 * @param userId
	 * @param pageNo
	 */
	public void loadPage(String userId, int pageNo) {
	    u entity = new u();
	    // String.valueOf turns a null userId into the text "null" rather than omitting it.
	    entity.put("userId", String.valueOf(userId));
	    entity.put("pageNo", pageNo);
        requestManager.loadPrivateMessages(context, callback, entity);
	}
	
	/**
	 * 加载我的消息
	 * @param userId
	 */
	public void loadMyMessages(String userId) {
	    u entity = new u();
	    entity.put("userId", String.valueOf(userId));
        // No callback is passed, so this call sends no result code to the handler.
        requestManager.loadMyMessages(context, entity);
	}
	
	/**
	 * 加载回复消息的列表
	 * @param userId
	 * @param pageNo
	 */
	public void loadUserPage(String userId, int pageNo) {
		
		u entity = new u();
		entity.put("userId", String.valueOf(userId));
		entity.put("pageNo", pageNo);
		requestManager.loadReplyList(context,callback, entity);
	}
	
	/**
	 * 加载点赞之后的列表
	 * @param userId
	 * @param pageNo
	 */
	public void loadUserPaged(String userId, int pageNo) {
		
		u entity = new u();
		entity.put("userId", String.valueOf(userId));
		entity.put("pageNo", pageNo);
		requestManager.loadPraiseList(context, callback,entity);
	}
	

	/**
	 * 加载关注的专家文章
	 * @param channelType
	 * @param start
	 * @param userId
	 * @param pageNo
	 */
	public void loadExpertNews(int channelType, String start, String userId,int pageNo) {
		u entity = new u();
		// The start argument is sent as expertId, and userId is sent as reviewTime.
		entity.put("expertId", start);
		entity.put("channelType", String.valueOf(channelType));
		entity.put("reviewTime", userId);
		entity.put("page", pageNo);
		
		requestManager.loadExpertNews(context, callback,entity);
	}

	/**
	 * 同步用户信息
	 * @param context
	 */
	public void syncUser(Context context) {
		final String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		// Nothing is requested when settings hold no user id. The id comes from SettingsPrefs, not
		// UserSession.
		if(!TextUtils.isEmpty(userId)){
			u params = new u();
			params.add("userId",userId);
            requestManager.getLoginUserInfo(this.callback, params,context);
		}
	}

	/**
	 * 分页加载数据
	 * @param currentPage
     */
	public void loadPageData(int currentPage) {
		u entity = new u();
		entity.put("page", currentPage);
		requestManager.loadDefaultImages(context,callback,entity);
	}


	/**
	 * These overloads only delegate, so they keep the defaults and skipped cases of the methods
	 * they call.
	 */
	public void loadNewsList(int channelType, int starLevel, String reviewTime, boolean isShow, boolean isRefresh, int page) {
		loadStarNews(channelType, starLevel, reviewTime, isShow, isRefresh, page);
	}

	public void loadNewsList(int searchType, String searchParam, int channelType, String reviewTime, int page, String hasPraise) {
		searchNews(searchType, searchParam, channelType, reviewTime, page, hasPraise);
	}

	public void searchNews(String reviewTime, int pageNo, String searchParam) {
		searchByParam(reviewTime, pageNo, searchParam);
	}

	public void submitReadRecord(String originalId, int channelType, String reviewTime, int newsType, String oldChannelType, String isHotDetail) {
		reportHotDetail(originalId, channelType, reviewTime, newsType, oldChannelType, isHotDetail);
	}

	public void queryFavoriteState(int channelCode, int newsType, String newsId) {
		requestNewsAction(channelCode, newsType, newsId);
	}

	public void loadNotes(String expertId, int pageNo) {
		loadExpertPage(expertId, pageNo);
	}

	public void logAction(int clickType, int clickArea, int clickNum) {
		reportClick(clickType, clickArea, clickNum);
	}

	public void reportEvent(int clickType, int clickArea, int clickNum) {
		reportClick(clickType, clickArea, clickNum);
	}

	public void loadDefaultAvatars(int currentPage) {
		loadPageData(currentPage);
	}

	/**
	 * 搜索用户，结果以54返回
	 * @param page
	 * @param searchParam
	 * @param userId
	 */
	public void searchUsers(int page, String searchParam, String userId) {
		u params = new u();
		params.put("param", searchParam);
		params.put("userId", userId);
		params.put("page", page);
		requestManager.searchUsers(context, params, callback);
	}

	/**
	 * 加载可添加的好友，结果通过EventBus发出
	 * @param userId
	 */
	public void loadFriends(String userId) {
		u params = new u();
		params.put("userId", userId);
		requestManager.loadFriends(context, params);
	}

	/**
	 * 加载专题，结果通过EventBus发出
	 * @param channelType
	 * @param newsType
	 * @param newsId
	 */
	public void loadTopic(int channelType, int newsType, String newsId) {
		u params = new u();
		params.put("channelType", channelType);
		params.put("newsType", newsType);
		params.put("newsId", newsId);
		requestManager.loadTopic(context, params);
	}

	/**
	 * 修改签名，结果通过EventBus发出; a failure also reaches the handler as code 0
	 * @param userId
	 * @param signature
	 */
	public void updateSignature(String userId, String signature) {
		u params = new u();
		params.put("userId", userId);
		params.put("signature", signature);
		requestManager.updateSignature(context, params, signature, callback);
	}

}
