/*
 * Subclass of the base activity that keeps its own transition-once flag for its start and finish
 * helpers and records where each touch goes down. The overridden start and finish methods call the
 * platform methods directly, so the parent's animationPlayed flag is never set on their behalf and
 * the parent's helper logic is skipped. Every touch event is still passed on unchanged to the
 * parent's dispatch.
 */
package com.dralelin.news.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralelin.news.R;

public class BaseListActivity extends BaseActivity {
    /**
     * Set true by the first of the overridden start or finish helpers to run, after which none of
     * them overrides the transition again on this instance.
     */
    boolean transitionPlayed = false;
    private ActivityMarker listener;
    private int downX;
    private int downY;

    @Override
    public void startActivityWithTransition(Intent intent) {
        // Calls the platform startActivity directly, not the parent's helper, so only
        // transitionPlayed is consulted and updated here.
        super.startActivity(intent);
        if (!this.transitionPlayed) {
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            this.transitionPlayed = true;
        }
    }

    @Override
    public void startActivityForResultWithTransition(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (!this.transitionPlayed) {
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            this.transitionPlayed = true;
        }

    }

    @Override
    protected void onCreate(Bundle bundl) {
        // Only delegates, so the parent's forward slide and its registration of currentActivity
        // still take place.
        super.onCreate(bundl);
    }

    public void setListener(ActivityMarker listener) {
        this.listener = listener;
    }

    @Override
    public boolean hideKeyboard(View v) {
        // Context.INPUT_METHOD_SERVICE is the same service name the parent passes as a literal, so
        // behaviour matches the inherited version.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void finishWithTransition() {
        super.finish();
        if (!this.transitionPlayed) {
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            this.transitionPlayed = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels, for example 12.9 becomes 12.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept so that the up event can measure the movement against
                // it.
                this.downX = x;
                this.downY = y;
                break;
            case MotionEvent.ACTION_UP: {
                final int deltaX = x - this.downX;
                final int deltaY = y - this.downY;
                break;
            }
            default:
                break;
        }
        // The event is always forwarded, so the recorded positions never consume or change touch
        // handling.
        return super.dispatchTouchEvent(event);
    }
}
