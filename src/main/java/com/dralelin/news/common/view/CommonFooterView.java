/*
 * Drives the footer of a paged list through four states. Every show method goes through show,
 * which records the state and toggles the spinner, the no-network view and the hint text, while
 * hide collapses the whole content. Callers can check isIdle before starting a load, and taps go
 * to a FooterClickListener built with this view.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelin.news.R;

/**
 * Footer of the paged lists: a "load more" hint, a loading spinner, a no-more text and a
 * no-network text. A tap while the no-network text shows opens the network help screen.
 */
public class CommonFooterView extends LinearLayout {

    /**
     * The state is kept private; outside code reads it only through isIdle.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;
    private static final int STATE_NET_ERROR = 3;

    View footView;
    View loadingView;
    TextView hintText;
    View notNetworkView;
    private int state = STATE_NORMAL;

    public CommonFooterView(Context context) {
        super(context);
        init(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Attaching to this layout first lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.common_footer_view, this, true);
        footView = findViewById(R.id.footView);
        loadingView = findViewById(R.id.footer_loading_layout);
        hintText = (TextView) findViewById(R.id.footer_hint_text);
        notNetworkView = findViewById(R.id.footer_not_network);
        setOnClickListener(new FooterClickListener(this));
        // Starting in the normal state makes isIdle true before any load.
        reset();
    }

    private void show(int newState, int hintRes) {
        state = newState;
        footView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
        notNetworkView.setVisibility(newState == STATE_NET_ERROR ? View.VISIBLE : View.GONE);
        // A hint id of 0 means no text, as in the loading and no-network states.
        if (hintRes != 0) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(hintRes);
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * 初始状态: 上拉加载更多
     */
    public void reset() {
        show(STATE_NORMAL, R.string.xlistview_footer_hint_normal);
    }

    public void showNormal() {
        reset();
    }

    /**
     * 重试: the normal hint, which a tap turns into a new load.
     */
    public void showRetry() {
        reset();
    }

    public void showLoading() {
        show(STATE_LOADING, 0);
    }

    public void showNoMore() {
        show(STATE_END, R.string.xlistview_footer_hint_last);
    }

    public void showEnd() {
        showNoMore();
    }

    public void showNetError() {
        show(STATE_NET_ERROR, 0);
    }

    /**
     * Hides the whole footer content (no page follows and nothing is to be said).
     */
    public void hide() {
        // Marked as ended, so isIdle stays true and hide acts like the no-more state without its
        // text.
        state = STATE_END;
        footView.setVisibility(View.GONE);
    }

    /**
     * True unless a page is being loaded.
     */
    public boolean isIdle() {
        // Ended, error and normal all count as idle, so a load may start again after a network
        // error.
        return state != STATE_LOADING;
    }
}
