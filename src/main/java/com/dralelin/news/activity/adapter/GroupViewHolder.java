/*
 * Caches the cover, title and count views of one folder cell.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
	public ImageView cover;
	public TextView title;
	public TextView count;
}
