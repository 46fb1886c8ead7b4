/*
 * Lets another object receive the request code, result code and result intent.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;

public interface ActivityResultListener {
   void handleActivityResult(int requestCode, int resultCode, Intent data);
}
