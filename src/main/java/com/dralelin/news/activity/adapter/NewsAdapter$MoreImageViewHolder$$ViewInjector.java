/*
 * Binds the views of the three-image news row into a NewsAdapter$MoreImageViewHolder by id: the
 * title, source, date, top marker, an atlas container and three thumbnails. reset clears each of
 * those references.
 */
package com.dralelin.news.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class NewsAdapter$MoreImageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsAdapter$MoreImageViewHolder target, Object source) {
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
    // lay_atlas is kept as a plain View, so no cast is applied.
    target.lay_atlas = finder.findRequiredView(source, R.id.lay_atlas, "field 'lay_atlas'");
    target.txt_news_source = (TextView) finder.findRequiredView(source, R.id.txt_news_source, "field 'txt_news_source'");
    target.txt_news_date = (TextView) finder.findRequiredView(source, R.id.txt_news_date, "field 'txt_news_date'");
    target.img_item_top = (ImageView) finder.findRequiredView(source, R.id.img_item_top, "field 'img_item_top'");
    // The list order fixes the index mapping that bind relies on: img_news1 is index 0, img_news2
    // is 1 and img_news3 is 2. All three ids must exist in the layout.
    target.thumbnails = ButterKnife.Finder.listOf(
        (BaseImageView) finder.findRequiredView(source, R.id.img_news1, "img_news"),
        (BaseImageView) finder.findRequiredView(source, R.id.img_news2, "img_news"),
        (BaseImageView) finder.findRequiredView(source, R.id.img_news3, "img_news")
      );
  }

  public static void reset(NewsAdapter$MoreImageViewHolder target) {
    target.txt_news_title = null;
    target.lay_atlas = null;
    target.txt_news_source = null;
    target.txt_news_date = null;
    target.img_item_top = null;
    target.thumbnails = null;
  }
}
