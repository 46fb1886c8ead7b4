/*
 * Clicks views the way a user would, with the main looper drained around the click so that posted
 * work, such as ButterKnife re-enabling clicks, runs before the test checks the result.
 */
package com.dralelin.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

/** Taps on views. */
public final class Tap {

    private Tap() {
    }

    /** A tap: ButterKnife's click listeners take one click per main-looper turn, so the looper runs first. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with this id and runs what the click posted. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
