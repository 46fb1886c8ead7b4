/*
 * Background task that reads every stored subject and attaches to each the pictures stored under
 * its id. It reports the list through the owner's callback as result 110. It creates the owner's
 * database helpers lazily if they are missing.
 */
package com.dralelin.news.request;

import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.database.PictureDao;
import com.dralelin.news.common.model.SubjectInfo;

import java.util.List;

class SubjectListLoader implements Runnable {

    final NewsRequester owner;

    SubjectListLoader(NewsRequester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.dbHelper == null) {
                owner.dbHelper = new ActivityInfoDao(owner.context);
            }
            List<SubjectInfo> content = owner.dbHelper.getAllActivities();
            if (content == null || content.size() <= 0) {
                //回调回去
                owner.callback.onResult(110, null);
            }
            if (owner.cacheHelper == null) {
                owner.cacheHelper = new PictureDao(owner.context);
            }
            for (SubjectInfo subject : content) {
                if (subject != null) {
                    // Replaces any existing material list with the pictures stored for this
                    // subject id.
                    subject.setMaterialUrls(owner.cacheHelper.getPictures(subject.getId()));
                }
            }
            //通过回调传回去
            owner.callback.onResult(110, content);
        } catch (Exception e) {
            // Exceptions are only printed; the final 110 result is not sent for them.
            e.printStackTrace();
        }
    }
}
