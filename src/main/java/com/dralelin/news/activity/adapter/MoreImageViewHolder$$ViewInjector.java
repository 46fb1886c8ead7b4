/*
 * Looks up the multi-image row's views in source and assigns them to a MoreImageViewHolder, and
 * reset nulls the same fields. If any id is missing, findRequiredView fails and puts the quoted
 * field text in its error.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class MoreImageViewHolder$$ViewInjector {
  public static void inject(Finder finder, final MoreImageViewHolder target, Object source) {
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
    target.lay_atlas = finder.findRequiredView(source, R.id.lay_atlas, "field 'lay_atlas'");
    target.txt_news_source = (TextView) finder.findRequiredView(source, R.id.txt_news_source, "field 'txt_news_source'");
    target.txt_news_date = (TextView) finder.findRequiredView(source, R.id.txt_news_date, "field 'txt_news_date'");
    target.img_item_top = (ImageView) finder.findRequiredView(source, R.id.img_item_top, "field 'img_item_top'");
    target.img_news_topic = finder.findRequiredView(source, R.id.img_news_topic, "field 'img_news_topic'");
    // The three thumbnails go into one list in the order img_news1, img_news2, img_news3, so list
    // index 0 to 2 matches the thumbnail URL index that bind uses.
    target.thumbnails = Finder.listOf(
        (BaseImageView) finder.findRequiredView(source, R.id.img_news1, "img_news"), 
        (BaseImageView) finder.findRequiredView(source, R.id.img_news2, "img_news"), 
        (BaseImageView) finder.findRequiredView(source, R.id.img_news3, "img_news")
    );
  }

  /**
   * Sets every field that inject assigned back to null, including the thumbnail list.
   */
  public static void reset(MoreImageViewHolder target) {
    target.txt_news_title = null;
    target.lay_atlas = null;
    target.txt_news_source = null;
    target.txt_news_date = null;
    target.img_item_top = null;
    target.img_news_topic = null;
    target.thumbnails = null;
  }
}
