/*
 * Builds one goods record from a JSON object, copying each top-level field only when its key is
 * present and not JSON null, so absent keys leave null or 0. The nested userData object supplies
 * the user's name and an optional head image URL. The nested goodsDetail object supplies the
 * detail image list and an optional remark, and the getters then expose the parsed values
 * read-only.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsItem implements Serializable {
	/**
	 * These match the JSON key names the JSON constructor reads for goodsId and integral, and they
	 * are not final.
	 */
	public static String goodsIdKey = "goodsId";

	public static String integralKey = "integral";

	private String userName;
	private String headUrl;
	private String date;
	private List imageList;//详情图片
	private String remark;// 备注

	private String goodsId;// 商品id
	private String title;// 商品名称
	private int integral;// 商品积分
	private String awardType;// 类型
	private String image;// 图片
	private String name;

	/**
	 * Leaves every field null or 0.
	 */
	public GoodsItem( ) {

	}

	public GoodsItem(JSONObject json) throws JSONException {
		if (!json.isNull("goodsId")) {
			this.goodsId = json.getString("goodsId");
		}

		if (!json.isNull("title")) {
			this.title = json.getString("title");
		}

		if (!json.isNull("integral")) {
			this.integral = json.getInt("integral");
		}

		if (!json.isNull("image")) {
			this.image = json.getString("image");
		}

		if (!json.isNull("awardType")) {
			this.awardType = json.getString("awardType");
		}
		if (!json.isNull("name")) {
			this.name = json.getString("name");
		}
		if (!json.isNull("date")) {
			this.date = json.getString("date");
		}

		if (!json.isNull("userData")) {
			JSONObject userData = json.getJSONObject("userData");
			// Unlike the other fields, name is read without an isNull check, so a userData object
			// that lacks name makes the constructor throw JSONException.
			this.userName = userData.getString("name");
			if (!userData.isNull("headUrl")) {
				this.headUrl = userData.getString("headUrl");
			}
		}
		if (!json.isNull("goodsDetail")) {
            JSONObject goodsDetail  = json.getJSONObject("goodsDetail");

            // This read sits outside the try, so a goodsDetail without an imageList array throws
            // JSONException from the constructor; when goodsDetail itself is absent, imageList
            // stays null.
            JSONArray images  = goodsDetail.getJSONArray("imageList");
            try {
                this.imageList = new ArrayList(images.length());
                for(int i=0;i<images.length();i++){
                    this.imageList.add(images.getString(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("ex:"+ex);
                // A failure while copying entries throws away any already added and leaves an
                // empty list.
                this.imageList = new ArrayList(0);
            }
			if (!goodsDetail.isNull("remark")){
				this.remark = goodsDetail.getString("remark");
			}
		}
	}


	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getGoodsId() {
		return goodsId;
	}

    public String getTitle() {
        return title;
    }

    public int getIntegral() {
        return integral;
    }

    public String getImage() {
        return image;
    }

    public List getImageList() {
        return imageList;
    }

    public String getRemark() {
        return remark;
    }
}
