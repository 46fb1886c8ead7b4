/*
 * Takes the two file paths from the picture object, shows them in the fragment's video and photo
 * image views, and opens UploadInfoActivity with the photo path as a one-item upload list.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.net.Uri;

import com.dralelin.news.common.model.NewsItem2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

class UploadMainImageRunnable implements Runnable {

    final UploadMainFragment fragment;
    final com.a.a.a.b_2 picture;

    UploadMainImageRunnable(UploadMainFragment fragment, com.a.a.a.b_2 picture) {
        this.fragment = fragment;
        this.picture = picture;
    }

    @Override
    public void run() {
        // A null picture does nothing, so no screen is opened.
        if (picture != null) {
            fragment.videoImageView.setImageURI(Uri.parse(new File(picture.a()).toString()));
            fragment.photoImageView.setImageURI(Uri.parse(new File(picture.b()).toString()));
            Intent it = new Intent(fragment.getActivity(), UploadInfoActivity.class);
            ArrayList<NewsItem2> photoList = new ArrayList<NewsItem2>();
            // The item holds the path from b() with its file size; File.length gives 0 for a
            // missing file.
            photoList.add(new NewsItem2(picture.b(), new File(picture.b()).length()));
            // enterType 1 and the list under "intent_object" are what the upload-info screen is
            // given.
            it.putExtra("enterType", 1);
            it.putExtra("intent_object", (Serializable) photoList);
            fragment.startActivity(it);
        }
    }
}
