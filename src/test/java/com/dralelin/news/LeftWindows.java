/*
 * Robolectric calls onSetupApplicationState before each test. The plugin remembers the window
 * manager that was current at the previous setup and removes every view still attached to it, so
 * late callbacks from that test find no window to lay out. The views are read by reflection from
 * WindowManagerGlobal's private mViews list.
 */
package com.dralelin.news;

import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Closes the windows that the test before this one left open, as Robolectric starts setting up the next test:
 * a server reply or image load of that test that comes late would otherwise lay out its screen while the next
 * test's application isn't there yet (a NullPointerException in Robolectric's setup).
 */
public class LeftWindows implements TestEnvironmentLifecyclePlugin {

    /**
     * Null before the first test, so the first setup removes nothing; after that it holds the
     * window manager recorded at the previous setup.
     */
    private static WindowManagerGlobal lastTests;

    @Override
    public void onSetupApplicationState() {
        if (lastTests != null) {
            for (View view : openViews(lastTests)) {
                try {
                    lastTests.removeView(view, true);
                } catch (RuntimeException stuck) {
                    // a window whose scheduled layout the looper reset dropped: it lays itself out no more
                }
            }
        }
        // This must come after the cleanup, because the instance recorded here is the one the next
        // setup cleans.
        lastTests = WindowManagerGlobal.getInstance();
    }

    private static List<View> openViews(WindowManagerGlobal windows) {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied so that the removal loop walks a snapshot and not the list that
            // removeView changes.
            return new ArrayList<>((List<View>) views.get(windows));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
