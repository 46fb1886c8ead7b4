/*
 * Makes SpannableStringBuilder Serializable so spanned comment text can be stored inside
 * Serializable models such as Comment2.
 */
package com.dralelin.news.common.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class SpannableText extends SpannableStringBuilder implements Serializable{
	public SpannableText(){
		super();
	}
	public SpannableText(String string){
		super(string);
	}
}
