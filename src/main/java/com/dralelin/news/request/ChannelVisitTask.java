/*
 * Uploads stored per-channel visit counts. doInBackground reads every ChannelVisit from the local
 * database off the main thread. onPostExecute then packs them into one JSON array, on the main
 * thread, and sends it through NewsApi's request manager with NewsApi's callback. A null or empty
 * read reports code 226 to the callback instead.
 */
package com.dralelin.news.request;

import android.os.AsyncTask;

import com.b.a.a.u;
import com.dralelin.news.common.database.ChannelStatisticsDao;
import com.dralelin.news.common.model.ChannelVisit;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelVisitTask extends AsyncTask<Void, Void, List<ChannelVisit> >{

    final NewsApi owner;

    ChannelVisitTask(NewsApi newsApi){
        owner = newsApi;
    }

    @Override
    protected List<ChannelVisit> doInBackground(Void... params) {
        ChannelStatisticsDao channelDao = new ChannelStatisticsDao(owner.context);
        return channelDao.getAllChannels();
    }

    @Override
    protected void onPostExecute(List<ChannelVisit> result) {
        if(result != null && result.size() != 0){

            JSONArray array = new JSONArray();

            try {
                // Each record becomes one object; for example, channel 5 visited 3 times gives
                // {"channelType":5,"visitCount":3,"userId":...}. The whole array is then sent as a
                // string under channelVisitJson.
                for(int i = 0; i<result.size();i++){
                    JSONObject json = new JSONObject();
                    json.put("channelType", result.get(i).getChannelType());
                    json.put("visitCount", result.get(i).getVisitCount());
                    json.put("userId", result.get(i).getUserId());
                    array.put(json);
                }
                u entity = new u();
                String name = "channelVisitJson";
                entity.put(name, array.toString());
                System.out.println("上传频道统计"+array.toString());
                owner.requestManager.loadStatistics(entity, owner.context,owner.callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }else{
            owner.callback.onResult(226, "");
        }
    }

}
