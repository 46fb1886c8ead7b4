/*
 * Lists the picture folders found by a background load and returns the tapped folder to the
 * caller. SelectPictureGroupLoadTask runs on its own thread and reports through postMessage;
 * message 1 makes handleMessage bind a GroupAdapter over groupList. A tap puts the folder's cover
 * path in the result as select_picture_group with RESULT_OK. The back button finishes with no
 * result, which SelectPictureActivity ignores because it acts only on RESULT_OK.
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
import com.dralelin.news.activity.adapter.GroupAdapter;
import com.dralelin.news.activity.media.LocalImageLoader;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.MediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹列表: 选中一个文件夹后把它的封面图片路径作为 select_picture_group 返回给
 * SelectPictureActivity, 后者加载该文件夹里的图片.
 */
public class SelectPictureGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	LocalImageLoader pictureLoader;
	/** MediaFolder 列表 */
	List groupList;

	private GridView mGridView;
	private TextView mEmptyView;
	private SelectPictureGroupHandler handler = new SelectPictureGroupHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_select_picture_group);
		mGridView = (GridView) findViewById(R.id.gridGroup);
		mEmptyView = (TextView) findViewById(R.id.txtEmpty);
		mGridView.setOnItemClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(new SelectPictureGroupClickListener(this));

		pictureLoader = new LocalImageLoader();
		new Thread(new SelectPictureGroupLoadTask(this, 1)).start();
	}

	final void postMessage(int what, int arg1, int arg2, Object obj) {
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		handler.sendMessage(msg);
	}

	/**
	 * 1: groupList was loaded.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// A list still null when the message comes is treated as empty, so the empty text is
			// shown.
			if (groupList == null) {
				groupList = new ArrayList();
			}
			mGridView.setAdapter(new GroupAdapter(this, groupList, mGridView));
			mEmptyView.setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The back button.
	 */
	public void handleClick() {
		finishWithTransition();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid has items only after handleMessage has bound groupList, so groupList is set by
		// the time a tap arrives.
		MediaFolder folder = (MediaFolder) groupList.get(position);
		Intent data = new Intent();
		data.putExtra("select_picture_group", folder.getCover());
		setResult(Activity.RESULT_OK, data);
		finishWithTransition();
	}
}
