/*
 * Long-press listener that does nothing and returns false, so it never consumes the event.
 */
package com.dralelin.news.news.ui;

import android.view.View;

class ImageLongClickListener implements android.view.View.OnLongClickListener {
    final ImageActivity activity;

    ImageLongClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view)
    {
        return false;
    }
}
