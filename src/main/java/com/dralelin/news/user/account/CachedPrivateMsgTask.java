/*
 * Delivers a private message list to the listener, first from a memory cache when allowed and then
 * from the network. A cache hit is reported at once with code 204, and the network request is sent
 * regardless. A listener can therefore receive 204 twice: once with cached data and once from
 * PrivateMsgDetailHandler, which reads this task's fields and may write the fresh result back to
 * the cache.
 */
package com.dralelin.news.user.account;

import android.content.Context;
import android.text.Spannable;

import com.b.a.a.u;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.dralelin.news.R;
import com.dralelin.news.common.model.ChatMessage;
import com.dralelin.news.common.model.MessageListResult;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.RequestHelper;
import com.dralelin.news.request.ResultCallback;

import java.util.List;

/**
 * 显示私信
 * 
 */
class CachedPrivateMsgTask implements Runnable {
	
	final UserApi owner;
	final String key;
	final MemoryCacheAware cache;
	final boolean forceRefresh;
	final ResultCallback listener;
	/** 网络处理 **/
	final Context context;
	final u loader;
	final String cacheType;
	
	CachedPrivateMsgTask(UserApi owner, String key,
			MemoryCacheAware cache, boolean forceRefresh,
			ResultCallback listener, Context context, u loader,
			String cacheType) {
		super();
		this.owner = owner;
		this.key = key;
		this.cache = cache;
		this.forceRefresh = forceRefresh;
		this.listener = listener;
		this.context = context;
		this.loader = loader;
		this.cacheType = cacheType;
	}

	@Override
	public void run() {

		// The cache is read only when key is non-null, an entry exists and forceRefresh is false;
		// the entry is cast to MessageListResult, so any other type stored under the key throws
		// here.
		if (key != null && cache.get(key) != null && !forceRefresh) {
			MessageListResult cackMsg = (MessageListResult) cache.get(key);
	         List<ChatMessage> messages = cackMsg.getMessages();
	            // Spannable content is recomputed for every cached message before delivery,
	            // overwriting what the cached objects held.
	            for (ChatMessage chatMessage : messages) {
	                com.dralelin.news.common.model.SpannableMessage span =  NetworkUtils2.formatContent(chatMessage.getContent());
	                chatMessage.setSpannableContent(span);
	            }
			listener.onResult(204, cackMsg);
		}

		// 网络处理
		String url = NetworkUtils2.getUrl(R.string.search_private_msg_detail);
		// The handler's callbacks run on the looper of UserApi.responseThread, not on the caller's
		// thread.
		RequestHelper.get(context, url, loader, new PrivateMsgDetailHandler(this, UserApi.responseThread.getLooper()));
	}

}
