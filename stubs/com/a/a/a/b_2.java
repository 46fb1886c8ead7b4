/*
 * Stand-in for the obfuscated result type of the media upload SDK (com.media.upload.api, not served),
 * under the name the app reads it by (com.a.a.a.b_2): the two local files an upload step hands back.
 */
package com.a.a.a;

public class b_2 {
	private final String mediaPath;
	private final String picturePath;

	public b_2(String mediaPath, String picturePath) {
		this.mediaPath = mediaPath;
		this.picturePath = picturePath;
	}

	/** The chosen media file (the video, or the picture itself). */
	public String a() {
		return mediaPath;
	}

	/** The picture file (the picture itself, or the video's preview picture). */
	public String b() {
		return picturePath;
	}
}
