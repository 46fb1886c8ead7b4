/*
 * Binds a SubjectDetailActivity's views to its fields and routes their clicks to its ViewClick
 * method. inject looks up each required view in source by resource id and casts it to the field's
 * type. Some views are both stored and given a listener, and some only get a listener. Each
 * listener is a DebouncingOnClickListener whose doClick passes the clicked view to
 * target.ViewClick, which then switches on the view's id. reset sets the stored fields back to
 * null and leaves the listeners in place.
 */
package com.dralelin.news.activity.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;

public class SubjectDetailActivity$$ViewInjector {
  /**
   * The description string passed to findRequiredView names the field or method that needs the
   * view, so a missing id can be reported against it. The casts assume the layout declares each id
   * with a matching widget type. A different type fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final SubjectDetailActivity target, Object source) {
    target.mTxtSubName = (TextView) finder.findRequiredView(source, R.id.txtSubjectName, "field 'mTxtSubName'");
    target.mImgVideoTag = (ImageView) finder.findRequiredView(source, R.id.imgVideoTag, "field 'mImgVideoTag'");
    View view;
    // viewPagerAlbum and txtCommCount are each looked up once and used twice, first as the stored
    // field and then as the click source. That is why the shared view local is reused.
    view = finder.findRequiredView(source, R.id.viewPagerAlbum, "field 'mViewPagerAlbum' and method 'ViewClick'");
    target.mViewPagerAlbum = (ViewPager) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
    target.mTxtImgCount = (TextView) finder.findRequiredView(source, R.id.txtImgCount, "field 'mTxtImgCount'");
    target.mTxtNickName = (TextView) finder.findRequiredView(source, R.id.txtNickName, "field 'mTxtNickName'");
    target.mTxtCreateTime = (TextView) finder.findRequiredView(source, R.id.txtCreateTime, "field 'mTxtCreateTime'");
    target.mTxtSubjectDesc = (TextView) finder.findRequiredView(source, R.id.subjectDesc, "field 'mTxtSubjectDesc'");
    target.mTxtVoteYes = (TextView) finder.findRequiredView(source, R.id.txtYesCount, "field 'mTxtVoteYes'");
    target.mTxtVoteNo = (TextView) finder.findRequiredView(source, R.id.txtNoCount, "field 'mTxtVoteNo'");
    target.mEdtComment = (EditText) finder.findRequiredView(source, R.id.edtComment, "field 'mEdtComment'");
    target.mLoadTipsView = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'mLoadTipsView'");
    view = finder.findRequiredView(source, R.id.txtCommCount, "field 'mTxtCommCount' and method 'ViewClick'");
    target.mTxtCommCount = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    // back_btn, imgShare, btnSubmit, imgCommentCount, layVoteNo and layVoteYes get a listener only
    // and are not kept on target, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'ViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgShare, "method 'ViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'ViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgCommentCount, "method 'ViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layVoteNo, "method 'ViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layVoteYes, "method 'ViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ViewClick(p0);
        }
      });
  }

  /**
   * Only the thirteen injected fields are nulled. Click listeners set by inject stay attached to
   * their views.
   */
  public static void reset(SubjectDetailActivity target) {
    target.mTxtSubName = null;
    target.mImgVideoTag = null;
    target.mViewPagerAlbum = null;
    target.mTxtImgCount = null;
    target.mTxtNickName = null;
    target.mTxtCreateTime = null;
    target.mTxtSubjectDesc = null;
    target.mTxtVoteYes = null;
    target.mTxtVoteNo = null;
    target.mEdtComment = null;
    target.mLoadTipsView = null;
    target.mTxtCommCount = null;
    target.toolbar = null;
  }
}
