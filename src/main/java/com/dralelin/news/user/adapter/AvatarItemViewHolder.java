/*
 * Bare holder that pairs an avatar image and a checked-state view with their UserListAdapter. Both
 * views stay null until they are assigned.
 */
package com.dralelin.news.user.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * 头像listview list item 布局
 *
 */
public class AvatarItemViewHolder {
    public ImageView avatar;//头像
    public View checkView;//选中状态view
    final UserListAdapter adapter;


    /**
     * The views are assigned by UserListAdapter after construction.
     */
    public AvatarItemViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
