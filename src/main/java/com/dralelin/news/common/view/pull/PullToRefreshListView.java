/*
 * Wraps a ListView in the pull-to-refresh container and forwards the list's common calls (adapter,
 * item clicks, header views, selection) to the inherited refreshableView. Both constructors attach
 * a PullToRefreshClickListener, given this view, to the inherited headerView, so a tap on that
 * header reaches the listener.
 */
package com.dralelin.news.common.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dralelin.news.common.view.pullload.PullToRefreshClickListener;

/**
 * Pull-to-refresh ListView with a paging footer.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
        headerView.setOnClickListener(new PullToRefreshClickListener(this));
    }

    /**
     * This must mirror the one-argument constructor, or a view built from XML would lack the
     * header click wiring.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView.setOnClickListener(new PullToRefreshClickListener(this));
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return refreshableView.getAdapter();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshableView.setOnItemLongClickListener(listener);
    }

    /**
     * This adds to the inner ListView's own header list, which is separate from the pull header
     * held in headerView.
     */
    public void addHeaderView(View view) {
        refreshableView.addHeaderView(view);
    }

    public void setSelection(int position) {
        refreshableView.setSelection(position);
    }
}
