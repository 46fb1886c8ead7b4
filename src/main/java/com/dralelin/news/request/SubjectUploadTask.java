/*
 * Background task that starts the uploads for one subject through the owner's uploadFile. Type 2
 * material sends its single video as index 0. Other material sends each item that has a title,
 * passing the item's list position as the index. After each upload is started, a running offset is
 * reported through progressListener.
 */
package com.dralelin.news.request;

import android.text.TextUtils;

import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;

import java.util.ArrayList;
import java.util.List;

class SubjectUploadTask implements Runnable {

    final SubjectInfo subject;
    final NewsRequester owner;

    SubjectUploadTask(NewsRequester owner, SubjectInfo subject) {
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public void run() {
        try {
            if (subject != null) {
                StringBuilder summary = new StringBuilder();
                StringBuilder category = new StringBuilder();
                List<NewsItem2> mediaList = new ArrayList<NewsItem2>();

                // Type 2 skips the material list entirely; an empty video URL sends nothing.
                if (subject.getMaterialType() == 2) {
                    if (!TextUtils.isEmpty(subject.getVideoUrl())) {
                        owner.uploadFile(subject.getMaterialType(), subject.getVideoUrl(),
                                owner.progressListener, subject, 0);
                    }
                } else {
                    List<NewsItem2> list = subject.getMaterialUrls();
                    if (list != null && list.size() > 0) {
                        int offset = 0;
                        for (int i = 0; i < list.size(); i++) {
                            NewsItem2 newsItem = list.get(i);
                            if (newsItem != null && !TextUtils.isEmpty(newsItem.getTitle())) {
                                //累加前一项的数值
                                if (i > 0) {
                                    // The offset adds the previous item's timestamp only when the
                                    // current item is uploaded. With timestamps 3, 5 and 7, the
                                    // reports are 0, 3 and 8; if the second item has no title,
                                    // they are 0 and 5.
                                    NewsItem2 last = list.get(i - 1);
                                    if (last != null) {
                                        offset += last.getTimestamp();
                                    }
                                }

                                subject.setMaterialUrls(list);
                                owner.uploadFile(subject.getMaterialType(), newsItem.getTitle(),
                                        owner.progressListener, subject, i);
                                // Each offset reaches the owner's callback as result 199 through
                                // ProgressForwarder.
                                owner.progressListener.onCount(offset);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, and they end the loop over the remaining items.
            e.printStackTrace();
        }
    }
}
