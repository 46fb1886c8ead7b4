/*
 * Checks a submission response by comparing the field named by NetworkUtils2.getResultKey with
 * NetworkUtils2.getExpectedValue, and reports the outcome with code 2 as a boolean. An HTTP
 * failure reports code 0 with a message; a malformed body reports nothing.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONObject;

class ValidationResponseHandler extends ab {

    final NewsApi owner;
    final ResultCallback callback;
    final Context context;

    ValidationResponseHandler(NewsApi api,Looper looper, ResultCallback resultCallback, Context context) {
        super(looper);
        this.owner = api;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public void onSuccess(int total, Header[] headers, String content) {
    	try {
    		JSONObject jsonObject = new JSONObject(content);
    		String resultKey = NetworkUtils2.getResultKey();
    		String string = jsonObject.getString(resultKey);
    		boolean validatePass = NetworkUtils2.getExpectedValue().equals(string);
    		// A body that parses with a different value reports code 2 with false, which is
    		// distinct from the code 0 failure path.
    		callback.onResult(2, validatePass);
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    @Override
    public void onFailure(int errorCode, Header[] headers, String responseBody,
                  Throwable error) {
    	String message;
    	// This check uses NetworkUtils, not NetworkUtils2. With no network the localized
    	// network-error text is sent; otherwise the fixed submission-failed text is sent.
    	if(!NetworkUtils.isNetworkAvailable(context)){
    		message = context.getString(R.string.net_err);
    	}else{
    		message = "提交失败";
    	}
    	callback.onResult(0, message);
    }
}
