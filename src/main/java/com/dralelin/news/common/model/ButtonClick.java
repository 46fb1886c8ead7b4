/*
 * Holds a record whose four values are fixed by the constructor and read through getters.
 */
package com.dralelin.news.common.model;

/**
 * Click statistics of one button area for a user, as kept by StatisticsButtonDao and uploaded in
 * batches.
 */
public class ButtonClick {

    private int clickArea;
    private int clickType;
    private int clickNum;
    private String userId;

    /**
     * The arguments come in the order area, type, click count, user id; the three ints can be
     * swapped without a compile error.
     */
    public ButtonClick(int clickArea, int clickType, int clickNum, String userId) {
        this.clickArea = clickArea;
        this.clickType = clickType;
        this.clickNum = clickNum;
        this.userId = userId;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getClickType() {
        return clickType;
    }

    public int getClickNum() {
        return clickNum;
    }

    /** Clicks carried by this record. */
    public int getCount() {
        // Returns clickNum, the same value as getClickNum.
        return clickNum;
    }

    public String getUserId() {
        return userId;
    }
}
