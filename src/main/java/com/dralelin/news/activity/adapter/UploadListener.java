/*
 * Callbacks the upload list raises when a row's upload, delete or check control is clicked.
 */
package com.dralelin.news.activity.adapter;

import com.dralelin.news.common.model.SubjectInfo;

/**
 * 上传监听器
 */
public interface UploadListener {
    public void onUpload(SubjectInfo item, int position);


    public void onDelete(SubjectInfo item);

    public void onCheck(int materialType, String subjectId);
}
