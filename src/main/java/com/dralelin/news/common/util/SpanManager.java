/*
 * Singleton created on first use. It turns a non-empty string into a SpannableString whose whole
 * text is drawn as one drawable image.
 */
package com.dralelin.news.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

public class SpanManager {

    public List items = new ArrayList();

    private static SpanManager instance;

    private SpanManager() {
    }

    /**
     * The instance is created on the first call and the same one is returned after that. There is
     * no locking.
     */
    public static SpanManager getInstance() {
        if (instance == null) {
            instance = new SpanManager();
        }
        return instance;
    }

    // Replaces the whole text with the given drawable as an image span
    public SpannableString createImageSpan(Context context, int drawable, String string) {
        // Returns null for a null or empty string. Otherwise the span covers every character, so
        // the image replaces the text on screen.
        SpannableString ss = null;
        if (!TextUtils.isEmpty(string)) {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), drawable);
            // Scales the bitmap to its own width and height, so its size stays the same.
            b = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
            ImageSpan imageSpan = new ImageSpan(context, b);
            ss = new SpannableString(string);
            ss.setSpan(imageSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
