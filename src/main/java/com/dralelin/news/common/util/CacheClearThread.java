/*
 * Background worker that empties the image cache directory, advancing a progress dialog by one per
 * entry, then closing the dialog and posting a UI-thread update that shows the size as 0B;
 * FileCache2.clearCache starts it.
 */
package com.dralelin.news.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.dralelin.news.common.storage.StoragePaths;

import java.io.File;

final class CacheClearThread extends Thread {
  final ProgressDialog progressDialog;
  final Activity activity;
  final TextView statusView;
  
  CacheClearThread(final ProgressDialog dialog, final Activity activity, final TextView statusView) {
    progressDialog = dialog;
    this.activity = activity;
    this.statusView = statusView;
  }

  @Override
  public void run() {
    File file = new File(StoragePaths.imageDir);
    File[] tempList = file.listFiles();
    // A missing or unreadable directory gives null, so the loop is skipped but the dialog still
    // closes.
    if (tempList == null) {
      tempList = new File[0];
    }
    int count = 0;
    for (File f : tempList) {
      f.delete();
      count++;
      progressDialog.setProgress(count); // 更新进度条
    }
    progressDialog.cancel(); // 删除成功后隐藏对话框
    progressDialog.dismiss();
    activity.runOnUiThread(new ClearTextRunnable(this)); // 在UI线程中将大小显示为0B
  }
}
