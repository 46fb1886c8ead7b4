/*
 * Shared by the poll thread and the HTTP response handlers. startPolling builds the poll URL and
 * starts a PollThread, while signIn and logout send requests through RequestHelper with handlers
 * that hold this instance. PollThread writes the connection field and the failed and reconnecting
 * flags, and reads them back in its finally block. storage is used by both PollThread and
 * SignInResponseHandler.
 */
package com.dralelin.keepalive.connection.library;

import android.content.Context;
import android.os.HandlerThread;

import com.b.a.a.u;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.RequestHelper;

import java.net.HttpURLConnection;

public class KeepAliveConnection {

	public static KeepAliveConnection getInstance() {
		return InstanceHolder.instance;
	}
	/**
	 * Set by the running PollThread; disconnect closes whichever connection was opened last.
	 */
	HttpURLConnection connection;

	/** 轮询时出现了异常 */
	boolean failed = false;

	/** 已经发起了重连，不再发异常事件 */
	boolean reconnecting = false;

	NewsDao storage = new NewsDao(NewsApplication.getInstance());

	KeepAliveConnection() {
		handlerThread = new HandlerThread("response_handler_thread");
		handlerThread.start();
	}

	/** 2。开启一个thread */
	public Thread startPolling(Context context, String sessionid, String userid) {
		// userid serves as the base URL, so it must end where "message/poll" can be appended.
		// Example: base B, session S, cid C and aid A give B +
		// "message/poll?session_id=S&cid=C&aid=A".
		String url = new StringBuffer(userid).append("message/poll?session_id=").append(sessionid).append("&cid=").append(PushUtils.generateCid(context)).append("&aid=").append(PushUtils.getMetaData(context, "aid")).toString();

		Logger.checkStorage("=======KeepAliveConnection=============" + url);
		Thread thread = new PollThread(this, url);
		thread.start();
		return thread;
	}

	public void signIn(Context context, u participants) {
		// The handler saves the returned session and posts it, which leads DralelinPushService to
		// start polling.
		RequestHelper.get(context, PushUtils.getHost(R.string.keep_alive_singin), participants, new SignInResponseHandler(this));
	}

	void disconnect() {
		if (connection != null) {
			Logger.checkStorage("=======keep alive connection=======disconnect===");
			connection.disconnect();
		}
	}

	public void logout(Context context, u params) {
		RequestHelper.get(context, PushUtils.getHost(R.string.lb_logout), params, new LogoutResponseHandler(this));
	}

	private static HandlerThread handlerThread;

}
