/*
 * Holds the title and image views of one activity row, plus the adapter that created it.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ActivityViewHolder {
    final ActivityAdapter adapter;
    TextView title;
    ImageView image;

    public ActivityViewHolder(ActivityAdapter activityAdapter) {
        this.adapter = activityAdapter;
    }
}
