/*
 * Builds StaticLayout instances capped at a maximum line count by calling a non-public
 * StaticLayout constructor through reflection. The first call to create or ensureConstructor looks
 * up the constructor and a first-strong-LTR text direction value and caches both in static fields.
 * Each create call fills one shared argument array and invokes the constructor, which is why both
 * methods are synchronized.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class MaxLinesStaticLayout {
    /**
     * Stays null if the lookup failed, since initialized is set either way.
     */
    private static Constructor constructor;
    private static Object firstStrongLtr;
    private static boolean initialized;
    /**
     * Reused on every create call and sized to the parameter list; the lock on the synchronized
     * methods keeps two calls from writing into it at once.
     */
    private static Object[] args;

    public static synchronized StaticLayout create(CharSequence source, int start, int end, TextPaint paint, int width,
                                                   Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad,
                                                   TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        // Runs the lookup on the first call; later calls return at once.
        ensureConstructor();

        try {
            MaxLinesStaticLayout.args[0] = source;
            MaxLinesStaticLayout.args[1] = start;
            MaxLinesStaticLayout.args[2] = end;
            MaxLinesStaticLayout.args[3] = paint;
            MaxLinesStaticLayout.args[4] = width;
            MaxLinesStaticLayout.args[5] = align;
            // Text direction is always first-strong-LTR; create has no parameter to change it.
            MaxLinesStaticLayout.args[6] = MaxLinesStaticLayout.firstStrongLtr;
            MaxLinesStaticLayout.args[7] = spacingmult;
            MaxLinesStaticLayout.args[8] = spacingadd;
            MaxLinesStaticLayout.args[9] = includepad;
            MaxLinesStaticLayout.args[10] = ellipsize;
            MaxLinesStaticLayout.args[11] = ellipsisWidth;
            MaxLinesStaticLayout.args[12] = maxLines;
            // If the lookup had failed, the null constructor or array makes this block fail, and
            // the error comes out as an IllegalStateException.
            StaticLayout layout = (StaticLayout) MaxLinesStaticLayout.constructor.newInstance(MaxLinesStaticLayout.args);
            return layout;
        } catch (Exception e) {
            throw new IllegalStateException("Error creating StaticLayout with max lines: " + e);
        }
    }

    // Looks up the hidden StaticLayout constructor that takes a max line count; runs only once.
    public static synchronized void ensureConstructor() {
        if (!MaxLinesStaticLayout.initialized) {
            try {
                Class heuristic;
                // From API 18 the text direction types are public and used directly; older levels
                // load them by name and read the FIRSTSTRONG_LTR field reflectively.
                if (Build.VERSION.SDK_INT >= 18) {
                    heuristic = TextDirectionHeuristic.class;
                    MaxLinesStaticLayout.firstStrongLtr = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                } else {
                    ClassLoader classLoader = MaxLinesStaticLayout.class.getClassLoader();
                    heuristic = classLoader.loadClass("android.text.TextDirectionHeuristic");
                    Class directions = classLoader.loadClass("android.text.TextDirectionHeuristics");
                    Field firstStrongLtrField = directions.getField("FIRSTSTRONG_LTR");
                    MaxLinesStaticLayout.firstStrongLtr = firstStrongLtrField.get(directions);
                }

                // The order of these types has to match the indices create writes into args, 0 to
                // 12.
                Class[] parameterTypes = new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, TextPaint.class, Integer.TYPE, Layout.Alignment.class, heuristic, Float.TYPE, Float.TYPE, Boolean.TYPE, TextUtils.TruncateAt.class, Integer.TYPE, Integer.TYPE};
                MaxLinesStaticLayout.constructor = StaticLayout.class.getDeclaredConstructor(parameterTypes);
                // setAccessible lets newInstance call the constructor despite its access level.
                MaxLinesStaticLayout.constructor.setAccessible(true);
                MaxLinesStaticLayout.args = new Object[parameterTypes.length];
            } catch (NoSuchMethodException e) {
                Log.e("StaticLayoutWithMaxLines", "StaticLayout constructor with max lines not found.", e);
            } catch (ClassNotFoundException e) {
                Log.e("StaticLayoutWithMaxLines", "TextDirectionHeuristic class not found.", e);
            } catch (NoSuchFieldException e) {
                Log.e("StaticLayoutWithMaxLines", "TextDirectionHeuristics.FIRSTSTRONG_LTR not found.", e);
            } catch (IllegalAccessException e) {
                Log.e("StaticLayoutWithMaxLines", "TextDirectionHeuristics.FIRSTSTRONG_LTR not accessible.", e);
            } finally {
                // Set in finally, so a failed lookup is logged once and never retried.
                MaxLinesStaticLayout.initialized = true;
            }
        }

    }
}
