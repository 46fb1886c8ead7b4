/*
 * Shows the local pictures of one folder in a selectable grid and passes the final choice to
 * UploadInfoActivity. SelectPictureLoadTask loads on a worker thread and reports through
 * postMessage; handleMessage then builds the adapter around pictureList. The group screen returns
 * a folder, which starts a reload in mode 2. The big picture screen returns the pictures left
 * chosen, and applySelection merges them into the grid by title. chosenBefore carries the earlier
 * choice through every hand-off and always comes ahead of the new pictures in complete.
 */
package com.dralelin.news.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.SelectPictureAdapter;
import com.dralelin.news.activity.media.LocalImageLoader;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片: 默认文件夹的图片网格(勾选), 可换文件夹(SelectPictureGroupActivity), 点击图片看大图
 * (BigPictureActivity), 完成后带着选中的图片进入 UploadInfoActivity.
 * Extras: enterType (0 from the upload tab, 1 from UploadInfoActivity, which has finished itself),
 * select_picture (the pictures chosen before), subject_object (the subject being edited).
 */
public class SelectPictureActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The two request codes let onActivityResult tell the group picker's answer from the big
	 * view's.
	 */
	private static final int REQUEST_GROUP = 1;
	private static final int REQUEST_BIG_PICTURE = 2;

	LocalImageLoader pictureLoader;
	/** 当前文件夹的图片 */
	List pictureList;
	/** 之前已经选中的图片 */
	private List chosenBefore;
	private int enterType;
	private SubjectInfo subject;

	private GridView mGridView;
	private TextView mEmptyView;
	private SelectPictureAdapter adapter;
	/**
	 * Built around this activity; postMessage queues every message through it.
	 */
	private SelectPictureHandler handler = new SelectPictureHandler(this);
	/** 大图里显示的图片(路径) */
	private List shownTitles = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_select_picture);
		ActivityStack.getInstance().addActivity(this);

		// When the extra is missing the value is 0, the upload-tab entry.
		enterType = getIntent().getIntExtra("enterType", 0);
		Serializable obj = getIntent().getSerializableExtra("select_picture");
		// Copied, so the additions made in complete never change the list held in the caller's
		// intent. A missing extra gives an empty list.
		chosenBefore = obj == null ? new ArrayList() : new ArrayList((List) obj);
		obj = getIntent().getSerializableExtra("subject_object");
		// May be null. complete then sends the pictures alone as intent_object.
		subject = (SubjectInfo) obj;

		mGridView = (GridView) findViewById(R.id.gridPicture);
		mEmptyView = (TextView) findViewById(R.id.txtEmpty);
		mGridView.setOnItemClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(new SelectPictureClickListener(this));
		findViewById(R.id.txtGroup).setOnClickListener(new SelectPictureGroupButtonClickListener(this));
		findViewById(R.id.btnPreview).setOnClickListener(new SelectPicturePreviewClickListener(this));
		findViewById(R.id.btnComplete).setOnClickListener(new SelectPictureCompleteClickListener(this));

		pictureLoader = new LocalImageLoader();
		// Mode 1 loads the default folder.
		new Thread(new SelectPictureLoadTask(this, 1)).start();
	}

	/**
	 * Wraps the four arguments in a Message obtained from the handler and queues it.
	 * Handler.sendMessage may be called from any thread, so worker threads can use this.
	 */
	final void postMessage(int what, int arg1, int arg2, Object obj) {
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		handler.sendMessage(msg);
	}

	/**
	 * 1 and 2: pictureList was loaded (default folder / the folder passed as select_picture_group).
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
			case 2:
				// A list that is still null when the message arrives is replaced by an empty one,
				// so the adapter gets a list and the empty text is shown.
				if (pictureList == null) {
					pictureList = new ArrayList();
				}
				adapter = new SelectPictureAdapter(this, pictureList, chosenBefore.size(), mGridView);
				mGridView.setAdapter(adapter);
				mEmptyView.setVisibility(pictureList.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			default:
				break;
		}
	}

	public void ViewClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;
			case R.id.txtGroup:
				intent = new Intent(this, SelectPictureGroupActivity.class);
				startActivityForResultWithTransition(intent, REQUEST_GROUP);
				break;
			case R.id.btnPreview:
				List selected = selectedPictures();
				// Preview shows only the newly ticked pictures, starting at the first one.
				if (selected.isEmpty()) {
					ToastHelper.showToastRes(getApplicationContext(), R.string.tips_select_photo);
				} else {
					openBigPicture(selected, 0);
				}
				break;
			case R.id.btnComplete:
				complete(selectedPictures());
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a cell opens the whole folder at that cell, not just the current selection.
		openBigPicture(pictureList, position);
	}

	/**
	 * Back from the compose screen's picker goes back to the compose screen with what it had.
	 */
	@Override
	public void onBackPressed() {
		if (enterType == 1) {
			// complete with an empty list sends chosenBefore on unchanged. enterType 1 also skips
			// the empty check there, so the compose screen is always reopened.
			complete(new ArrayList());
		} else {
			ActivityStack.getInstance().finishActivity(this);
			finishWithTransition();
		}
	}

	private List selectedPictures() {
		// Before the first load message there is no adapter, so nothing counts as selected.
		return adapter == null ? new ArrayList() : adapter.getSelectedPictures();
	}

	private void openBigPicture(List pictures, int position) {
		// Records the titles about to be shown, so applySelection later changes only those grid
		// items.
		shownTitles.clear();
		for (Object o : pictures) {
			shownTitles.add(((NewsItem2) o).getTitle());
		}
		Intent intent = new Intent(this, BigPictureActivity.class);
		// ArrayList is Serializable, which putExtra needs here. The copy also keeps the grid's own
		// list out of the intent.
		intent.putExtra("intent_object", new ArrayList(pictures));
		intent.putExtra("select_position", position);
		intent.putExtra("select_picture", (Serializable) chosenBefore);
		// Counts the earlier picks plus the current ones. For example, 3 chosen before and 2
		// ticked here gives 5.
		intent.putExtra("picture_num", chosenBefore.size() + selectedPictures().size());
		intent.putExtra("subject_object", subject);
		startActivityForResultWithTransition(intent, REQUEST_BIG_PICTURE);
	}

	/**
	 * Like BigPictureActivity's "complete": the pictures chosen before plus the new ones go to
	 * UploadInfoActivity, inside the subject when there is one.
	 */
	private void complete(List selected) {
		List pictures = new ArrayList(chosenBefore);
		pictures.addAll(selected);
		// An empty result is refused only on the upload-tab entry. From the compose screen an
		// empty list still goes through, so that screen comes back.
		if (pictures.isEmpty() && enterType != 1) {
			ToastHelper.showToastRes(getApplicationContext(), R.string.tips_select_photo);
			return;
		}
		Intent intent = new Intent(getApplication(), UploadInfoActivity.class);
		intent.putExtra("enterType", 1);
		if (subject != null) {
			// The pictures replace the subject's material list, so the subject alone carries both.
			subject.setMaterialUrls(pictures);
			intent.putExtra("subject_object", subject);
		} else {
			intent.putExtra("intent_object", (Serializable) pictures);
		}
		startActivityWithTransition(intent);
		// Removed from the activity stack and finished, so back from the compose screen does not
		// return here.
		ActivityStack.getInstance().finishActivity(this);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_GROUP:
				if (resultCode == Activity.RESULT_OK && data != null) {
					// Stored on this activity's own intent, because mode 2 loads the folder named
					// by select_picture_group.
					getIntent().putExtra("select_picture_group", data.getStringExtra("select_picture_group"));
					// Mode 2 loads the folder just chosen.
					new Thread(new SelectPictureLoadTask(this, 2)).start();
				}
				break;
			case REQUEST_BIG_PICTURE:
				if (resultCode == Activity.RESULT_OK && data != null) {
					// The big view returns the pictures it left selected; the grid takes that state.
					List chosen = (List) data.getSerializableExtra("intent_object");
					applySelection(chosen == null ? new ArrayList() : chosen);
				} else {
					// "Complete" in the big view has opened UploadInfoActivity already.
					ActivityStack.getInstance().finishActivity(this);
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A picture the big view showed is selected exactly when it came back chosen.
	 */
	private void applySelection(List chosen) {
		// There is nothing to update before the first folder has loaded.
		if (pictureList == null) {
			return;
		}
		// Items are matched by title rather than by object, because the returned pictures are
		// separate objects that came through an intent.
		List chosenTitles = new ArrayList();
		for (Object o : chosen) {
			chosenTitles.add(((NewsItem2) o).getTitle());
		}
		for (int i = 0; i < pictureList.size(); i++) {
			NewsItem2 item = (NewsItem2) pictureList.get(i);
			// Suppose the big view showed A, B and C and returned only B. Then A and C are
			// unselected, B is selected, and grid items outside the shown set keep their state.
			if (shownTitles.contains(item.getTitle())) {
				item.setRead(chosenTitles.contains(item.getTitle()));
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
