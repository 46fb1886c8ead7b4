/*
 * Binds the two views of the big-image news row, a header image and a title, from a layout into a
 * NewsAdapter$BigImageViewHolder by id, and clears them again on reset.
 */
package com.dralelin.news.activity.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class NewsAdapter$BigImageViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the quoted field description if the id is absent from source, so the
   * row layout must contain both ids.
   */
  public static void inject(ButterKnife.Finder finder, final NewsAdapter$BigImageViewHolder target, Object source) {
    target.img_header = (BaseImageView) finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  public static void reset(NewsAdapter$BigImageViewHolder target) {
    target.img_header = null;
    target.txt_news_title = null;
  }
}
