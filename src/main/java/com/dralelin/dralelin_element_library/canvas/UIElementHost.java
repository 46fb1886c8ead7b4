/*
 * Lets canvas elements reach their View's context and resources and ask it for layout and redraws.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.content.Context;
import android.content.res.Resources;

/**
 * The view that canvas elements are attached to and drawn on.
 */
public interface UIElementHost {

    Context getContext();

    Resources getResources();

    void requestLayout();

    void invalidate();

    void invalidate(int l, int t, int r, int b);
}
