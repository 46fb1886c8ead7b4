/*
 * Builds the request parameters for user-account server calls and hands each set to the shared
 * UserApi instance: login and registration, password changes, profile and background updates,
 * follows, private messages, goods exchange and WeChat sign-in. The current user id is read at
 * call time from UserSession or SettingsPrefs, and several queries fall back to that id when no
 * target user is given. Every api call receives the context passed to the constructor and the one
 * CallbackForwarder built around this requester. Results are therefore delivered through that
 * forwarder rather than returned from these methods, all of which return void.
 */
package com.dralelin.news.user.account;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.PasswordEncoder;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request2.PrivateMessageParams;
import com.dralelin.news.request.ResultCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRequester {

	private Context context;
	Handler handler = null;
	private UserApi api = UserApi.getInstance();
	/**
	 * Created once per requester and wrapping this instance; every request below passes this same
	 * object, so all responses from one requester reach the same forwarder.
	 */
	private ResultCallback callback = new CallbackForwarder(this);

	public UserRequester(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	public void loadInformData() {
		// The id is looked up through the application instance rather than the stored context.
		final String userId = UserSession.getUserId(NewsApplication.getInstance());
		u params = new u();
		params.put("userId", userId);
		
		api.loadInformData(params, context, callback);
	}

	public void login(int loginType, String username, String password,
			int thirdLoginType, String thirdLoginId, String thirdNickName,
			String thirdImageUrl) {
		
		// The stored default user id goes out with every login under the key defautUserId, whether
		// the login is by account or by a third party.
		final String sourceUserId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
		
		u params = new u();
		params.put("loginType", String.valueOf(loginType));
		params.put("userName", username);
		// Only the PasswordEncoder output is sent; the raw password never goes into the
		// parameters.
		params.put("password", PasswordEncoder.encode(password));
		params.put("thirdLoginType", String.valueOf(thirdLoginType));
		params.put("thirdLoginId", thirdLoginId);
		params.put("thirdNickName", thirdNickName);
		params.put("thirdImageUrl", thirdImageUrl);
		params.put("defautUserId", sourceUserId);
		
		api.login(context, params, callback);
		
	}

	public void loadGoodsList(int page, boolean paging) {
		String userId = UserSession.getUserId(context);
		
		u params = new u();
		params.add("userId", userId);
		params.add("page", String.valueOf(page));
		
		api.getGoodsList(params, context, callback, paging);
	}
	
	public void startBackgroundTask(Context context, boolean sync) {
		// The api call gets the context stored by the constructor; the context argument is not
		// passed on.
		api.runInBackground(this.context, callback, sync);
	}
	
	public void sendPrivateMessage(PrivateMessageParams privateMessage, int messageType) {
		// privateMessage must be non-null, because its toParams() result becomes the whole
		// parameter set.
		u params = privateMessage.toParams();
		api.sendPrivateMessage(context, params, messageType, callback);
	}
	
	public void uploadUserCenterBg(String bgImagePath) {
		String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		// With no stored user id, nothing is sent and the callback is never reached.
		if (!TextUtils.isEmpty(userId)) {
			u params = new u();
			params.put("userId", userId);
			try {
				// If this put throws FileNotFoundException, the trace is printed and the upload is
				// skipped.
				params.put("userBgimg", new File(bgImagePath));
				api.uploadUserCenterBg(context, params, callback);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	public void askForPhoneCode(String phone, int type) {
		u params = new u();
		params.put("phone", phone);
		params.put("type", String.valueOf(type));

		api.askForPhoneCode(context, params, callback);
	}

	public void searchMyAttention(String pageTime, int loginFlag,
			String loginMobile, boolean paging) {

		String userId = UserSession.getUserId(NewsApplication.getInstance());
		// An empty loginMobile becomes the caller's own id. For example, loginMobile "" with
		// userId "42" sends searchUserId "42", so the user's own attention list is searched.
		if (TextUtils.isEmpty(loginMobile)) {
			loginMobile = userId;
		}
		
		u params = new u();
		params.put("userId", userId);
		params.put("pageTime", pageTime);
		// The login flag travels under the key "type".
		params.put("type", String.valueOf(loginFlag));
		params.put("searchUserId", loginMobile);

		api.searchMyAttention(context, params, callback, paging);
	}

	public void subscribeChannel(String userId, int type) {
		subscribeChannel(userId, type, null);
	}

	public void requestFollow(String userId, int type) {
		// This behaves exactly like the two-argument subscribeChannel, with no delete indexes.
		subscribeChannel(userId, type, null);
	}

	/**
	 * Sends one JSON string under infoData, shaped as {"userId": own id, "targetUserList":
	 * [{"targetUserId": userId, "type": type}]}. needDelete is passed to the api untouched and may
	 * be null. A JSONException prints a trace and sends nothing.
	 */
	public void subscribeChannel(String userId, int type, int[] needDelete) {
		
		try {
			String mineUserId = UserSession.getUserId(NewsApplication.getInstance());
			
			JSONObject item = new JSONObject();
			item.put("targetUserId", userId);
			item.put("type", type);
			
			JSONArray array = new JSONArray();
			// Setting index 0 of the empty array gives it exactly one element.
			array.put(0, item);
			
			JSONObject data = new JSONObject();
			data.put("userId", mineUserId);
			data.put("targetUserList", array);
			
			u params = new u();
			params.put("infoData", data.toString());
			api.subscribeChannel(context, params, callback, needDelete);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void resetPassword(String newPassword, String userId) {
		
		u params = new u();
		// The caller supplies the user id here, so a reset can target an account other than the
		// session user.
		params.put("userId", userId);
		params.put("newPwd", PasswordEncoder.encode(newPassword));
		
		api.findBackPassword(context, params, callback);
	}

	public void requestWithPageTime(String userId, String receiverId,
			String pageTime, String infoId, int pageSize, boolean paging) {
		
		u params = new u();
		params.put("userId", userId);
		params.put("receiveUserId", receiverId);
		params.put("pageTime", pageTime);
		// pageSize is sent as an int under the key "page".
		params.put("page", pageSize);
		params.put("infoId", infoId);

		// infoId goes into the parameters and is also passed to the api as its own argument.
		api.requestInThread(context, params, callback, infoId, paging);
	}

	public void findUserInfo(String userId, String pageTime, boolean paging) {
		
		final String userId2 = UserSession.getUserId(NewsApplication.getInstance());
		// An empty target falls back to the caller's own id. The "userId" key always carries the
		// session id, and "searchUserId" carries the target.
		if (TextUtils.isEmpty(userId)) {
			userId = userId2;
		}
		
		u params = new u();
		params.put("userId", userId2);
		params.put("searchUserId", userId);
		params.put("pageTime", pageTime);
		
		api.findUserInfo(context, params, callback, paging);
		
	}
	
	public void searchMoreMessage(String pageTime, boolean paging) {
		
		String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		
		u params = new u();
		params.add("userId", userId);
		params.add("pageTime", pageTime);
		
		api.searchMoreMessage(context, params, callback, paging);
	}

	public void updateUserInfo(String nickName, List channelList, String imageUrl) {
		
		String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		// Without a stored user id the update is dropped silently.
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		
		try {
			
			JSONArray array = new JSONArray();
			if (channelList != null && channelList.size() > 0) {
				for (int j = 0; j < channelList.size(); j++) {
					// Every element is cast to UserChannel. Any other type throws
					// ClassCastException, which the catch below swallows, and then no request is
					// sent.
					UserChannel channel = (UserChannel) channelList.get(j);
					array.put(channel.getChannelId());
				}
			}
			
			u params = new u();
			JSONObject data = new JSONObject();
			data.put("userId", userId);
			
			// nickname and interestedChannel are included only when non-empty, so the server
			// receives just the fields being changed.
			if (!TextUtils.isEmpty(nickName)) {
				data.put("nickname", nickName);
			}
			
			if (channelList != null && channelList.size() > 0) {
				data.put("interestedChannel", array);
			}
			
			if (imageUrl.startsWith("http://")) {
				data.put("recommendHeadUrl", imageUrl);
			}
			
			params.put("infoData", data.toString());
					
			// local paths are uploaded as a file, remote ones are sent as a URL above
			if (!TextUtils.isEmpty(imageUrl)) {
				if (!imageUrl.startsWith("http://")) {
					params.put("headImg", new File(imageUrl));
				}
			}
			
			// The submitted values go to the api next to the request. headImg holds imageUrl
			// exactly as given, whether it is a URL or a local path.
			Map record = new HashMap();
			record.put("userId", userId);
			record.put("nickname", nickName);
			record.put("headImg", imageUrl);
			record.put("channelList", channelList);
			
			api.fetchFullUserInfo(context, params, callback, record);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exchangeGoods(Map map) {
		
		String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		
		u params = new u();
		JSONObject data = new JSONObject();
		
		try {
			
			data.put("userId", userId);
			// Map entries are copied after userId, so an entry keyed "userId" overrides the
			// session id. Keys must be Strings or the cast fails. For example, {"goodsId": "7"}
			// yields {"userId": id, "goodsId": "7"}.
			Set<Map.Entry> entries = map.entrySet();
			for (Map.Entry entry: entries) {
				data.put((String)entry.getKey(), entry.getValue());
			}
			params.add("exchangeInfo", data.toString());
			
			api.postGoodsExchange(params, context, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void loadMyAward(int pageNumber, boolean paging) {
		
		String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		
		u params = new u();
		params.put("userId", userId);
		// pageNumber is sent as an int, unlike loadGoodsList, which converts its page number to a
		// String.
		params.put("page", pageNumber);
		
		api.getMyAward(context, params, callback, paging);
	}

	public void updateNickName(String nickName) {
		final String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		
		u params = new u();
		params.put("userId", userId);
		params.put("nickname", nickName);
		
		api.updateNickName(context, params, callback);
	}

	public void loginByAccount(String username, String password) {
		
		// An account login uses loginType 2, thirdLoginType -1 and empty third-party fields.
		login(2, username, password, -1, "", "", "");
		
	}
	
	public void loadViewPostList(String pageTime, String searchUserId, boolean paging) {
		String userId = UserSession.getUserId(NewsApplication.getInstance());
		
		if (TextUtils.isEmpty(searchUserId)) {
			searchUserId = userId;
		}
		
		u params = new u();
		params.add("userId", userId);
		params.add("pageTime", pageTime);
		params.add("searchUserId", searchUserId);
		
		api.getViewPostList(context, params, callback, paging);
	}

	public void markInformRead(String pageTime, int type) {
		String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		
		u params = new u();
		params.add("userId", userId);
		params.add("pageTime", pageTime);
		params.add("type", String.valueOf(type));
		
		api.markInformRead(params, context, callback);
	}
	
	public void getGoodsDetails(String goodsId) {
		String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		u params = new u();
		params.add("userId", userId);
		params.add("goodsId", goodsId);
		
		api.getGoodsDetails(params, context, callback);
	}

	public void publishViewpoint(String title, String content) {
		
		UserInfo2 user = UserSession.getUser(NewsApplication.getInstance());
		String userId = "";
		int userType = 0;
		// With no session user, userId stays "" and the early return below sends nothing;
		// channelType defaults to 0 only in that case.
		if (user != null) {
			userId = user.getUserId();
			userType = user.getChannelType();
		}
		
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		
		u params = new u();
		params.add("userId", userId);
		params.add("channelType", String.valueOf(userType));
		params.add("title", title);
		params.add("content", content);
		
		// The title and content are sent through getMyPoints.
		api.getMyPoints(context, params, callback);
	}
	
	public void searchMyCollect(String pageTime, String userId, boolean paging) {
		String userId2 = UserSession.getUserId(NewsApplication.getInstance());
		
		// The search target falls back in order: the given id, then the session id, then the
		// default user id. The "userId" key still carries the session id, even when that is empty.
		if (TextUtils.isEmpty(userId)) {
			// NOTE: userId 不存在
			if (TextUtils.isEmpty(userId2)) {
				userId = SettingsPrefs.getDefaultUserId(context);
			} else {
				userId = userId2;
			}
		}
		
		u params = new u();
		params.put("userId", userId2);
		params.put("pageTime", pageTime);
		params.put("searchUserId", userId);
		
		api.searchMyCollect(context, params, callback, paging);
	}

	public void bindWechat(String code) {
		// Binding starts the same token exchange as a WeChat login.
		getWechatToken(code);
	}

	public void getWechatToken(String code) {
		u params = new u();
		// On a fresh instance, the keys code and version are removed before the app credentials,
		// the authorization code and grant_type "authorization_code" are added.
		params.remove("code");
		params.remove("version");
		params.add("appid", "YOUR_WECHAT_APP_ID");
		params.add("secret", "YOUR_WECHAT_APP_SECRET");
		params.add("code", code);
		params.add("grant_type", "authorization_code");
		
		api.getToken(context, params, callback);
	}

	public void register(String username, String password) {
		
		String defaultUserId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
		
		// Registration needs a stored default user id; without one nothing is sent and no callback
		// fires.
		if (!TextUtils.isEmpty(defaultUserId)) {
			u params = new u();
			params.put("userName", username);
			params.put("password", PasswordEncoder.encode(password));
			params.put("defaultUserId", defaultUserId);
			api.register(context, params, callback);
		}
		
	}

	public void changePassword(String oldPassword, String newPassword) {
		final String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
		u params = new u();
		params.put("userId", userId);
		params.put("newPwd", PasswordEncoder.encode(newPassword));
		// Both passwords pass through the same encoder, so the old password is compared in encoded
		// form.
		params.put("oldPwd", PasswordEncoder.encode(oldPassword));
		
		api.updatePassword(context, params, callback);
	}

	public void getWechatUserInfo(String token, String openid) {
		u params = new u();
		// As in getWechatToken, code and version are removed before the token and openid are
		// added.
		params.remove("code");
		params.remove("version");
		params.add("access_token", token);
		params.add("openid", openid);
		
		api.getUserInfo(context, params, callback);
	}

}
