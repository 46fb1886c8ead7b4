/*
 * List footer view that inflates the xlistview_footer layout and exposes its inner content area
 * for callers to change. That area can be collapsed, expanded, or given a bottom margin. setState
 * switches between a hint text and a progress indicator according to a numeric state code.
 */
package com.dralelin.news.common.view.pullload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelin.news.R;

public class XListViewFooter extends LinearLayout {

    private Context mContext;

    private View contentView;
    private View progressBar;
    private TextView hintTextView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with a null parent, so the layout root gets no parameters from XML; they are
        // set explicitly right after addView.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintTextView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * Collapses the content area by forcing its height to 0, while the footer view itself stays
     * attached.
     */
    public void hideContent() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = 0;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Restores the content height to WRAP_CONTENT, undoing hideContent.
     */
    public void showContent() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams);
    }

    public int getBottomMargin() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        return layoutParams.bottomMargin;
    }

    /**
     * Negative values are ignored and the current margin is kept, so this method never sets a
     * margin below 0.
     */
    public void setBottomMargin(int height) {
        if (height < 0) return;

        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.bottomMargin = height;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Hides both hint and progress first, then shows exactly one of them. State 1 shows the ready
     * hint, 2 shows only the progress bar, 3 shows the last-item hint, and any other code shows
     * the normal hint.
     */
    public void setState(int state) {
        hintTextView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintTextView.setVisibility(View.INVISIBLE);
        if (state == 1) {//准备loading状态
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {//正在loading状态
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == 3) {//已经是最后一项的状态
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_last);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_normal);
        }
    }
}
