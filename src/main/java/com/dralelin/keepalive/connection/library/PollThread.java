/*
 * Runs one long-poll GET and turns each line of the response into a PushMessage posted on
 * EventBus. A non-200 response or a timeout message clears stored sessions, marks the owner as
 * reconnecting and posts ReconnectEvent. Otherwise, when the stream ends or an exception occurs,
 * the finally block posts an ExceptionEvent whose error flag tells DralelinPushService whether to
 * count a failure. The owner's flags are reset at the end, so the next thread starts clean.
 */
package com.dralelin.keepalive.connection.library;

import com.dralelin.keepalive.connection.library.event.ExceptionEvent;
import com.dralelin.keepalive.connection.library.event.PushMessage;
import com.dralelin.keepalive.connection.library.event.ReconnectEvent;
import com.dralelin.news.common.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import de.greenrobot.event.EventBus;

class PollThread extends Thread {

	final String url;

	final KeepAliveConnection owner;

	PollThread(KeepAliveConnection connection, String url) {
		this.owner = connection;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		try {
			URL url = new URL(this.url);
			owner.connection = (HttpURLConnection) url.openConnection();
			owner.connection.setRequestProperty("Connection", "Keep-Alive");
			// Only the connect timeout is set, at 120000 ms. Reads keep the default of no timeout,
			// so the thread can wait on the stream for as long as the server holds it open.
			owner.connection.setConnectTimeout(2 * 60 * 1000);
			owner.connection.setRequestMethod("GET");

			synchronized (this) {
				// 服务端返回错误：清掉会话并重新签到
				int responseCode = owner.connection.getResponseCode();
				if (responseCode != 200) {
					owner.disconnect();
					owner.storage.clearSessions();
					Logger.checkStorage("===========conn.getResponseCode()==========" + responseCode);
					owner.reconnecting = true;
					EventBus.getDefault().post(new ReconnectEvent());
					return;
				}
				InputStream inStream = owner.connection.getInputStream();
				Scanner scanner = new Scanner(inStream);

				while (scanner.hasNext()) {
					// 服务端返回错误：清掉会话并重新签到
					if (owner.connection.getResponseCode() != 200) {
						owner.disconnect();
						owner.storage.clearSessions();
						Logger.checkStorage("===========conn.getResponseCode()==========" + owner.connection.getResponseCode());
						owner.reconnecting = true;
						EventBus.getDefault().post(new ReconnectEvent());
						return;
					}

					String line = scanner.nextLine();
					PushMessage message = PushMessage.parse(line);
					message.setRawData(line);
					// 超时：清掉会话并重连
					if (message.isTimeout()) {
						owner.disconnect();
						owner.storage.clearSessions();
						Logger.checkStorage("===============clear========timeout=====");
						owner.reconnecting = true;
						EventBus.getDefault().post(new ReconnectEvent());
						// continue, not return: the loop goes on to the next hasNext(), and
						// reconnecting stays true unless a later line resets it.
						continue;
					}
					// A normal message cancels a pending reconnect, so the finally block posts an
					// ExceptionEvent when the stream ends.
					owner.reconnecting = false;
					EventBus.getDefault().post(message);
				}

				inStream.close();
			}
		} catch (Exception e) {
			owner.failed = true;
			e.printStackTrace();
			Logger.checkStorage("=====exception======" + e.getMessage() + "=======" + e.getStackTrace().toString());
		} finally {
			// When a ReconnectEvent was already posted, no ExceptionEvent is sent, so only one
			// reconnect path runs. Example: an exception with reconnecting false gives errorFlag
			// 1; a stream that ends normally gives 0.
			if (!owner.reconnecting) {
				final ExceptionEvent exceptionEvent = new ExceptionEvent();
				exceptionEvent.setErrorFlag(owner.failed ? 1 : 0);
				EventBus.getDefault().post(exceptionEvent);
				Logger.checkStorage("=======re connectd==finally===========");
			}

			owner.failed = false;
			owner.reconnecting = false;
		}
	}
}
