/*
 * Binds views from a layout source onto UserCenterv6Activity's fields, wires their click handlers,
 * and later clears those fields. inject looks up each id through the Finder, casts it to the
 * field's declared type and stores it on the target. For clickable ids it also installs a
 * DebouncingOnClickListener that forwards the click to a method on the target. reset nulls every
 * field that inject assigned but leaves the listeners on the views. inject therefore has to run
 * after the layout containing all these ids has been set.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleView;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.StickyLayout;
import com.dralelin.news.common.view.pull.PullToRefreshListView;

public class UserCenterv6Activity$$ViewInjector {
  /**
   * Each lookup is a required one, so a layout lacking any of these ids stops injection at that
   * lookup. The description string is what the Finder reports in that case. Fields assigned before
   * the failing id keep their views; later ones stay unset.
   */
  public static void inject(Finder finder, final UserCenterv6Activity target, Object source) {
    target.stickyLayout = (StickyLayout) finder.findRequiredView(source, R.id.sticky_layout, "field 'stickyLayout'");
    target.mListLv = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListLv'");
    target.rl_title = (RelativeLayout) finder.findRequiredView(source, R.id.title_lay, "field 'rl_title'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvDynamicNum = (TextView) finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    target.tvDynamicTxt = (TextView) finder.findRequiredView(source, R.id.tv_dynamic_txt, "field 'tvDynamicTxt'");
    // Shared local for every id that needs a listener, with or without a field. It is reassigned
    // before each binding, so each anonymous listener relies only on the captured target and not
    // on this variable.
    View view;
    view = finder.findRequiredView(source, R.id.ll_viewpoint, "field 'llViewpoint' and method 'clickViewPoint'");
    target.llViewpoint = (LinearLayout) view;
    // The debouncing base class drops rapid repeat clicks before doClick runs. The listener holds
    // the final target, so the activity stays reachable from the view for as long as the view
    // lives.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewpointClick();
        }
      });
    target.tvViewpointNum = (TextView) finder.findRequiredView(source, R.id.tv_viewpoit_num, "field 'tvViewpointNum'");
    target.tvAttentionNum = (TextView) finder.findRequiredView(source, R.id.tv_attention_num, "field 'tvAttentionNum'");
    target.tvFansNum = (TextView) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'sendmsg'");
    target.ivMsg = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPrivateMsgClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'attentionfans'");
    target.ivAttention = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAttentionClick();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.add_friends_img, "field 'addFriendsImg' and method 'addFriendsImgOnClickListener'");
    target.addFriendsImg = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Unlike the other handlers, this one receives the clicked view.
          target.addFriendsImgOnClickListener(p0);
        }
      });
    target.load_tips_view = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'load_tips_view'");
    target.mChannelImg = (ImageView) finder.findRequiredView(source, R.id.channel_img, "field 'mChannelImg'");
    target.mChannelImgBg = (CircleView) finder.findRequiredView(source, R.id.channel_bg_img, "field 'mChannelImgBg'");
    target.emptyView = (RelativeLayout) finder.findRequiredView(source, R.id.viewpoint_empty_lay, "field 'emptyView'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    target.mSignatureTv = (TextView) finder.findRequiredView(source, R.id.tv_signature, "field 'mSignatureTv'");
    // back_btn, sticky_header, avatar_img, ll_attention and ll_fans are bound for clicks only. No
    // field receives them, so reset has nothing to clear for these five.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'backBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sticky_header, "method 'changehead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showMoreMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.avatar_img, "method 'changeavtar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openEditInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_attention, "method 'clickAttention'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAttentionListClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'clickFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFansClick();
        }
      });
  }

  /**
   * Listeners are not removed here, so views that are still attached keep forwarding clicks to the
   * target after reset.
   */
  public static void reset(UserCenterv6Activity target) {
    target.stickyLayout = null;
    target.mListLv = null;
    target.rl_title = null;
    target.tvTitle = null;
    target.tvDynamicNum = null;
    target.tvDynamicTxt = null;
    target.llViewpoint = null;
    target.tvViewpointNum = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.ivMsg = null;
    target.ivAttention = null;
    target.tvName = null;
    target.addFriendsImg = null;
    target.load_tips_view = null;
    target.mChannelImg = null;
    target.mChannelImgBg = null;
    target.emptyView = null;
    target.toolbar = null;
    target.mSignatureTv = null;
  }
}
