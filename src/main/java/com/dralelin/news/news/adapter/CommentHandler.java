/*
 * Handler tied to a GroupedCommentAdapter through a weak reference, so queued messages do not keep
 * the adapter reachable once nothing else holds it.
 */
package com.dralelin.news.news.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommentHandler extends Handler {
    private final WeakReference adapterRef;

    public CommentHandler(GroupedCommentAdapter adapter) {
        adapterRef = new WeakReference(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This is null once the adapter has been collected.
        GroupedCommentAdapter adapter = (GroupedCommentAdapter) adapterRef.get();
        int what = msg.what;
    }
}
