/*
 * Pages through a subject's pictures with UrlPhotoPagerAdapter. onPageSelected keeps
 * currentPosition in step, and both the index text and the save action read it. Saving runs on a
 * worker thread, sharing goes through ShareInfo, and both report back by postMessage to
 * handleMessage, which shows a toast for each outcome. Every path that reads pictures relies on it
 * being non-null, which onCreate ensures by putting in an empty list.
 */
package com.dralelin.news.activity.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.UrlPhotoPagerAdapter;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品图集: the pictures of a subject (extra "subject", materialType 1) in a zoomable pager, with the
 * page index, save of the picture shown and share of the subject.
 */
public class SubjectAlbumActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private SubjectInfo subject;
	private List pictures;
	private ViewPager mViewPager;
	private TextView mTxtImgCount;
	private int currentPosition = 0;
	private SubjectAlbumHandler handler = new SubjectAlbumHandler(this);

	/** Share results come back as 113 (shared) and 114 (failed). */
	MessageCallback shareListener = new MessageCallback() {
		@Override
		public void onSuccess(String file) {
			// Whatever the outcome, the file handed back is passed to FileUtils.renameFileToDat.
			// Success and failure also post a message for the toast.
			postMessage(113, 0, 0, null);
			FileUtils.renameFileToDat(file);
		}

		@Override
		public void onFailure(String file) {
			postMessage(114, 0, 0, null);
			FileUtils.renameFileToDat(file);
		}

		@Override
		public void onMessage(String file) {
			FileUtils.renameFileToDat(file);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_subject_album);
		subject = (SubjectInfo) getIntent().getSerializableExtra("subject");
		// With no subject or no materials the list is empty, so the pager has no pages and the
		// index reads 0/0.
		pictures = subject == null || subject.getMaterialUrls() == null ? new ArrayList() : subject.getMaterialUrls();

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mTxtImgCount = (TextView) findViewById(R.id.txtImgCount);
		findViewById(R.id.back_btn).setOnClickListener(new SubjectAlbumClickListener(this));
		findViewById(R.id.imgSave).setOnClickListener(new SubjectAlbumSaveClickListener(this));
		findViewById(R.id.imgShare).setOnClickListener(new SubjectAlbumShareClickListener(this));
		// Without a subject the name view keeps its layout text.
		if (subject != null) {
			((TextView) findViewById(R.id.txtSubjectName)).setText(subject.getSubjectName());
		}

		// The adapter uses this context to create each PhotoView.
		mViewPager.setAdapter(new UrlPhotoPagerAdapter(getApplicationContext(), pictures));
		mViewPager.setOnPageChangeListener(this);
		// Sets the first label before any page change: 1/n, or 0/0 for an empty album.
		showIndex();
	}

	final void postMessage(int what, int arg1, int arg2, Object obj) {
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		handler.sendMessage(msg);
	}

	/**
	 * 1: a picture was saved (obj its file) or not (obj null); 113/114: share result.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// obj is the saved file's path, or the local path itself for a picture already on
				// the device.
				if (msg.obj != null) {
					ToastHelper.showHudToast(getApplicationContext(), R.drawable.hook, "图片已保存到" + msg.obj);
				} else {
					ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, "保存失败");
				}
				break;
			case 113:
				ToastHelper.showHudToast(getApplicationContext(), R.drawable.hook, getString(R.string.share_ok));
				break;
			case 114:
				ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, getString(R.string.share_error));
				break;
			default:
				break;
		}
	}

	public void ViewClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finishWithTransition();
				break;
			case R.id.imgSave:
				savePicture();
				break;
			case R.id.imgShare:
				// Sharing needs both a subject and at least one picture; otherwise a no-content
				// toast is shown.
				if (subject != null && !pictures.isEmpty()) {
					ShareInfo.showShareSubject(getApplication(), subject, null, null, subject.getShareUrl(), shareListener);
				} else {
					ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.no_share_content));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A local picture is on the phone already; a server picture is downloaded into the image
	 * folder on a worker thread.
	 */
	private void savePicture() {
		// Guards against an empty album, where currentPosition 0 is not a valid index.
		if (currentPosition >= pictures.size()) {
			return;
		}
		final String path = ((NewsItem2) pictures.get(currentPosition)).getUrl();
		if (TextUtils.isEmpty(path)) {
			postMessage(1, 0, 0, null);
		} else if (path.contains(StoragePaths.externalRoot)) {
			postMessage(1, 0, 0, path);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The name is the part after the last "/", so "img/2/x.jpg" gives "x.jpg".
					// With no "/", lastIndexOf returns -1 and the whole path is kept.
					String name = path.substring(path.lastIndexOf("/") + 1);
					// Uses the same base string the pager uses, so the download fetches the
					// picture being shown.
					long size = FileUtils.downloadFile(StoragePaths.imageDir, getString(R.string.activity_image_url) + path, name);
					// A size above zero counts as saved. Anything else sends null, which
					// handleMessage shows as a failure.
					postMessage(1, 0, 0, size > 0 ? StoragePaths.imageDir + "/" + name : null);
				}
			}).start();
		}
	}

	private void showIndex() {
		// Shows a 1-based index, so page 0 of 4 reads 1/4.
		mTxtImgCount.setText(pictures.isEmpty() ? "0/0" : (currentPosition + 1) + "/" + pictures.size());
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		showIndex();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
