/*
 * Gives tests the text of the most recent toast, whether it is a plain toast or one built from a
 * custom layout.
 */
package com.dralelin.news;

import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** Text of the latest toast: plain toasts, or the message of ToastHelper's HUD toast (a custom view). */
public final class Hud {

    private Hud() {
    }

    public static String text() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // A custom layout carries its text in R.id.message; a plain toast has no such view, so the
        // text Robolectric recorded for it is returned.
        if (t.getView() != null && t.getView().findViewById(R.id.message) != null) {
            return ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
