/*
 * Caches the stage icon and title views of one ProgressAdapter row.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProgressViewHolder {
    final ProgressAdapter adapter;
    ImageView iconView;
    TextView titleView;

    ProgressViewHolder(final ProgressAdapter adapter) {
        this.adapter = adapter;
    }
}
