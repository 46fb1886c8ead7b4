/*
 * Toggles a picture's selected state, which is kept in the item's read flag, and mirrors it on the
 * cell's checkbox. New selections are refused once the limit of eight minus owner.columnCount is
 * reached.
 */
package com.dralelin.news.activity.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.util.ToastHelper;

class SelectClickListener implements View.OnClickListener {	
	
	final SelectPictureAdapter owner;
	final NewsItem2 item;
	final CheckBox checkBox;

	SelectClickListener(SelectPictureAdapter owner, NewsItem2 item, CheckBox checkBox){
		this.owner = owner;
		this.item = item;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(View v) {
	
        // Only an unselected item can be refused. For example, columnCount 3 with 5 selected gives
        // 5+3=8, so the tap is undone and the toast says 5; deselecting always passes this check.
        if(owner.countSelected()+owner.columnCount>=8&&!item.isRead()) {
        	item.setRead(false);
        	checkBox.setChecked(false);
        	ToastHelper.showHudToast(owner.context, R.drawable.sad, "最多能选择"+(8-owner.columnCount)+"张图片");        				       				
        }
        else{
        	item.setRead(!item.isRead() ? true : false);
        	checkBox.setChecked(item.isRead() ? true : false);
        }
	}

}
