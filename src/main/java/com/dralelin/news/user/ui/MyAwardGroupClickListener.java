/*
 * Group click listener for the award activity's expandable list. Because onGroupClick returns
 * true, ExpandableListView treats the event as handled and skips its default expand and collapse
 * toggling for every group.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.widget.ExpandableListView;

class MyAwardGroupClickListener implements ExpandableListView.OnGroupClickListener {

		final MyAwardActivity activity;
		
		MyAwardGroupClickListener(MyAwardActivity activity) {
			this.activity=activity;
		}
		
        // consume group clicks so groups never collapse
        @Override
        public boolean onGroupClick(ExpandableListView arg0, View arg1,
                int arg2, long arg3) {
            return true;
        }
    }
