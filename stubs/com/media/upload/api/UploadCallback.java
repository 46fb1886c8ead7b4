/*
 * Stand-in for UploadCallback of the media upload SDK (com.media.upload.api, not served): the two
 * reports the app receives from an Uploader.
 */
package com.media.upload.api;

public interface UploadCallback {

	void onUploadProgress(UploadProgress uploadProgress);

	void onUploadFailed(String message);
}
