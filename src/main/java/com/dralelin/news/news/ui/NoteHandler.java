/*
 * Delivers note-loading results to NoteFragment on the handler's thread. The fragment is held
 * through a WeakReference, so a pending message does not keep it alive, and messages arriving
 * after it has been collected are dropped.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.NoteListResponse;

import java.lang.ref.WeakReference;

class NoteHandler extends Handler {

    private final WeakReference fragmentRef;

    public NoteHandler(NoteFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragmentRef.get() != null) {
            NoteFragment fragment = (NoteFragment) fragmentRef.get();
            // 401 passes a loaded NoteListResponse in msg.obj, 0 and 402 a network error and 406 an empty
            // result. Other codes are ignored.
            switch (msg.what) {
                case 401: {
                    fragment.showNotes((NoteListResponse) msg.obj, msg);
                    break;
                }
                // Codes 402 and 0 share one path, so the fragment can only tell them apart by
                // reading msg.
                case 402:
                case 0: {
                    fragment.onLoadFailed(msg);
                    break;
                }
                case 406:
                    fragment.showEmptyView();
                    break;

            }
        }
    }
}
