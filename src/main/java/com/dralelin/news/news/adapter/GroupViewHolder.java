/*
 * Holds the title view of one comment group header for GroupedCommentAdapter.
 */
package com.dralelin.news.news.adapter;

import android.widget.TextView;

public class GroupViewHolder {
    TextView titleView;
    final GroupedCommentAdapter adapter;
    public GroupViewHolder(GroupedCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
