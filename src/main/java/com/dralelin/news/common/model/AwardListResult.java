package com.dralelin.news.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardListResult {
    private List awards;
    private boolean hasNextPage;
    private String msg;
    private boolean state;

    /**
     * There is no status check. state, msg and hasNextPage are copied as sent, and a missing key
     * leaves false or null. Items go into this result's list returned by getAwards(), which is
     * set only when "awardList" is present.
     */
    public static AwardListResult parseAwardList(String json) throws JSONException {
        AwardListResult result = new AwardListResult();
        JSONObject obj = new JSONObject(json);

        if(obj.has("state")) {
            result.setState(obj.optBoolean("state"));
        }

        if(obj.has("msg")){
            result.setMsg(obj.optString("msg"));
        }

        if(obj.has("hasNextPage")){
            result.setHasNextPage(obj.optBoolean("hasNextPage"));
        }

        if(obj.has("awardList")){
            JSONArray iP=obj.optJSONArray("awardList");
            result.awards =new ArrayList(iP.length());
            for(int i=0; i<iP.length(); i++){
                GoodsItem item = new GoodsItem(iP.optJSONObject(i));
                result.awards.add(item);
            }
        }
        return result;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }

    public List getAwards() {
        return awards;
    }
}
