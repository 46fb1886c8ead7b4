/*
 * Base activity that adds slide transitions around starting and finishing activities,
 * soft-keyboard helpers, a check of the top task, and static helpers that post runnables to the UI
 * thread of the most recently created instance. onCreate stores the instance in the static
 * currentActivity field, which the postUiTask methods read, so those methods do nothing until some
 * instance has been created. The start and finish helpers share one per-instance flag, so on a
 * given instance only the first of them to run overrides the transition.
 */
package com.dralelin.news.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralelin.news.R;
import com.dralelin.news.news.ui.AllActivityBaseActivity;

import java.util.List;

public class BaseActivity extends AllActivityBaseActivity {
    /**
     * Shared by every instance of this class and its subclasses; each onCreate overwrites it, so
     * it holds whichever instance was created last, not the one in front.
     */
    static Activity currentActivity;
    /**
     * Once true, startActivityWithTransition, startActivityForResultWithTransition and
     * finishWithTransition all skip their overridePendingTransition call for the rest of this
     * instance's life. For example, after one animated start, a later finishWithTransition on the
     * same instance plays no custom animation.
     */
    boolean animationPlayed = false;


    /**
     * Callable from any thread: runOnUiThread runs the task at once when already on the UI thread
     * and queues it otherwise. Does nothing while no instance has been created.
     */
    public static void postUiTaskThree() {
        if (BaseActivity.currentActivity != null) {
            BaseActivity.currentActivity.runOnUiThread(new ShareCanceledToast());
        }
    }

    public static void postUiTaskOne() {
        if (BaseActivity.currentActivity != null) {
            BaseActivity.currentActivity.runOnUiThread(new EmptyRunnable());
        }
    }

    public static void postUiTaskTwo() {
        if (BaseActivity.currentActivity != null) {
            BaseActivity.currentActivity.runOnUiThread(new ShareFailedToast());
        }
    }

    public void startActivityWithTransition(Intent intent) {
        super.startActivity(intent);
        if (!this.animationPlayed) {
            // overridePendingTransition has to come right after startActivity so that it applies
            // to the launch just requested.
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            this.animationPlayed = true;
        }

    }

    public void startActivityForResultWithTransition(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (!this.animationPlayed) {
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            this.animationPlayed = true;
        }
    }

    /**
     * Focus has to be made possible and requested before showSoftInput, because that call targets
     * the focused view. SHOW_FORCED keeps the keyboard open until it is hidden explicitly. A null
     * editText does nothing.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    "input_method");
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public boolean isHomeActivityRunning() {
        ActivityManager am = (ActivityManager) this.getSystemService(
                "activity");
        // Asking for one task returns at most the most recent task, so the loop runs no more than
        // once and only the top task's base activity is checked.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null) {
            int i = 0;
            for (int size = list.size(); i < size; ++i) {
                // Compared as a full class-name string, so the check stops matching if that class
                // is renamed or moved.
                if ("com.dralelin.news.news.ui.NewsHomeActivity"
                        .equals(list.get(i).baseActivity
                                .getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                "input_method");
        // False when the service is unavailable or when hideSoftInputFromWindow reports that
        // nothing was hidden.
        return imm != null
                && imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void finishWithTransition() {
        super.finish();
        if (!this.animationPlayed) {
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            this.animationPlayed = true;
        }

    }

    @Override
    protected void onCreate(Bundle bundl) {
        super.onCreate(bundl);
        // The forward slide runs on every creation, whatever animationPlayed says, and the
        // instance is registered for the static postUiTask helpers.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        BaseActivity.currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide runs on every pause, independent of the animationPlayed flag.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
