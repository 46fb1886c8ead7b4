/*
 * Plain holder pairing a text label and a count with a Bitmap icon; its fields are public and set
 * directly.
 */
package com.dralelin.news.common.model;

import android.graphics.Bitmap;

public class ImageItem {
    public String label;
    public int count;
    public Bitmap icon;// 图片

    public ImageItem(){

    }

    public ImageItem(String label,int count,Bitmap icon){
        this.label=label;
        this.count=count;
        this.icon=icon;
    }

}
