package com.dralelin.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: replies of the stand-in server come on other threads. */
public final class Wait {

    private static final long TIMEOUT_MS = 30000;

    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        until(condition, TIMEOUT_MS);
    }

    /** For a refused connection: the app's HTTP client tries it five more times, 1.5 s apart. */
    public static void until(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
