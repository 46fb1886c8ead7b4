package com.dralelin.news.activity.ui;

import android.view.View;

final class SelectPictureClickListener2 implements View.OnClickListener {

   final SelectPictureActivity activity;

   SelectPictureClickListener2(SelectPictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
