/*
 * Forwards each progress count to the owner's callback as result 199, which ResultDispatcher
 * passes on to the handler.
 */
package com.dralelin.news.request;

import com.dralelin.news.activity.media.CountCallback;

class ProgressForwarder implements CountCallback {

    final NewsRequester owner;

    ProgressForwarder(NewsRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onCount(int count) {
        owner.callback.onResult(199, count);
    }
}
