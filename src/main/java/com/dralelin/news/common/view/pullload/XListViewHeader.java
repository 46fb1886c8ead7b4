/*
 * Pull-to-refresh header whose inner container starts at height 0 and grows as the caller sets its
 * visible height. Its content is pinned to the bottom, so it is revealed from below. setState
 * switches between an arrow with hint text and a progress bar. The arrow rotates up on entering
 * state 1 and back down on returning from 1 to 0. The last state is remembered, so repeated calls
 * with the same state do nothing and animations are not restarted.
 */
package com.dralelin.news.common.view.pullload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralelin.news.R;

/**
 * 自定义的下拉刷新头部
 */
public class XListViewHeader extends LinearLayout {

    private LinearLayout container;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintTextView;
    //当前刷新状态
    private int state = 0;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * Length in milliseconds of both arrow rotations.
     */
    private final int rotateDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The zero initial height keeps the header collapsed until setVisiableHeight is called.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        //HEADER里面的内容靠底部对齐
        setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        //文字箭头向上的动画
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(rotateDuration);
        // setFillAfter keeps the arrow at its final rotation after the animation ends, so it stays
        // pointing up while in state 1 and down after returning to 0.
        rotateUpAnim.setFillAfter(true);

        //文字箭头往下的动画
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(rotateDuration);
        rotateDownAnim.setFillAfter(true);
    }

    /**
     * Returns the container's height from the last layout pass, which can lag behind a value just
     * set with setVisiableHeight until the next layout.
     */
    public int getVisiableHeight() {
        return container.getHeight();
    }

    public void setState(int state) {
        // Returning early on an unchanged state keeps the arrow from restarting its rotation on
        // every call.
        if (state == this.state) return;

        if (state == 2) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case 0:// 正常状态
                // Only a move from state 1 plays the downward rotation; coming from state 2, the
                // arrow was hidden, so its animation is simply cleared.
                if (this.state == 1) {
                    arrowImage.startAnimation(rotateDownAnim);
                }
                if (this.state == 2) {
                    arrowImage.clearAnimation();
                }
                hintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1://准备loading状态
                if (this.state != 1) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);
                    hintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2://正在loading状态
                hintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                break;
        }

        // Stored last, because the switch above compares the new state against the previous one.
        this.state = state;
    }

    /**
     * 设置header可见高度
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so a request of -15 collapses the header fully.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }
}
