/*
 * A SpannableStringBuilder declared Serializable, holding styled text such as Comment's content
 * spans.
 */
package com.dralelin.news.common.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 自定义类，保存文本样式
 */
public class StyledText extends SpannableStringBuilder implements Serializable {

    public StyledText(String s) {
        super(s);
    }

    public StyledText(){
    }

}
