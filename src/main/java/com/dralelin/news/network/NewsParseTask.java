/*
 * Parses a JSON string into a NewsListResult when run and reports it with code 54. If parsing
 * throws, it reports code 0 with the localized JSON-error text.
 */
package com.dralelin.news.network;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.model.NewsListResult;

import org.json.JSONException;

class NewsParseTask implements Runnable {
    final NewsApi owner;
    final String json;
    final ResultCallback callback;

    NewsParseTask(NewsApi owner, String json, ResultCallback callback) {
        this.owner = owner;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            NewsListResult newsListResult = NewsListResult.parseNewsListResult(json, true);
            // The network handlers set this flag to false, while this path sets it true, so the
            // flag differs between the two sources.
            newsListResult.setFlagged(true);
            callback.onResult(54, newsListResult);

        } catch (JSONException e) {
            callback.onResult(0,
                    NewsApplication.getInstance().getString(R.string.get_json_exception));

        }
    }
}
