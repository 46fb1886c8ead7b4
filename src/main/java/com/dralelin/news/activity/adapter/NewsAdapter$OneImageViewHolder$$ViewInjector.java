/*
 * Binds the views of the single-thumbnail news row into a NewsAdapter$OneImageViewHolder by id:
 * the thumbnail, title, source, date and top marker. reset nulls each of those references.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class NewsAdapter$OneImageViewHolder$$ViewInjector {
  /**
   * Every one of the five ids is required; a layout missing any of them makes the lookup fail with
   * the quoted field description.
   */
  public static void inject(ButterKnife.Finder finder, final NewsAdapter$OneImageViewHolder target, Object source) {
    target.img_news1 = (BaseImageView) finder.findRequiredView(source, R.id.img_news1, "field 'img_news1'");
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
    target.txt_news_source = (TextView) finder.findRequiredView(source, R.id.txt_news_source, "field 'txt_news_source'");
    target.txt_news_date = (TextView) finder.findRequiredView(source, R.id.txt_news_date, "field 'txt_news_date'");
    target.img_item_top = (ImageView) finder.findRequiredView(source, R.id.img_item_top, "field 'img_item_top'");
  }

  /**
   * Clears all five fields so the holder no longer references the row's views.
   */
  public static void reset(NewsAdapter$OneImageViewHolder target) {
    target.img_news1 = null;
    target.txt_news_title = null;
    target.txt_news_source = null;
    target.txt_news_date = null;
    target.img_item_top = null;
  }
}
