/*
 * Holds the date TextView of one award row or group header, kept in the row view's tag for reuse.
 */
package com.dralelin.news.user.adapter;

import android.widget.TextView;

/**
 * 缓存视图
 */
public class AwardViewHolder {

    public AwardViewHolder(MyAwardAdapter adapter) {
        this.adapter = adapter;

    }
    final MyAwardAdapter adapter;
    TextView dateText;
}
