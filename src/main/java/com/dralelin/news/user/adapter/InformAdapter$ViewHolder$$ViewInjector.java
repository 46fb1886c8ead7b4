/*
 * Fills the six view fields of InformAdapter's ViewHolder from a row view through ButterKnife's
 * Finder, matching each field to its resource id, and reset drops the same references so the
 * holder no longer keeps the row alive.
 */
package com.dralelin.news.user.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;

public class InformAdapter$ViewHolder$$ViewInjector {
	  public static void inject(Finder finder, InformAdapter.ViewHolder holder, Object source) {
			// Each lookup is cast to the field's type, so the view found at that id must be of
			// that class.
			holder.avatarImg = (CircleImageView) finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
			holder.contentTv = (TextView) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
			holder.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
			holder.sourcelay = (LinearLayout) finder.findRequiredView(source, R.id.source_lay, "field 'sourcelay'");
			holder.tv_unread_point = (TextView) finder.findRequiredView(source, R.id.tv_unread_point, "field 'tv_unread_point'");
			holder.channelImg = (ImageView) finder.findRequiredView(source, R.id.channel_img, "field 'channelImg'");
		}

    public static void reset(InformAdapter.ViewHolder holder) {
    	holder.avatarImg = null;
    	holder.contentTv = null;
    	holder.titleTv = null;
    	holder.sourcelay = null;
    	holder.tv_unread_point = null;
    	holder.channelImg = null;
    }
}
