/*
 * Public static suffix strings and integer kind values, none of them final.
 */
package com.dralelin.news.common.storage;

public class ImageSuffixes {

	public static String suffixBigBig = "_bigbig";

	public static int kindThree = 3;
	
	public static int kindFour = 4;

	public static String suffixBig = "_big";
	
	public static String suffixSmall = "_small";

	public static int kindOne = 1;

}
