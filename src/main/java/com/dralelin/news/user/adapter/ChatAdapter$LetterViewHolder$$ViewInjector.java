/*
 * Binds the four views of a chat row to LetterViewHolder's fields by resource id through
 * ButterKnife's Finder, and reset nulls the same fields so the holder stops referencing the row's
 * views.
 */
package com.dralelin.news.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class ChatAdapter$LetterViewHolder$$ViewInjector {


	public static void inject(Finder finder, ChatAdapter.LetterViewHolder holder,
	 Object source) {
		// findRequiredView fails when the id is absent from the source view, and the quoted field
		// name is used in that error message.
		holder.avatarImg = (ImageView) finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
		holder.mMessage = (TextView) finder.findRequiredView(source, R.id.chat_content, "field 'mMessage'");
		holder.channelImg = (ImageView) finder.findRequiredView(source, R.id.channel_img, "field 'channelImg'");
		holder.tv_time = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
		
	}

	public static void reset(ChatAdapter.LetterViewHolder holder) {
		holder.avatarImg = null;
		holder.mMessage = null;
		holder.channelImg = null;
		holder.tv_time = null;
		
	}
}
