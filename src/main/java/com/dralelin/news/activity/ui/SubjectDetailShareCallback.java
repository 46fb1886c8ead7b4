/*
 * Relays share results to SubjectDetailActivity: success posts message 113, failure posts 114, and
 * a plain message posts nothing. Every path then renames the file through
 * FileUtils.renameFileToDat, after any post.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.common.util.FileUtils;

class SubjectDetailShareCallback implements MessageCallback {

	final SubjectDetailActivity activity;

	SubjectDetailShareCallback(SubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String file) {
		activity.postMessage(113, 0, 0, null);
		FileUtils.renameFileToDat(file);
	}

	@Override
	public void onFailure(String file) {
		activity.postMessage(114, 0, 0, null);
		FileUtils.renameFileToDat(file);
	}

	@Override
	public void onMessage(String file) {
		FileUtils.renameFileToDat(file);
	}
}
