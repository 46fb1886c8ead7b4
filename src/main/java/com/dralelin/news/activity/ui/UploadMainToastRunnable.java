/*
 * Shows a long toast over the fragment's activity; getActivity() must be non-null, so run it only
 * while attached.
 */
package com.dralelin.news.activity.ui;

import android.widget.Toast;

class UploadMainToastRunnable implements Runnable {

    final UploadMainFragment fragment;

    UploadMainToastRunnable(UploadMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), "", Toast.LENGTH_LONG).show();
    }
}
