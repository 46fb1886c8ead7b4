/*
 * Moves stored share records to the server. doInBackground reads every ShareRecord, clears the
 * table and reports code 228, all before any upload. onPostExecute then packs the records into a
 * JSON array under shareNewsJson and passes it to emptyStatistics with no callback.
 */
package com.dralelin.news.request;

import android.os.AsyncTask;

import com.b.a.a.u;
import com.dralelin.news.common.database.ShareStatisticsDao;
import com.dralelin.news.common.model.ShareRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareStatTask extends AsyncTask<Void, Void, List<ShareRecord>> {

    final NewsApi owner;

    ShareStatTask(NewsApi newsApi) {
        owner = newsApi;
    }

    @Override
    protected List<ShareRecord> doInBackground(Void... params) {
        ShareStatisticsDao shareStatisticsDao = new ShareStatisticsDao(owner.context);
        List<ShareRecord> list = shareStatisticsDao.getAllShares();
        // The table is cleared right after reading, so records do not wait on the upload's
        // outcome.
        shareStatisticsDao.clearShares();
        // Code 228 is sent from the background thread whether or not any records were found.
        owner.callback.onResult(228, "");
        return list;
    }

    @Override
    protected void onPostExecute(List<ShareRecord> result) {
        if (result != null && result.size() != 0) {
            try {
                u params = new u();
                JSONArray arrays = new JSONArray();
                for (int i = 0; i < result.size(); i++) {
                    JSONObject json = new JSONObject();
                    json.put("newsId", result.get(i).getNewsId());
                    json.put("newsType", result.get(i).getNewsType());
                    json.put("channelType", result.get(i).getChannelType());
                    json.put("userId", result.get(i).getUserId());
                    arrays.put(json);
                }
                String name = "shareNewsJson";
                params.put(name, arrays.toString());
                System.out.println("上传分享统计:" + arrays.toString());
                owner.requestManager.emptyStatistics(params, owner.context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
