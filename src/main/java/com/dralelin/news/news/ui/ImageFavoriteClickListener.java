/*
 * Relays a click to viewonclick on the image activity; the listener itself only passes the view
 * along.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageFavoriteClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageFavoriteClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
