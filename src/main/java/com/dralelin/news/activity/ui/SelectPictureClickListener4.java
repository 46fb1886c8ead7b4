package com.dralelin.news.activity.ui;

import android.view.View;

final class SelectPictureClickListener4 implements View.OnClickListener {

   final SelectPictureActivity activity;

   SelectPictureClickListener4(SelectPictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
