/*
 * Stand-in for UploadProgress of the media upload SDK (com.media.upload.api, not served): what the
 * Uploader reports for a file it has staged; the app reads it as com.a.a.a.b_2.
 */
package com.media.upload.api;

import com.a.a.a.b_2;

public class UploadProgress extends b_2 {

	public UploadProgress(String mediaPath, String picturePath) {
		super(mediaPath, picturePath);
	}
}
