/*
 * Routes request results for NewsRequester. Codes 111 and 112 carry a ContentBundle for one
 * uploaded file and feed the multi-file assembly kept in the owner's shared state. Any other code
 * is wrapped in a Message and sent to the owner's handler, if one is set.
 */
package com.dralelin.news.request;

import android.os.Message;

import com.dralelin.news.common.model.ContentBundle;
import com.dralelin.news.common.model.SubjectInfo;

import java.util.ArrayList;
import java.util.List;

class ResultDispatcher implements ResultCallback {
    final NewsRequester owner;

    ResultDispatcher(NewsRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int requestType, Object data) {
        if (requestType == 111
                || requestType == 112) {
            ContentBundle c = (ContentBundle) data;
            SubjectInfo s = c.getContent();
            String category = c.getSummary();
            String url = c.getTitle();
            int i = c.getCount();
            // Material type 2 is a single file, so its names are submitted at once without
            // touching the shared state.
            if (s.getMaterialType() == 2) {

                owner.submitMaterial(s, category.toString(), url.toString());
            } else {
                // The first file result, or any result when none is stored yet, sets
                // currentSubject.
                if (i == 0 || owner.currentSubject == null) {
                    owner.currentSubject = c.getContent();
                }
                try {
                    owner.fileMap.put(i, c.getCategory());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                owner.bigFileNames.append(c.getSummary());//文件的大名字
                owner.smallFileNames.append(c.getTitle());//文件的小名字

                //上传多个文件的时候，以^符合相隔开
                if (i < s.getMaterialUrls().size() - 1) {
                    // "^" follows every index but the last, so three files a, b and c give
                    // "a^b^c".
                    owner.bigFileNames.append("^");
                    owner.smallFileNames.append("^");
                }
                // Code 111 triggers the submission; code 112 only records the file.
                if (requestType == 111) {
                    List mediaList = new ArrayList();
                    // Rebuilds the list by looking up keys 0 to size-1, so it expects the stored
                    // indices to run without gaps from 0.
                    int size = owner.fileMap.keySet().size();
                    for (int idx = 0; idx < size; idx++) {
                        mediaList.add(idx, owner.fileMap.get(Integer.valueOf(idx)));
                    }
                    owner.currentSubject.setMaterialUrls(mediaList);

                    owner.submitMaterial(owner.currentSubject, owner.bigFileNames.toString(),
                            owner.smallFileNames.toString());
                }
            }

        } else {
            // Without a handler, the result is dropped.
            if (owner.handler != null) {
                Message msg = owner.handler.obtainMessage();
                msg.what = requestType;
                msg.obj = data;
                owner.handler.sendMessage(msg);
            }
        }
    }
}
