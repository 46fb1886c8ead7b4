/*
 * Binds the views of an ImageActivity to its fields and wires their clicks, using ButterKnife's
 * Finder to look up each view id inside the given source. inject assigns sixteen fields, casting
 * each to its declared type where that type is narrower than View. It gives nine views a
 * DebouncingOnClickListener that forwards the clicked view to target.viewonclick, which then
 * branches on the view id. reset nulls the same sixteen fields and leaves the listeners attached.
 * inject needs the layout holding these ids to be in place already, because every lookup is a
 * required one.
 */
package com.dralelin.news.news.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;

public class ImageActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call names the field or method being bound, so the
   * error raised for a missing id says what needed it.
   */
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.news.ui.ImageActivity target, Object source) {
    // One holder is reused for each view that needs both a field and a listener, so a single
    // lookup serves both.
    View view;
    target.news_fragment_root_layout = (ViewGroup) finder.findRequiredView(source, R.id.news_fragment_root_layout, "field 'news_fragment_root_layout'");
    // mLayoutTop is declared as a plain View, so no cast is needed.
    target.mLayoutTop = finder.findRequiredView(source, R.id.layTop, "field 'mLayoutTop'");
    target.mLayBottom = (RelativeLayout) finder.findRequiredView(source, R.id.lay_news_bottom, "field 'mLayBottom'");
    target.mLayContent = (RelativeLayout) finder.findRequiredView(source, R.id.lay_content, "field 'mLayContent'");
    target.mLoadTipsView = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'mLoadTipsView'");
    target.mTxtNewsTitle = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'mTxtNewsTitle'");
    target.mTxtImgIndex = (TextView) finder.findRequiredView(source, R.id.txt_news_index, "field 'mTxtImgIndex'");
    target.mTxtNewsContent = (TextView) finder.findRequiredView(source, R.id.txt_news_content, "field 'mTxtNewsContent'");
    target.mTxtCommentCount = (TextView) finder.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    // lay_comment is stored as a plain View and also gets a click listener, so it is kept in view
    // for the next step.
    view = finder.findRequiredView(source, R.id.lay_comment, "field 'mImgComment' and method 'viewonclick'");
    target.mImgComment = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick, which only
    // forwards to viewonclick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_img_next_news, "field 'mImgNextNews' and method 'viewonclick'");
    target.mImgNextNews = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'viewonclick'");
    // The img_share view must really be an ImageView, or this cast fails during inject.
    target.mImgShare = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_fav, "field 'mImgFav' and method 'viewonclick'");
    target.mImgFav = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    target.head = (Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_website, "field 'tv_website' and method 'viewonclick'");
    target.tv_website = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    // back_btn, img_back, img_download and img_editcomment have no field, so only a click listener
    // is attached to them.
    view = finder.findRequiredView(source, R.id.img_back, "method 'viewonclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_download, "method 'viewonclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_editcomment, "method 'viewonclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'viewonclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.viewonclick(p0);
        }
      });
  }

  /**
   * Clearing the fields drops the activity's references to these views; the click listeners set in
   * inject stay on the views.
   */
  public static void reset(com.dralelin.news.news.ui.ImageActivity target) {
    target.news_fragment_root_layout = null;
    target.mLayoutTop = null;
    target.mLayBottom = null;
    target.mLayContent = null;
    target.mLoadTipsView = null;
    target.mTxtNewsTitle = null;
    target.mTxtImgIndex = null;
    target.mTxtNewsContent = null;
    target.mTxtCommentCount = null;
    target.mViewPager = null;
    target.mImgComment = null;
    target.mImgNextNews = null;
    target.mImgShare = null;
    target.mImgFav = null;
    target.head = null;
    target.tv_website = null;
  }
}
