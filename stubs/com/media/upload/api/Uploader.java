/*
 * Stand-in for Uploader of the media upload SDK (com.media.upload.api, not served). It takes the file
 * the user chose (a path, or the file:// result of a pick or capture that the app hands on with
 * handleActivityResult), stages it on a worker thread and reports it through UploadCallback:
 * onUploadProgress with the media file and its picture (for a video, a preview picture written into the
 * given folder on external storage), or onUploadFailed with the reason. The app itself then sends the
 * staged files to the server (UploadInfoActivity / UploadClient).
 */
package com.media.upload.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dralelin.news.activity.ui.ActivityResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

public class Uploader {
	private final UploadCallback callback;
	private final int uploadType;
	private final String folder;
	private final boolean flag;
	private ActivityResultListener stateListener;

	/**
	 * @param callback   receives the reports
	 * @param uploadType kind of upload asked for by the caller (kept as given)
	 * @param folder     folder under external storage for the files the uploader writes
	 * @param flag       the caller's option (kept as given)
	 */
	public Uploader(UploadCallback callback, int uploadType, String folder, boolean flag) {
		this.callback = callback;
		this.uploadType = uploadType;
		this.folder = folder;
		this.flag = flag;
	}

	public void setStateListener(ActivityResultListener stateListener) {
		this.stateListener = stateListener;
	}

	/** Stages the file at filePath; without a path there is nothing to upload yet. */
	public void startUpload(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			stage(filePath);
		}
	}

	/** Takes the file that a pick or capture returned in data. */
	public void handleActivityResult(int requestCode, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			callback.onUploadFailed("no file chosen");
			return;
		}
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			stage(uri.getPath());
		} else {
			callback.onUploadFailed("unsupported file: " + uri);
		}
	}

	private void stage(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(path);
				if (!file.isFile()) {
					callback.onUploadFailed("no such file: " + path);
					return;
				}
				String type = URLConnection.guessContentTypeFromName(file.getName());
				if (type != null && type.startsWith("video/")) {
					String picture = writePreview(file);
					if (picture == null) {
						callback.onUploadFailed("no preview for " + path);
					} else {
						callback.onUploadProgress(new UploadProgress(file.getAbsolutePath(), picture));
					}
				} else {
					callback.onUploadProgress(new UploadProgress(file.getAbsolutePath(), file.getAbsolutePath()));
				}
			}
		}, "uploader").start();
	}

	private String writePreview(File video) {
		Bitmap preview = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
		if (preview == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), folder == null ? "" : folder);
		dir.mkdirs();
		File out = new File(dir, video.getName() + ".jpg");
		OutputStream os = null;
		try {
			os = new FileOutputStream(out);
			preview.compress(Bitmap.CompressFormat.JPEG, 90, os);
			return out.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			preview.recycle();
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
