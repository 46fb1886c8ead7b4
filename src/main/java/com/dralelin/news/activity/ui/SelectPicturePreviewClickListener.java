package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Set on btnPreview. It hands the click to SelectPictureActivity.ViewClick, which previews the
 * ticked pictures or shows a tip.
 */
final class SelectPicturePreviewClickListener implements View.OnClickListener {

   final SelectPictureActivity activity;

   SelectPicturePreviewClickListener(SelectPictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
