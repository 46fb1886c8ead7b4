/*
 * Binds ExpertCommunityPublishActivity's back button and publish button into its fields. Clicks on
 * both go through debouncing listeners to the one onClick method, which tells them apart by view
 * id. findRequiredView fails if either id is missing from the layout. reset clears the two fields
 * but leaves the listeners on the views.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class ExpertCommunityPublishActivity$$ViewInjector
{
    public static void inject(Finder finder, final ExpertCommunityPublishActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
        target.back_btn = (ImageView)view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'onClick'");
        target.tv_publish = (Button)view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    public static void reset(ExpertCommunityPublishActivity target)
    {
        target.back_btn = null;
        target.tv_publish = null;
    }
}
