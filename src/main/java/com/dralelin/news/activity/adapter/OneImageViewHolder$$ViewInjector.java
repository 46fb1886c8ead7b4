/*
 * Looks up the single-image row's six views in source and assigns them to a OneImageViewHolder,
 * casting where the field type needs it; reset nulls the same six fields.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class OneImageViewHolder$$ViewInjector {
  public static void inject(Finder finder, final OneImageViewHolder target, Object source) {
    // findRequiredView fails if an id is missing from source and names the field by the quoted
    // text.
    target.img_news1 = (BaseImageView) finder.findRequiredView(source, R.id.img_news1, "field 'img_news1'");
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
    target.txt_news_source = (TextView) finder.findRequiredView(source, R.id.txt_news_source, "field 'txt_news_source'");
    target.txt_news_date = (TextView) finder.findRequiredView(source, R.id.txt_news_date, "field 'txt_news_date'");
    target.img_item_top = (ImageView) finder.findRequiredView(source, R.id.img_item_top, "field 'img_item_top'");
    // img_news_topic is kept as a plain View, so no cast is needed.
    target.img_news_topic = finder.findRequiredView(source, R.id.img_news_topic, "field 'img_news_topic'");
  }

  public static void reset(OneImageViewHolder target) {
    target.img_news1 = null;
    target.txt_news_title = null;
    target.txt_news_source = null;
    target.txt_news_date = null;
    target.img_item_top = null;
    target.img_news_topic = null;
  }
}
