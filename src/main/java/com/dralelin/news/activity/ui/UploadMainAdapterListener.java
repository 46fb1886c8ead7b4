/*
 * Answers the upload list adapter's row actions: delete asks the fragment for a dialog, check
 * opens the subject's detail screen, and upload records the row and prepares its upload.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.dralelin.news.activity.adapter.UploadListener;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.SubjectInfo;

class UploadMainAdapterListener implements UploadListener {

    final UploadMainFragment fragment;

    UploadMainAdapterListener(UploadMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(SubjectInfo item) {
        fragment.showDeleteDialog(item);
    }

    @Override
    public void onCheck(int type, String subjectId) {
        // A null or empty subject id opens nothing; the host activity must be a BaseActivity, or
        // the cast below fails.
        if (!TextUtils.isEmpty(subjectId)) {
            Intent intent = new Intent(fragment.getActivity(), SubjectDetailActivity.class);
            intent.putExtra("materialType", type);
            intent.putExtra("subjectId", subjectId);
            ((BaseActivity) fragment.getActivity()).startActivityWithTransition(intent);
        }
    }

    @Override
    public void onUpload(SubjectInfo item, int position) {
        // selectedIndex is set before prepareUpload so the fragment knows which row the upload
        // belongs to.
        fragment.selectedIndex = position;
        fragment.prepareUpload(item);
    }
}
