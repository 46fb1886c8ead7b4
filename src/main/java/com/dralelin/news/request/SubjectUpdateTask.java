/*
 * Background task that rewrites a stored subject. It updates the subject's name and description
 * and deletes every picture stored for its id. It then inserts the current non-null items with
 * their position set to that id, and posts result 115 afterwards.
 */
package com.dralelin.news.request;

import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.database.PictureDao;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.Logger;

import java.util.List;

class SubjectUpdateTask implements Runnable {

    final SubjectInfo subject;
    final NewsRequester owner;

    SubjectUpdateTask(NewsRequester owner, SubjectInfo subject) {
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public void run() {
        try {
            if (subject != null) {
                if (owner.dbHelper == null) {
                    owner.dbHelper = new ActivityInfoDao(owner.context);
                }
                if (owner.cacheHelper == null) {
                    owner.cacheHelper = new PictureDao(owner.context);
                }
                //更新活动信息
                owner.dbHelper.updateSubjectInfo(subject.getId(), subject.getSubjectName(), subject.getDescription());
                //删除主题原有的素材
                owner.cacheHelper.deletePictures(subject.getId());

                //保存素材的列表
                List<NewsItem2> list = subject.getMaterialUrls();
                // Items are reinserted after the delete, so the stored set ends up matching the
                // current list; a null or empty list leaves the subject with no pictures.
                if (list != null && list.size() > 0) {
                    for (NewsItem2 item : list) {
                        if (item != null) {
                            item.setPosition(subject.getId());
                            owner.cacheHelper.insertPicture(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged and result 115 is still posted, as it is for a null subject.
            Logger.error(e.toString());
            e.printStackTrace();
        }
        //通过回调传回去
        owner.callback.onResult(115, null);
    }
}
