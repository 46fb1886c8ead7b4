/*
 * Builds the endpoint URL for each account, message, goods and WeChat call and hands it to
 * RequestHelper with a response handler specific to that call. Every handler gets the looper of
 * one shared HandlerThread, so response parsing runs off the main thread, and the parsed result
 * then goes to the caller's ResultCallback. The single instance comes from UserApiHolder, and its
 * constructor starts that thread, so the looper exists before any request is built. Two methods
 * send nothing themselves and instead start their own threads.
 */
package com.dralelin.news.user.account;

import android.content.Context;
import android.os.HandlerThread;

import com.b.a.a.u;
import com.dralelin.news.R;
import com.dralelin.news.cache.FileObjectCache;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.RequestHelper;
import com.dralelin.news.request.ResultCallback;

import java.util.Map;
import java.util.Random;

public class UserApi {

	/**
	 * Static and shared by every handler, so all responses are parsed on this one background
	 * looper. It is created and started in the constructor, which the holder runs once.
	 */
	static HandlerThread responseThread;
	com.dralelin.news.common.database.ChannelDao helper;
	
	/**
	 * Package-private, so only code in this package, such as the holder, can construct it. The
	 * thread is started here so that later getLooper calls return a running looper.
	 */
	UserApi() {
		responseThread = new HandlerThread("response_handler_thread");
		responseThread.start();
	}
	
	public static UserApi getInstance() {
		return UserApiHolder.instance;
	}

	/**
	 * GET to the find-user-info endpoint; the context and the flag b go on to UserCardListHandler.
	 */
	public void findUserInfo(Context context, u params, ResultCallback callback,
			boolean b) {
		String urlString;
		
		urlString = NetworkUtils2.buildUrl(R.string.find_user_info_action);
		
		RequestHelper.get(context, urlString, params, new UserCardListHandler(this, responseThread.getLooper(), context, b, callback));
	}

	public void searchMoreMessage(Context context, u params, ResultCallback callback, boolean paging) {
		String urlString = NetworkUtils2.buildUrl(R.string.searchMoreMessage);
		
		RequestHelper.get(context, urlString, params, new InformListResponseHandler(this, responseThread.getLooper(), paging, callback));
	} 
	
	/**
	 * Unlike the other calls, this uses RequestHelper.getWithoutContext, so the context argument
	 * is not used. needDeleteIds travels to IdListResultHandler, and may be null when called
	 * through the shorter UserRequester overloads.
	 */
	public void subscribeChannel(Context context, u params, ResultCallback callback, int[] needDeleteIds) {
		String urlString = NetworkUtils2.buildUrl(R.string.sub_channel_action);
		
		RequestHelper.getWithoutContext(urlString, params, new IdListResultHandler(this, responseThread.getLooper(), needDeleteIds, callback));
	}
	
	/**
	 * The submitted params are also handed to AccountResponseHandler, so the handler can read back
	 * the fields it sent.
	 */
	public void register(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.regiest);
		
		RequestHelper.get(context, urlString, params, new AccountResponseHandler(this, responseThread.getLooper(), params, callback));
	}
	
	/**
	 * Sent as a PUT; messageType goes to SubmitResultHandler.
	 */
	public void sendPrivateMessage(Context context, u params, int messageType, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.send_private_message_action);
		
		RequestHelper.put(context, urlString, params, new SubmitResultHandler(this, responseThread.getLooper(), callback, messageType));
	}
	
	/**
	 * Computes Math.abs(next) % 18. For example, next = -40 gives 40 % 18 = 4. Math.abs leaves
	 * Integer.MIN_VALUE negative, so that single input yields -2.
	 */
	final int nextRandom() {
		final int next = new Random().nextInt();
		final int rand = Math.abs(next) % 18;
		return rand;
	}

	/**
	 * Starts a new ChannelSyncThread on each call. No request is built here, and the shared
	 * response looper is not passed on.
	 */
	public void runInBackground(Context context, ResultCallback callback, boolean paging) {
		new ChannelSyncThread(this, context, paging, callback).start();
	}
	
	/**
	 * Sent as a PUT. record carries the values the caller submitted to FullUserInfoHandler
	 * alongside the server reply.
	 */
	public void fetchFullUserInfo(Context context, u params, ResultCallback callback, Map record) {
		String urlString = NetworkUtils2.buildUrl(R.string.full_user_info);
		
		RequestHelper.put(context, urlString, params, new FullUserInfoHandler(this, responseThread.getLooper(), record, callback));
	}
	
	/**
	 * The parameter order here is params then context, as in the other inform and goods methods,
	 * unlike the account methods.
	 */
	public void loadInformData(u params, Context context, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.URL_GET_INFORM_DATA);
		
		RequestHelper.get(context, urlString, params, new InformDataHandler(this, responseThread.getLooper(), callback));
	}
	
	public void searchMyAttention(Context context, u params, ResultCallback callback, boolean paging) {
		String urlString = NetworkUtils2.buildUrl(R.string.search_myAttention_action);
		
		RequestHelper.get(context, urlString, params, new UserListResponseHandler(this, responseThread.getLooper(), context, paging, callback));
	}
	
	public void markInformRead(u params, Context context, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.URL_MARK_READ_INFORM);
		
		RequestHelper.get(context, urlString, params, new MarkInformReadHandler(this, responseThread.getLooper(), callback));
	}
	
	/**
	 * As with register, the params go to the handler as well as into the request.
	 */
	public void login(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.login_action);
		
		RequestHelper.get(context, urlString, params, new LoaderResultHandler(this, responseThread.getLooper(), params, callback));
	}
	
	public void findBackPassword(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.find_back_pwd_action);
		
		// Reached from UserRequester.resetPassword; ApiResultNoCodeHandler handles the reply.
		RequestHelper.get(context, urlString, params, new ApiResultNoCodeHandler(this, responseThread.getLooper(), callback));
	}
	
	public void searchMyCollect(Context context, u params, ResultCallback callback, boolean paging) {
		String urlString = NetworkUtils2.buildUrl(R.string.search_my_collect);
		
		RequestHelper.get(context, urlString, params, new CollectListResponseHandler(this, responseThread.getLooper(), paging, callback));
	}
	
	/**
	 * Sent as a PUT; ByteStateHandler handles the reply.
	 */
	public void postGoodsExchange(u params, Context context,
			ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.URL_POST_GOODS_EXCHANGE);
		
		RequestHelper.put(context, urlString, params, new ByteStateHandler(this, responseThread.getLooper(), callback));
	}
	
	public void getGoodsDetails(u params, Context context,
			ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.URL_GET_GOODS_DETAILS);
		
		RequestHelper.get(context, urlString, params, new JsonStateHandler(this, responseThread.getLooper(), callback));
	}
	
	public void askForPhoneCode(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.ask_for_phone_code_action);
		
		RequestHelper.get(context, urlString, params, new PhoneCodeHandler(this, responseThread.getLooper(), callback));
	}
	
	public void getViewPostList(Context context, u params, ResultCallback callback, boolean paging) {
		String urlString = NetworkUtils2.buildUrl(R.string.viewpost_list);
		
		RequestHelper.get(context, urlString, params, new ViewPostListHandler(this, responseThread.getLooper(), paging, callback));
	}
	
	/**
	 * Sends nothing itself. It reads pageTime back out of params, then runs CachedPrivateMsgTask
	 * on a new thread with a fresh FileObjectCache, the infoId, the paging flag and everything
	 * passed in.
	 */
	public void requestInThread(Context context, u params, ResultCallback callback, String infoId, boolean paging) {
		String pageTime = params.a("pageTime").toString();
		final FileObjectCache cache = new FileObjectCache();
		
		final CachedPrivateMsgTask task = new CachedPrivateMsgTask(this, infoId, cache, paging, callback, context, params, pageTime);
		
		final Thread thread = new Thread(task);
		thread.start();
	}
	
	public void updateNickName(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.update_nickName_aciton);
		
		RequestHelper.get(context, urlString, params, new NickNameUpdateHandler(this, responseThread.getLooper(), params, callback));
	}
	
	public void updatePassword(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.updatePwd);
		
		RequestHelper.get(context, urlString, params, new ApiResponseHandler(this, responseThread.getLooper(), callback));
	}
	
	/**
	 * Despite the name, this PUTs to the pub_mypoints_action endpoint with PublishHandler, and
	 * UserRequester.publishViewpoint is its caller.
	 */
	public void getMyPoints(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.pub_mypoints_action);
		
		RequestHelper.put(context, urlString, params, new PublishHandler(this, responseThread.getLooper(), callback));
	}
	
	public void getMyAward(Context context, u params, ResultCallback callback, boolean paging) {
		String urlString = NetworkUtils2.buildUrl(R.string.URL_my_award);
		
		RequestHelper.get(context, urlString, params, new AwardListHandler(this, responseThread.getLooper(), callback, paging));
	}
	
	public void getGoodsList(u params, Context context,
			ResultCallback callback, boolean paging) {
		String urlString = NetworkUtils2.buildUrl(R.string.URL_GET_GOODS_LIST);

		RequestHelper.get(context, urlString, params, new GoodsListHandler(this, responseThread.getLooper(), paging, callback));
	}

	/**
	 * Reads the full URL straight from a string resource instead of using NetworkUtils2.buildUrl,
	 * so this request is not built from the app's own endpoint base.
	 */
	public void getToken(Context context, u params, ResultCallback callback) {
		String urlString = context.getResources().getString(R.string.URL_GET_TOKENT);
		
		RequestHelper.get(context, urlString, params, new WxTokenHandler(this, responseThread.getLooper(), callback));
	}

	/**
	 * Same URL lookup as getToken; WxUserInfoHandler parses the reply.
	 */
	public void getUserInfo(Context context, u params, ResultCallback callback) {
		String urlString = context.getResources().getString(R.string.URL_GET_UINFO);
		
		RequestHelper.get(context, urlString, params, new WxUserInfoHandler(this, responseThread.getLooper(), callback));
	}
	
	/**
	 * Sent as a PUT, since params may carry a File added by UserRequester.uploadUserCenterBg.
	 */
	public void uploadUserCenterBg(Context context, u params, ResultCallback callback) {
		String urlString = NetworkUtils2.buildUrl(R.string.upload_usercenter_bg);
		RequestHelper.put(context, urlString, params, new BgImageHandler(this, responseThread.getLooper(), callback));
	}
	
}
