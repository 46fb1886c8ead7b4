/*
 * Holds one news channel's display settings (name, two icon names, numeric type, color and default
 * flag) plus UI state for selection and sort order. Instances come either from the full
 * constructor or from the empty one followed by readFromJson, and parseList builds a whole list
 * that way from a JSON array. Equality compares only the channel type, so list lookups such as
 * indexOf or contains treat two entries with the same type as the same channel. The alias getters
 * at the end return the same fields under the names other classes use.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.dralelin.news.common.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelInfo implements Serializable {
    private String channelName;
    private String iconName;
    private String vIconName;
    /**
     * Numeric channel type; it is the only field equals compares and is also what getChannelId
     * returns.
     */
    private int channelType;
    private String channelColor;
    private int defaultChannel;/*是否为默认栏目*/
    private boolean selected = false;


    /**
     * readFromJson never fills this, so parsed items keep 0 until setSortOrder is called.
     */
    public int sortOrder;

    public ChannelInfo(String channelName, String iconName,String vIconName, int channelType, String channelColor, int defaultChannel) {
        this.iconName = iconName;
        this.channelName = channelName;
        this.vIconName = vIconName;
        this.channelType = channelType;
        this.channelColor = channelColor;
        this.defaultChannel = defaultChannel;
    }

    public ChannelInfo() {

    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Does not use or change this object's fields. It returns null, not an empty list, for a null
     * or empty array and also when any element fails, so callers never get a partial list.
     * Example: an array of three objects yields three new ChannelInfo items in the same order.
     */
    public List parseList(JSONArray jsonArray) {
        try {
            if (jsonArray == null || jsonArray.length() == 0) {
                return null;
            }

            List<ChannelInfo> listData = new ArrayList<ChannelInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ChannelInfo item = new ChannelInfo();
                item.readFromJson(jsonObject);
                listData.add(item);

            }
            return listData;
        } catch (Exception ex) {
            Logger.error(ex.toString());
            ex.printStackTrace();
            return null;
        }
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    /**
     * Copies only keys that are present and leaves other fields at their current values, so it can
     * also update an existing instance. The JSON keys channelIconName and isDefaultChannel fill
     * iconName and defaultChannel. A value that cannot be read as the needed type throws inside
     * the try, is logged, and stops reading, so fields set before it stay set.
     */
    public void readFromJson(JSONObject jsonObject) {

        try {
            if (jsonObject == null || jsonObject.equals("")) {
                return;
            }
            if (jsonObject.has("channelName")) { //栏目名称
                channelName = jsonObject.getString("channelName");
            }
            if (jsonObject.has("channelIconName")) {  //栏目图标名称上
                iconName = jsonObject.getString("channelIconName");
            }
            if (jsonObject.has("vIconName")) {  //栏目图标名称V
                vIconName = jsonObject.getString("vIconName");
            }
            if (jsonObject.has("channelType")) { //栏目类型
                channelType = jsonObject.getInt("channelType");
            }
            if (jsonObject.has("channelColor")) { //栏目颜色
                channelColor = jsonObject.getString("channelColor");
            }
            if (jsonObject.has("isDefaultChannel")) {  //是否是默认栏目
                defaultChannel = jsonObject.getInt("isDefaultChannel");
            }
        } catch (Exception ex) {
            Logger.error(ex.toString());
            ex.printStackTrace();
        }
    }

    public void setSelected(boolean isSelected){
        selected = isSelected;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setDefaultChannel(int defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setVIconName(String vIconName) {
        this.vIconName = vIconName;
    }

    public String getVIconName() {
        return vIconName;
    }

    public void setChannelColor(String channelColor) {
        this.channelColor = channelColor;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Two channels are equal when their channelType values match, whatever their names or colors;
     * any object that is not a ChannelInfo, including null, gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof ChannelInfo) {
            ChannelInfo another = (ChannelInfo) o;
            result = getChannelType() == another.getChannelType();
        }
        return result;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getChannelColor() {
        return channelColor;
    }

    public int getDefaultChannel() {
        return defaultChannel;
    }

    // The forms in which other classes call the members above.

    public String getName() {
        return getChannelName();
    }

    /**
     * The channel id here is the channelType value.
     */
    public int getChannelId() {
        return getChannelType();
    }

    /**
     * getColor, getBgColor, getBadgeColor and getDescription all return channelColor.
     */
    public String getColor() {
        return getChannelColor();
    }

    public String getBgColor() {
        return getChannelColor();
    }

    public String getBadgeColor() {
        return getChannelColor();
    }

    public String getDescription() {
        return getChannelColor();
    }

    /**
     * getBadgeName, getIconPath and getLevelId all return iconName.
     */
    public String getBadgeName() {
        return getIconName();
    }

    public String getIconPath() {
        return getIconName();
    }

    public String getLevelId() {
        return getIconName();
    }
}
