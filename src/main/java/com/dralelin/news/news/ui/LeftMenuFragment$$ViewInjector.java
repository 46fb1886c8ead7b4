/*
 * Binds the side menu's eleven fields to their layout views, casting only those typed as
 * RelativeLayout or TextView, and reset nulls every one of them.
 */
package com.dralelin.news.news.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class LeftMenuFragment$$ViewInjector {
    /**
     * Field names do not always match ids: homepage comes from rl_homepage, rel_home from
     * homeavatar_lay and rel_ex from exavatar_lay. findRequiredView fails when an id is absent
     * from source, so each id must exist in the inflated layout.
     */
    public static void inject(ButterKnife.Finder finder, LeftMenuFragment target, Object source) {
        target.rl_funny = finder.findRequiredView(source, R.id.rl_funny, "field 'rl_funny'");
        target.rl_date = finder.findRequiredView(source, R.id.rl_date, "field 'rl_date'");
        target.homepage = finder.findRequiredView(source, R.id.rl_homepage, "field 'homepage'");
        target.rl_week = finder.findRequiredView(source, R.id.rl_week, "field 'rl_week'");
        target.rl_hot = finder.findRequiredView(source, R.id.rl_hot, "field 'rl_hot'");
        target.rl_left_menu = (RelativeLayout) finder.findRequiredView(source, R.id.rl_left_menu,
                "field 'rl_left_menu'");
        target.rl_specialcolumn = finder.findRequiredView(source,
                R.id.rl_specialcolumn, "field 'rl_specialcolumn'");
        target.tv_experts = (TextView) finder.findRequiredView(source, R.id.tv_experts, "field 'tv_experts'");
        target.tv_expertstype = (TextView) finder.findRequiredView(source, R.id.tv_expertstype, "field 'tv_expertstype'");
        target.rel_home = (RelativeLayout) finder.findRequiredView(source, R.id.homeavatar_lay, "field 'rel_home'");
        target.rel_ex = (RelativeLayout) finder.findRequiredView(source, R.id.exavatar_lay, "field 'rel_ex'");
    }

    /**
     * Clears every reference that inject set, so the fragment stops holding the old views.
     */
    public static void reset(LeftMenuFragment target) {
        target.rl_funny = null;
        target.rl_date = null;
        target.homepage = null;
        target.rl_week = null;
        target.rl_hot = null;
        target.rl_left_menu = null;
        target.rl_specialcolumn = null;
        target.tv_experts = null;
        target.tv_expertstype = null;
        target.rel_home = null;
        target.rel_ex = null;
    }
}
