/*
 * Background task that inserts a subject and stores the returned id both on the subject and in the
 * owner's lastInsertId. On a positive id, it removes the local video copy where that applies and
 * caches the subject's items through prepareItems. It ends by posting result 114 with
 * lastInsertId.
 */
package com.dralelin.news.request;

import android.text.TextUtils;

import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.database.PictureDao;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;

class SubjectSaveTask implements Runnable {

    final SubjectInfo subject;
    final NewsRequester owner;

    SubjectSaveTask(NewsRequester owner, SubjectInfo subject) {
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public void run() {
        try {
            // A null subject returns before the callback, so no 114 result is posted.
            if (subject == null) return;

            if (owner.dbHelper == null) {
                owner.dbHelper = new ActivityInfoDao(owner.context);
            }
            if (owner.cacheHelper == null) {
                owner.cacheHelper = new PictureDao(owner.context);
            }
            //插入数据
            owner.lastInsertId = (int) owner.dbHelper.addActivity(subject);
            subject.setId(owner.lastInsertId);

            // The local video is deleted only when the id is positive, the material type is 2, the
            // status is not 4 and the path contains videoDir.
            if (owner.lastInsertId > 0
                    && subject.getStatus() != 4
                    && subject.getMaterialType() == 2
                    && !TextUtils.isEmpty(subject.getVideoUrl())
                    && subject.getVideoUrl().contains(StoragePaths.videoDir)) {
                FileUtils.deleteFile(subject.getVideoUrl());
            }
            //将数据保存到缓存中
            if (owner.lastInsertId > 0) {
                owner.prepareItems(subject);
            }
        } catch (Exception e) {
            // After an exception, result 114 still goes out carrying whatever lastInsertId held,
            // which may be -1 or an earlier save's id.
            Logger.error(e.toString());
            e.printStackTrace();
        }
        //通过回调传回去
        owner.callback.onResult(114, owner.lastInsertId);
    }
}
