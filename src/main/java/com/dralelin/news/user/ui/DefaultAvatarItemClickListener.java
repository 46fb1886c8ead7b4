/*
 * Grid item click handler. It records the clicked position and that row's photo URL on the
 * activity, then shows the photo in a popup anchored under the title bar with no offset.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.PhotoItem;
import com.dralelin.news.common.view.AvatarShowPopup;

class DefaultAvatarItemClickListener implements AdapterView.OnItemClickListener {
	final DefaultAvatarActivity activity;
	private AvatarShowPopup progressDialog;

	DefaultAvatarItemClickListener(DefaultAvatarActivity avatarActivity) {
		activity = avatarActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		activity.avatarUrl = ((PhotoItem) activity.adapter.getItem(position)).getPhoto();
		
		// The popup is built on the first click and reused afterwards, so later clicks reload the
		// image in the same popup instead of stacking new ones.
		if (progressDialog == null) {
			progressDialog = new AvatarShowPopup(activity);
		}
        progressDialog.loadAvatar(activity.avatarUrl);
        // 显示头像
        progressDialog.showAsDropDown(activity.findViewById(R.id.title_lay), 0, 0);
	}
}
