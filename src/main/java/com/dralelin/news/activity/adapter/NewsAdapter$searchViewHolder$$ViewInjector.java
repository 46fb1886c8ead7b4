/*
 * Binds the views of the user search-result row into a NewsAdapter$searchViewHolder by id: avatar,
 * name, attention, fans and point counts, and a channel picture. reset clears each reference.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;

public class NewsAdapter$searchViewHolder$$ViewInjector {
  /**
   * Field names do not all match their ids: img_header is bound to search_result_person_avartar
   * and txt_name to tv_name. Every lookup is required.
   */
  public static void inject(ButterKnife.Finder finder, final NewsAdapter$searchViewHolder target, Object source) {
    target.img_header = (CircleImageView) finder.findRequiredView(source, R.id.search_result_person_avartar, "field 'img_header'");
    target.txt_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'txt_name'");
    target.tv_attention = (TextView) finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention'");
    target.tv_fans = (TextView) finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_point = (TextView) finder.findRequiredView(source, R.id.tv_point, "field 'tv_point'");
    target.img_channel_pic = (ImageView) finder.findRequiredView(source, R.id.img_channel_pic, "field 'img_channel_pic'");
  }

  /**
   * Nulls all six fields so the holder releases the row's views.
   */
  public static void reset(NewsAdapter$searchViewHolder target) {
    target.img_header = null;
    target.txt_name = null;
    target.tv_attention = null;
    target.tv_fans = null;
    target.tv_point = null;
    target.img_channel_pic = null;
  }
}
