/*
 * Looks up the person search row's avatar, name, three count fields and channel picture in source
 * and assigns them to a searchViewHolder; reset nulls them.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;

public class searchViewHolder$$ViewInjector {
  public static void inject(Finder finder, final searchViewHolder target, Object source) {
    // The avatar field takes the search_result_person_avartar id, so the field name and view id
    // differ; findRequiredView fails if the id is missing.
    target.img_header = (CircleImageView) finder.findRequiredView(source, R.id.search_result_person_avartar, "field 'img_header'");
    target.txt_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'txt_name'");
    target.tv_attention = (TextView) finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention'");
    target.tv_fans = (TextView) finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_point = (TextView) finder.findRequiredView(source, R.id.tv_point, "field 'tv_point'");
    target.img_channel_pic = (ImageView) finder.findRequiredView(source, R.id.img_channel_pic, "field 'img_channel_pic'");
  }

  public static void reset(searchViewHolder target) {
    target.img_header = null;
    target.txt_name = null;
    target.tv_attention = null;
    target.tv_fans = null;
    target.tv_point = null;
    target.img_channel_pic = null;
  }
}
