/*
 * Generated view binder for the image pager adapter: inject finds the required image_img view in
 * the source and stores it in mPhotoView, and reset clears that field.
 */
package com.dralelin.news.news.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class ImageCollectionAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageCollectionAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_img, "field 'mPhotoView'");
    target.mPhotoView = (ImageView) view;
  }

  public static void reset(ImageCollectionAdapter target) {
    target.mPhotoView = null;
  }
}
