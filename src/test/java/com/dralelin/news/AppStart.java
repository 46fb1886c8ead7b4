/*
 * Walks the app screen by screen. It resolves the launcher activity and builds each activity
 * through Robolectric, advancing the main looper half a second. It then screenshots the screen and
 * lists its texts. Next it polls for the started activity for about ten seconds. The walk ends
 * after ten screens, when nothing new starts, or when the app starts an intent with no component.
 * An activity that fails to open is printed and the failure rethrown.
 */
package com.dralelin.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: runs the app under Robolectric from the manifest's launcher activity, through the
 * manifest's application class, lets its timers run, follows each activity the app starts, and for
 * each screen saves a screenshot into target/screens and prints the screen's visible texts.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Caps the walk, so screens that start each other in a loop still end.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * Each step advances 0.1 s of looper time and sleeps 0.1 s, so a wait lasts about 10 s in all.
     */
    private static final int WAIT_STEPS = 100;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The first launcher match is used; an app with none throws IndexOutOfBoundsException
        // here.
        Intent intent = main.setClassName(app, launchers.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Activity activity;
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume and makes it
                // visible.
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                // Advances the main looper by 500 ms, so tasks posted with delays up to that run.
                idle(5);
            } catch (Throwable e) {
                System.out.println("== screen " + screen + ": " + intent.getComponent().getClassName()
                        + " did not open:");
                e.printStackTrace(System.out);
                // Rethrows after printing, so the test fails at the first screen that will not
                // open.
                throw e;
            }
            String name = activity.getClass().getSimpleName();
            // %02d pads the index, so screen 3 of LoadingActivity becomes 03-LoadingActivity.png.
            File png = new File(dir, String.format("%02d-%s.png", screen, name));
            shoot(activity, png);
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== screen " + screen + ": " + name + " -> " + png);
            System.out.println("   texts: " + texts);
            intent = waitForNextActivity(app);
            // An intent with no component is implicit and cannot be built as an activity here, so
            // the walk ends.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== the app leaves for " + intent);
                intent = null;
            }
        }
    }

    private static Intent waitForNextActivity(Application app) throws InterruptedException {
        for (int i = 0; i < WAIT_STEPS; i++) {
            // Each call removes the intent it returns, so each start is followed once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(1);
            // The real sleep gives work on other threads, such as server replies, time to finish.
            Thread.sleep(100);
        }
        return null;
    }

    private static void idle(int tenthsOfSecond) {
        // idleFor moves the looper's clock forward and runs the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * tenthsOfSecond));
    }

    private static void shoot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, and createBitmap rejects a zero size, so 1 is the
        // minimum.
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

}
