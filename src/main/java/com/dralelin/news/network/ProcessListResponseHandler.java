/*
 * Handles a response holding a list of process entries. The body is accepted only when the field
 * named by NetworkUtils2.getResultKey equals NetworkUtils2.getExpectedValue. The "process" array
 * is then parsed by NewsProgress.parseList, flattened through NewsApi.flattenChannels and reported
 * with code 4. Every other outcome reports code 0 with a message.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsProgress;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * process 列表数据加载
 */
class ProcessListResponseHandler extends ab {

    final NewsApi owner;
    final ResultCallback callback;

    ProcessListResponseHandler(NewsApi api,Looper looper, ResultCallback resultCallback) {
        super(looper);
        this.owner = api;
        this.callback = resultCallback;
    }

    @Override
    public void onSuccess(int total, Header[] headers, String content) {
        try {
            JSONObject json = new JSONObject(content);
            String resultKey = NetworkUtils2.getResultKey();
            // getString throws when the result field is missing, which sends the flow to the catch
            // block and its JSON error message.
            String string = json.getString(resultKey);
            boolean validatePass = NetworkUtils2.getExpectedValue().equals(string);
            if (validatePass) {
                if (json.has("process")) {
                    JSONArray processList = json.getJSONArray("process");
                    List dicList = new NewsProgress().parseList(processList);
                    // The parsed entries are flattened by the owning NewsApi before delivery, so
                    // the callback receives the flattened list, not the parsed one.
                    List resultList = owner.flattenChannels(dicList);
                    callback.onResult(4, resultList);
                } else {
                    callback.onResult(0, "获取数据失败");
                }
            } else {
                callback.onResult(0, "获取数据失败");
            }
        } catch (Exception e) {
            // Any exception, whether a JSON error or a failure in parsing or flattening, is
            // reported with the localized JSON error text.
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int total, Header[] headers, String content, Throwable error) {
        // The raw response body is passed on as the failure message.
        callback.onResult(0, content);
    }
}
