/*
 * Connects the views of an inflated row to a NewsTopicAdapter$moreImageViewHolde and clears them
 * again. inject looks up each id through the ButterKnife Finder, and reset sets every injected
 * field back to null.
 */
package com.dralelin.news.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class NewsTopicAdapter$moreImageViewHolde$$ViewInjector {

  public static void inject(final Finder finder, final NewsTopicAdapter$moreImageViewHolde target, Object source) {
    View view;
    // The title and lay_atlas use findRequiredView, which throws with the given field description
    // if the id is missing. The other views use findOptionalView and may be null.
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
    target.lay_atlas = finder.findRequiredView(source, R.id.lay_atlas, "field 'lay_atlas'");
    view = finder.findOptionalView(source, R.id.txt_news_source);
    target.txt_news_source = (TextView) view;
    view = finder.findOptionalView(source, R.id.txt_news_date);
    target.txt_news_date = (TextView) view;
    view = finder.findOptionalView(source, R.id.img_item_top);
    target.img_item_top = (ImageView) view;
    target.img_news_topic = finder.findOptionalView(source, R.id.img_news_topic);
    // The three picture views are collected in id order img_news1, img_news2, img_news3, so list
    // indexes 0 to 2 match the image URL indexes used in bind.
    target.imageViews = finder.listOf((BaseImageView) finder.findOptionalView(source, R.id.img_news1), (BaseImageView) finder.findOptionalView(source, R.id.img_news2), (BaseImageView) finder.findOptionalView(source, R.id.img_news3));
  }

  public static void reset(NewsTopicAdapter$moreImageViewHolde target) {
    target.txt_news_title = null;
    target.lay_atlas = null;
    target.txt_news_source = null;
    target.txt_news_date = null;
    target.img_item_top = null;
    target.img_news_topic = null;
    target.imageViews = null;
  }
}
