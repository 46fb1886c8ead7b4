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

    private static WindowManagerGlobal lastTests;

    @Override
    public void onSetupApplicationState() {
        if (lastTests != null) {
            try {
                Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
                views.setAccessible(true);
                for (View view : new ArrayList<>((List<View>) views.get(lastTests))) {
                    lastTests.removeView(view, true);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("left windows not closed: " + e);
            }
        }
        lastTests = WindowManagerGlobal.getInstance();
    }
}
