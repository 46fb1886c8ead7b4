/*
 * Binds the activity's toolbar field to the view with id toolbar, where ButterKnife fails if that
 * view is missing, and clears the field again on reset.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class InvitationDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, InvitationDetailActivity target, Object source) {
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    public static void reset(InvitationDetailActivity target) {
        target.toolbar = null;
    }
}
