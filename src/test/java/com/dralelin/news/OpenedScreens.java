/*
 * Every controller started through start goes into a static list that only destroyAll empties.
 * destroyAll takes each screen through pause, stop and destroy, so screens a test leaves running
 * do not outlive it.
 */
package com.dralelin.news;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens for a test and destroys them after it: the comment screens subscribe to the
 * app-wide event bus until onDestroy, and a screen left alive would answer the next test's events.
 */
public final class OpenedScreens {

    /**
     * The list is static, so it keeps its entries across tests until destroyAll clears them.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private OpenedScreens() {
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so the screen that is
        // returned is already visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    public static void destroyAll() {
        for (ActivityController<?> controller : OPEN) {
            // Pause/stop and destroy are tried separately, so a screen the test has already
            // stopped still gets destroyed.
            try {
                controller.pause().stop();
            } catch (RuntimeException alreadyStopped) {
                // finished by the test itself
            }
            try {
                controller.destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by the test itself
            }
        }
        OPEN.clear();
    }
}
