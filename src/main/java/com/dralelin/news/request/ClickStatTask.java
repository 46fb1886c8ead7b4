/*
 * Uploads stored button-click statistics. doInBackground reads every ButtonClick from the local
 * database off the main thread. onPostExecute then turns them into a JSON array, on the main
 * thread, and passes it to the request manager's recordClick with NewsApi's callback. When nothing
 * was read, code 230 goes to the callback and no request is made.
 */
package com.dralelin.news.request;

import android.os.AsyncTask;

import com.b.a.a.u;
import com.dralelin.news.common.database.StatisticsButtonDao;
import com.dralelin.news.common.model.ButtonClick;
import com.dralelin.news.common.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClickStatTask extends AsyncTask<Void, Void, List<ButtonClick>> {

    final NewsApi owner;

    ClickStatTask(NewsApi newsApi){
        owner = newsApi;
    }

    @Override
    protected List<ButtonClick> doInBackground(Void... params) {
        StatisticsButtonDao statisticsDao = new StatisticsButtonDao(owner.context);
        return statisticsDao.getAllClicks();
    }

    @Override
    protected void onPostExecute(List<ButtonClick> result) {
        if (result != null && result.size() != 0) {
            u params = new u();
            JSONArray arrays = new JSONArray();
            try {
                // For example, two clicks on area 3 of type 1 stored as one record give
                // {"clickArea":3,"clickType":1,"clickNum":2,"userId":...}. The array string is
                // sent under clickTotalJson.
                for (int i = 0; i < result.size(); i++) {
                    JSONObject json = new JSONObject();
                    json.put("clickArea", result.get(i).getClickArea());
                    json.put("clickType", result.get(i).getClickType());
                    json.put("clickNum", result.get(i).getClickNum());
                    json.put("userId", result.get(i).getUserId());
                    arrays.put(json);
                }
                String name = "clickTotalJson";
                params.put(name, arrays.toString());
                Logger.checkStorage("上传点击统计:" + arrays.toString());
                owner.requestManager.recordClick(params, owner.context, owner.callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            owner.callback.onResult(230, "");
        }
    }
}
