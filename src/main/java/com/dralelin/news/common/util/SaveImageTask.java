/*
 * Copies an image that Universal Image Loader already holds in its disk cache into the device
 * media store. doInBackground does the insert off the UI thread and keeps the returned content URI
 * string in savedImagePath. onPostExecute, on the UI thread, reports the result to listener and,
 * on success, asks the media scanner to index the resolved file and shows a HUD toast.
 */
package com.dralelin.news.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;

import java.io.File;
import java.io.FileNotFoundException;

final class SaveImageTask extends AsyncTask<Void, Integer, Boolean> {

    final String imageUrl;
    final Activity activity;
    final ResultCallback listener;
    private String savedImagePath;

    SaveImageTask(String imageUrl, Activity activity, ResultCallback listener) {
        this.imageUrl = imageUrl;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File image = ImageLoader.getInstance().getDiscCache().get(imageUrl);
        // Only an image already on disk can be saved; one not yet downloaded yields false without
        // any network access.
        if (image != null && image.exists()) {
            try {
                // The entry is titled with the current time plus ".jpg"; insertImage returns null
                // on failure, which becomes false.
                savedImagePath =
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                image.getAbsolutePath(), System.currentTimeMillis() + ".jpg", "");
                return savedImagePath != null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The listener hears the result first, even on failure, before the scan and toast.
        if (listener != null) {
            listener.onResult(result);
        }

        if (result) {

            String imageFile = null;

            if (savedImagePath != null) {
                // Turns the content URI into a file path so it can be wrapped as a file URI for
                // the scanner.
                imageFile = NetworkUtils2.getRealPathFromUri(activity, Uri.parse(savedImagePath));
            } else {
                imageFile =
                        "/storage/emulated/0/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
            }

            if (imageFile != null && !TextUtils.isEmpty(imageFile)) {
                try {
                    Intent scan_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(imageFile));
                    scan_intent.setData(uri);
                    activity.sendBroadcast(scan_intent);

                    String folder = imageFile.substring(0, imageFile.lastIndexOf("/"));

                    ToastHelper.showHudToast(activity, R.drawable.hook, "保存成功");

                } catch (Exception e) {

                }
            }


        }
    }
}
