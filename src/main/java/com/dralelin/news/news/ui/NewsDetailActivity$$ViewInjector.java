/*
 * Binds the views of the news detail screen into the fields of a NewsDetailActivity, looking each
 * one up by resource id in the given source, and attaches a click listener object to every
 * clickable view. inject must run before the activity touches any of these fields, and reset later
 * clears the same fields.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ScrollWebView;

public class NewsDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from the layout, and the trailing text names the
   * field or method for that error. A view that is both a field and a click target is cast once
   * into the field and then handed a listener built around the same target.
   */
  public static void inject(ButterKnife.Finder finder, final NewsDetailActivity target, Object source) {
    View view;
    target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.mLoadTipsView = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'mLoadTipsView'");
    target.mContentWeView = (ScrollWebView) finder.findRequiredView(source, R.id.content_webview, "field 'mContentWeView'");
    view = finder.findRequiredView(source, R.id.img_process_left, "field 'mImgProcessTag' and method 'viewonclick'");
    target.mImgProcessTag = (ImageView) view;
    view.setOnClickListener(new DetailProcessTagClickListener(target));
    view = finder.findRequiredView(source, R.id.lay_img_back, "field 'mImgBack' and method 'viewonclick'");
    target.mImgBack = (RelativeLayout) view;
    view.setOnClickListener(new DetailFooterBackClickListener(target));
    view = finder.findRequiredView(source, R.id.lay_comment, "field 'mImgComment' and method 'viewonclick'");
    target.mImgComment = (RelativeLayout) view;
    view.setOnClickListener(new DetailCommentClickListener(target));
    view = finder.findRequiredView(source, R.id.lay_img_next_news, "field 'mImgNextNews' and method 'viewonclick'");
    target.mImgNextNews = (RelativeLayout) view;
    view.setOnClickListener(new DetailNextNewsClickListener(target));
    view = finder.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'viewonclick'");
    target.mImgShare = (ImageView) view;
    view.setOnClickListener(new DetailShareClickListener(target));
    target.mTxtCommentCount = (TextView) finder.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_favorite_news, "field 'tv_favorite_news' and method 'viewonclick'");
    target.tv_favorite_news = (ImageView) view;
    view.setOnClickListener(new DetailFavoriteClickListener(target));
    target.content_root_layout = (ViewGroup) finder.findRequiredView(source, R.id.content_root_layout, "field 'content_root_layout'");
    view = finder.findRequiredView(source, R.id.tv_add_channel, "field 'tv_add_channel' and method 'viewonclick'");
    target.tv_add_channel = (TextView) view;
    view.setOnClickListener(new DetailAddChannelClickListener(target));
    target.v_foot = finder.findRequiredView(source, R.id.poopyView, "field 'v_foot'");
    target.v_head = (Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'v_head'");
    view = finder.findRequiredView(source, R.id.tv_website, "field 'tv_website' and method 'viewonclick'");
    target.tv_website = (TextView) view;
    view.setOnClickListener(new DetailWebsiteClickListener(target));
    // The back button and the edit-comment icon get only a listener and no field, so reset has
    // nothing to clear for them.
    finder.<android.view.View>findRequiredView(source, R.id.back_btn, "method 'viewonclick'").setOnClickListener(
      new DetailBackButtonClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.img_editcomment, "method 'viewonclick'").setOnClickListener(
      new DetailEditCommentClickListener(target));
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding its views. The click
   * listeners set on those views are left in place.
   */
  public static void reset(NewsDetailActivity target) {
    target.root = null;
    target.mLoadTipsView = null;
    target.mContentWeView = null;
    target.mImgProcessTag = null;
    target.mImgBack = null;
    target.mImgComment = null;
    target.mImgNextNews = null;
    target.mImgShare = null;
    target.mTxtCommentCount = null;
    target.tv_favorite_news = null;
    target.content_root_layout = null;
    target.tv_add_channel = null;
    target.v_foot = null;
    target.v_head = null;
    target.tv_website = null;
  }
}
