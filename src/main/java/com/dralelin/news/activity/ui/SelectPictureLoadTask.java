/*
 * Loads a picture list into the activity according to a mode, then posts that mode as the message
 * code, so the activity's handler can show the result.
 */
package com.dralelin.news.activity.ui;

class SelectPictureLoadTask implements Runnable {
   final SelectPictureActivity activity;
   
   private int mode;
   
   public SelectPictureLoadTask(SelectPictureActivity activity, Object... params) {
      this.activity = activity;
      // params[0] must be present and its text must parse as an integer, or construction throws.
      mode = Integer.valueOf(params[0].toString());
   }
   
   @Override
   public void run() {
      // mode 1 loads all pictures, mode 2 the pictures of the group passed in the intent
      switch (mode) {
         case 1:
            activity.pictureList = activity.pictureLoader.getFolders();
            break;
         case 2:
            String galleryPath = activity.getIntent().getStringExtra("select_picture_group");
            activity.pictureList = activity.pictureLoader.getImagesInFolder(galleryPath);
            break;
         // Any other mode leaves pictureList unchanged but still posts the message.
         default:
            break;
      }
      activity.postMessage(mode, 0, 0, null);
   }
}
