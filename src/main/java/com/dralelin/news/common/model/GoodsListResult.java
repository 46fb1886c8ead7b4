/*
 * Turns one page of a goods-list JSON response into a result object. parseJson reads the status,
 * message and integral rules, then the user's integral and nickname, then the next-page flag, and
 * finally builds one GoodsItem per array element. Callers get instances through parseJson, and the
 * setters are what parseJson uses to fill them.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListResult implements Serializable {
    private boolean state;
    private String msg;

    private int integral;
    private String nickName;
    private String integralRules;

    private boolean hasNextPage;

    /**
     * The goods parsed for this page only.
     */
    private List goodsList;

    /**
     * Malformed JSON text throws JSONException to the caller, but missing keys do not, since the
     * opt reads return false, an empty string or 0.
     */
    public static GoodsListResult parseJson(String json) throws JSONException {
        GoodsListResult result = new GoodsListResult();

        JSONObject jsonObj = new JSONObject(json);
        result.setState(jsonObj.optBoolean("state"));
        result.setMsg(jsonObj.optString("msg"));
        result.setIntegralRules(jsonObj.optString("integralRules"));
        JSONObject userInfo  = jsonObj.optJSONObject("userInfo");
        // Without userInfo, integral stays 0 and nickName stays null.
        if(userInfo!=null) {
            result.setIntegral(userInfo.optInt("integral"));
            result.setNickName(userInfo.optString("nickName"));
        }
        result.setHasNextPage(jsonObj.optBoolean("hasNextPage"));

        JSONArray goodArray = jsonObj.optJSONArray("goodsList");
        // A missing goodsList array leaves goodArray null, and the resulting exception lands in
        // the catch below, as does any JSONException from a GoodsItem. Either way the whole list
        // becomes empty, so getGoodsList never returns null after parseJson.
        try {
            result.goodsList = new ArrayList(goodArray.length());
            for(int i=0;i<goodArray.length();i++){
                GoodsItem userItem = new GoodsItem(goodArray.optJSONObject(i));
                result.goodsList.add(userItem);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result.goodsList = new ArrayList(0);
        }

        return result;
    }

    public String getIntegralRules() {
        return integralRules;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIntegralRules(String integralRules) {
        this.integralRules = integralRules;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getIntegral() {
        return integral;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMsg() {
        return msg;
    }

    public List getGoodsList() {
        return this.goodsList;
    }

    public boolean isState() {
        return state;
    }
}
