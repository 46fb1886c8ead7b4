/*
 * Binds the big-image row's header image and title views to a BigImageViewHolder's fields and
 * clears them again; ButterKnife.inject in the holder's constructor leads here.
 */
package com.dralelin.news.activity.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class BigImageViewHolder$$ViewInjector {
  public static void inject(Finder finder, final BigImageViewHolder target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    target.img_header = (BaseImageView) finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
    target.txt_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
  }

  public static void reset(BigImageViewHolder target) {
    target.img_header = null;
    target.txt_news_title = null;
  }
}
