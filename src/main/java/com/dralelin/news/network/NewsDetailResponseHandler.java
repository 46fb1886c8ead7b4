/*
 * Handles the network response for one news detail. A parsed item is reported with code 40, and
 * any id other than "-1" is also stored through NewsDao. On every failure path the shared
 * SessionState gets a message in its name and its index raised by one, and the callback is given
 * code 0. Callers can read that index as a running count of failures, for example 0 rising to 2
 * after two failed requests.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.request2.SessionState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NewsDetailResponseHandler extends ab {

    final NewsApi owner;
    final SessionState retryTracker;
    final ResultCallback callback;
    final String newsId;

    NewsDetailResponseHandler(NewsApi api, Looper looper, SessionState session, ResultCallback callback, String newsId) {
        super(looper);
        this.owner = api;
        this.retryTracker = session;
        this.callback = callback;
        this.newsId = newsId;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String content) {
        Logger.checkStorage("==============301=====getNewsDetailByNetWork=====[" + content.toString() + "]");
        try {
            JSONObject json = new JSONObject(content);
            NewsItem newsItem = NewsItem.parseNewsDetail(json);
            // False marks an item that came from the network, as opposed to a database copy.
            if(newsItem!=null)
            	newsItem.setListInto(false);
            if(newsItem==null){
            	retryTracker.setName("数据请求失败");
            	retryTracker.setIndex(retryTracker.getIndex() + 1);
            }
            // Unlike the other failure paths, an unparseable detail reports the message string
            // rather than the SessionState.
            callback.onResult(newsItem==null?0:40, newsItem==null?"数据请求失败":newsItem);
            // The id "-1" skips the database write; any other id stores the detail after the
            // callback has already run.
            if(!newsId.equals("-1")){
            	new NewsDao(NewsApplication.getInstance()).saveNewsDetail(newsItem);
            }
        } catch (JSONException e) {
        	// Malformed JSON records the localized JSON error text and passes the SessionState
        	// itself to the callback.
        	retryTracker.setName(NewsApplication.getInstance().getString(R.string.get_json_exception));
        	retryTracker.setIndex(retryTracker.getIndex() + 1);
        	callback.onResult(0, retryTracker);
        }
    }

    @Override
    public void onFailure(int total, Header[] headers, String content, Throwable error) {
    	if(NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())){
    		// With a network present, a first argument of 0 gets a fixed message, and any other
    		// value stores the response body as the name. For example a failure passing 500 and
    		// body "x" records "x".
    		if(total==0){
    			retryTracker.setName("请求服务器数据失败");
    			retryTracker.setIndex(retryTracker.getIndex() + 1);
    	        callback.onResult(0, retryTracker);
    		}else{
    			retryTracker.setName(content);
    			retryTracker.setIndex(retryTracker.getIndex() + 1);
    	        callback.onResult(0, retryTracker);
    		}
		}else{
			// No network at all records the localized network-error text.
			retryTracker.setName(NewsApplication.getInstance().getString(R.string.network_exception_message));
			retryTracker.setIndex(retryTracker.getIndex() + 1);
	        callback.onResult(0, retryTracker);
		}
    }
}
