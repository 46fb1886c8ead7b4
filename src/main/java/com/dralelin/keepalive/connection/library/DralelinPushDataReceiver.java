/*
 * Receives two broadcast actions from DralelinPushService. A notification tap becomes an activity
 * launch, chosen by the payload type and by whether NewsHomeActivity is the base of the top task.
 * Raw message data is reposted on the default EventBus. Every launch carries
 * FLAG_ACTIVITY_NEW_TASK because it starts from a receiver Context rather than an Activity.
 */
package com.dralelin.keepalive.connection.library;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralelin.keepalive.connection.library.event.PushMessage;
import com.dralelin.keepalive.connection.library.event.PushPayload;
import com.dralelin.news.activity.ui.ImpoliteHomeActivity;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.news.ui.NewsHomeActivity;

import java.util.List;

import de.greenrobot.event.EventBus;

public class DralelinPushDataReceiver extends BroadcastReceiver {

	/**
	 * Type 1 opens a news detail, type 2 an image view and type 5 ImpoliteHomeActivity; any other
	 * type is ignored. When the target cannot be shown directly, NewsHomeActivity is launched
	 * instead with "ispush" set to true and the same extras.
	 */
	void handlePushMessage(PushMessage message, Context context) {
		PushPayload payload = message.getPayload();
		Logger.checkStorage("=========type=======" + payload.getType());
		Intent intent;
		switch (payload.getType()) {
		case 1:
			//跳转到新闻详情页面
			if (!isNewsHomeOnTop() && ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName()) == null) {
				intent = new Intent(context, NewsHomeActivity.class);
				intent.putExtra("ispush", true);
			} else {
				intent = new Intent(context, NewsDetailActivity.class);
			}
			intent.putExtra(NewsItem.newsIdKey, payload.getNewsId());
			intent.putExtra(NewsItem.newsTypeKey, payload.getType());
			intent.putExtra(NewsItem.channelTypeKey, payload.getChannel().getChannelType());
			intent.putExtra(NewsItem.originalNewsIdKey, payload.getOriginalNewsId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case 2:
			// The payload is packed into a NewsItem sent as the "news" extra. Unlike type 1, only
			// the top-task check decides the target here; ActivityStack is not consulted.
			NewsItem item = new NewsItem();
			item.setNewsId(payload.getNewsId());
			item.setNewsType(payload.getType());
			item.setOriginalNewsId(payload.getOriginalNewsId());
			item.setChannel(payload.getChannel());
			if (isNewsHomeOnTop()) {
				//直接跳到image界面
				intent = new Intent(context, ImageActivity.class);
			} else {
				//应该跳转到新闻首页
				intent = new Intent(context, NewsHomeActivity.class);
				intent.putExtra("ispush", true);
			}
			intent.putExtra("news", item);
			intent.putExtra(NewsItem.newsTypeKey, payload.getType());
			intent.putExtra(NewsItem.originalNewsIdKey, payload.getOriginalNewsId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case 5:
			if (isNewsHomeOnTop()) {
				intent = new Intent(context, ImpoliteHomeActivity.class);
			} else {
				intent = new Intent(context, NewsHomeActivity.class);
				intent.putExtra("ispush", true);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(NewsItem.newsTypeKey, payload.getType());
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks getRunningTasks(1) for the most recent task and returns true when its base activity is
	 * NewsHomeActivity. A null list, an empty list or any other base yields false.
	 */
	public boolean isNewsHomeOnTop() {
		ActivityManager am = (ActivityManager) NewsApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
		if (taskInfos != null) {
			int len = taskInfos.size();
			for (int i = 0; i < len; i++) {
				if ("com.dralelin.news.news.ui.NewsHomeActivity".equals(taskInfos.get(i).baseActivity.getClassName())) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.checkStorage("====intent========" + intent.getAction());
		// Both actions carry the payload under "com.dralelin.push.receiver.data"; the notification
		// action expects a PushMessage there.
		if (intent.getAction().equals("com.dralelin.action.notification.opend.action")) {
			handlePushMessage((PushMessage) intent.getSerializableExtra("com.dralelin.push.receiver.data"), context);
		} else if (intent.getAction().equals("com.dralelin.push.message.data.action")) {
			// The extra is reposted as-is, so EventBus delivers it to the subscribers of its
			// runtime type.
			EventBus.getDefault().post(intent.getSerializableExtra("com.dralelin.push.receiver.data"));
		}
	}
}
