/*
 * Wraps an ExpandableListView in the pull-to-refresh container: createRefreshableView supplies the
 * inner view, and setAdapter forwards to it through the inherited refreshableView field.
 */
package com.dralelin.news.common.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing attrs on lets the XML attributes given to the outer view also configure the
        // inner list.
        return new ExpandableListView(context, attrs);
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }
}
