/*
 * Looks up every view of one upload row once, when the row is inflated, and keeps them in fields
 * that UploadListAdapter.getView sets on each bind instead of searching the row again. The adapter
 * stores the holder as the row's tag, so it lives as long as the recycled row.
 */
package com.dralelin.news.activity.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.R;

class UploadItemHolder {

	final UploadListAdapter adapter;

	public UploadItemHolder(UploadListAdapter adapter, View convertView) {
		super();
		this.adapter = adapter;

		// These three IDs are the ones ItemActionListener switches on, which is how the listener
		// attached to each control knows which action to run.
		this.deleteView = (ImageView) convertView.findViewById(R.id.btnDelete);
		this.uploadButton = (Button) convertView.findViewById(R.id.btnUpload);
		this.checkButton = (Button) convertView.findViewById(R.id.btnCheck);

		this.nameView = (TextView) convertView.findViewById(R.id.txtName);
		this.imageView1 = (ImageView) convertView.findViewById(R.id.imgImg1);
		this.imageView2 = (ImageView) convertView.findViewById(R.id.imgImg2);
		this.imageView3 = (ImageView) convertView.findViewById(R.id.imgImg3);
		this.imageView4 = (ImageView) convertView.findViewById(R.id.imgImg4);

		this.statusView = (TextView) convertView.findViewById(R.id.txtStatus); // 审核状态
		this.createView = (TextView) convertView.findViewById(R.id.txtCreate);
		this.playView = (ImageView) convertView.findViewById(R.id.imgPlay);
		this.videoView = (ImageView) convertView.findViewById(R.id.imgVideo);

		this.videoLayout = (RelativeLayout) convertView
				.findViewById(R.id.layVideo);
		this.imageLayout = (LinearLayout) convertView.findViewById(R.id.layImg);

		this.remarkView = (TextView) convertView
				.findViewById(R.id.txtCheckRemark);
	}

	/**
	 * getView shows exactly one of these two layouts, chosen by the item's material type.
	 */
	RelativeLayout videoLayout;
	LinearLayout imageLayout;
	ImageView videoView;
	/**
	 * These hold up to the first four materials in order; slots without a material are set
	 * invisible.
	 */
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	private ImageView playView;

	ImageView deleteView;
	TextView nameView;
	TextView createView;
	Button uploadButton; // 上传按钮
	Button checkButton; // 查看按钮(审核通过)
	TextView statusView;
	TextView remarkView; // 审核未通过的原因

}
