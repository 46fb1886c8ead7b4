/*
 * Opens the page behind a tapped activity-list row: items of type "1" go to ImpoliteHomeActivity,
 * and all others go to WapActivity with the item's URL in the url extra, which WapActivity reads
 * in onCreate.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dralelin.news.common.model.ActivityItem;

class ActivityCenterItemClickListener implements AdapterView.OnItemClickListener {
	
	final AcitivityCenterActivity activity;

	ActivityCenterItemClickListener(AcitivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.activityList directly, so the list must line up with the
        // adapter's rows.
        if (((ActivityItem) activity.activityList.get(position)).getType().equals("1")) {
            Intent intent = new Intent(activity, ImpoliteHomeActivity.class);
            activity.startActivity(intent);
        }else{
            Intent intent2 = new Intent(activity, WapActivity.class);
            intent2.putExtra("url", ((ActivityItem) activity.activityList.get(position)).getUrl());
            activity.startActivity(intent2);
        }
	}
}
