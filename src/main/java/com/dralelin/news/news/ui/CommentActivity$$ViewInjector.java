/*
 * Binds CommentActivity's views once its layout is set. findRequiredView fails if an id is
 * missing. The back button and title text are stored in the target's fields. Clicks on the back
 * button and on tv_comment both go through debouncing listeners to the same Button(View) method.
 * reset clears only the two stored fields.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class CommentActivity$$ViewInjector
{
    public static void inject(Finder finder, final CommentActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'Button'");
        target.mBackBtn = (ImageView)view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            public void doClick(View p0)
            {
                target.Button(p0);
            }
        });
        target.mTitletv = (TextView)finder.findRequiredView(source, R.id.title_tv, "field 'mTitletv'");
        // tv_comment is not kept in a field; only its listener is attached, and Button tells it
        // from the back button by view id.
        finder.<android.view.View>findRequiredView(source, R.id.tv_comment, "method 'Button'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            public void doClick(View p0)
            {
                target.Button(p0);
            }
        });
    }

    public static void reset(CommentActivity target)
    {
        target.mBackBtn = null;
        target.mTitletv = null;
    }
}
