/*
 * Binds SetAvatarActivity's back button, continue button, skip text and toolbar, and attaches
 * click listeners that hold the activity to seven views. The avatar image and the previous and
 * next head-image views get listeners only and no field. As a result, reset clears just the four
 * fields and leaves every listener in place.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

/**
 * Injects the views and click listeners of com.dralelin.news.user.ui.SetAvatarActivity
 *
 */
public class SetAvatarActivity$$ViewInjector {
  /**
   * Every lookup is required, so the layout must contain all seven ids or inject throws before it
   * finishes.
   */
  public static void inject(Finder finder, final com.dralelin.news.user.ui.SetAvatarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (ImageView) view;
    view.setOnClickListener(
      new SetAvatarBackClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.keep_moving_btn, "field 'keepMovingBtn' and method 'onClick'");
    target.keepMovingBtn = (Button) view;
    view.setOnClickListener(
      new SetAvatarKeepMovingClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onClick'");
    target.skipTv = (TextView) view;
    view.setOnClickListener(
      new SetAvatarSkipClickListener(target)
    );
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // Described only as method 'onClick', so a missing avatar_img fails with a message that names
    // the method alone.
    view = finder.findRequiredView(source, R.id.avatar_img, "method 'onClick'");
    view.setOnClickListener(
      new SetAvatarImageClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.pre_head_image, "method 'onClick'");
    view.setOnClickListener(
      new SetAvatarPreviousClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.next_head_image, "method 'onClick'");
    view.setOnClickListener(
      new SetAvatarNextClickListener(target)
    );
  }

  public static void reset(com.dralelin.news.user.ui.SetAvatarActivity target) {
    target.backBtn = null;
    target.keepMovingBtn = null;
    target.skipTv = null;
    target.toolbar = null;
  }
}
