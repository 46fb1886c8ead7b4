package com.dralelin.news.activity.ui;

import android.view.View;

final class SelectPictureClickListener3 implements View.OnClickListener {

   final SelectPictureActivity activity;

   SelectPictureClickListener3(SelectPictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
