/*
 * Injects the single required title view into a NewsTopicAdapter$processerViewHolde, throwing if
 * the row has no txt_news_title, and sets it back to null on reset.
 */
package com.dralelin.news.news.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class NewsTopicAdapter$processerViewHolde$$ViewInjector {

  public static void inject(final Finder finder, final NewsTopicAdapter$processerViewHolde target, Object source) {
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
  }

  public static void reset(NewsTopicAdapter$processerViewHolde target) {
    target.txt_news_title = null;
  }
}
