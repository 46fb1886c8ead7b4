/*
 * A SpannableStringBuilder that also declares Serializable, with no added members.
 */
package com.dralelin.news.common.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class SpannableMessage extends SpannableStringBuilder implements Serializable {
}
