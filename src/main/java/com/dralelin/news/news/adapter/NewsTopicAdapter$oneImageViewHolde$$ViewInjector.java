/*
 * Connects the views of a single-image news row to NewsTopicAdapter$oneImageViewHolde through the
 * ButterKnife Finder. reset sets each injected field back to null.
 */
package com.dralelin.news.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class NewsTopicAdapter$oneImageViewHolde$$ViewInjector {

  public static void inject(final Finder finder, final NewsTopicAdapter$oneImageViewHolde target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.img_news1);
    target.img_news1 = (BaseImageView) view;
    // Only the title is required, and a missing txt_news_title id throws. The image, source, date,
    // top marker and topic views may be null when the layout does not have them.
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
    view = finder.findOptionalView(source, R.id.txt_news_source);
    target.txt_news_source = (TextView) view;
    view = finder.findOptionalView(source, R.id.txt_news_date);
    target.txt_news_date = (TextView) view;
    view = finder.findOptionalView(source, R.id.img_item_top);
    target.img_item_top = (ImageView) view;
    target.img_news_topic = finder.findOptionalView(source, R.id.img_news_topic);
  }

  public static void reset(NewsTopicAdapter$oneImageViewHolde target) {
    target.img_news1 = null;
    target.txt_news_title = null;
    target.txt_news_source = null;
    target.txt_news_date = null;
    target.img_item_top = null;
    target.img_news_topic = null;
  }
}
