/*
 * Three non-final static text sizes, 14, 18 and 22, that any code can reassign.
 */
package com.dralelin.news.common.config;

/**
 * 字体尺寸
 */
public class TextSizes {

	public static int textSizeSmall = 14;

	public static int textSizeMedium = 18;

	public static int textSizeLarge = 22;

}
