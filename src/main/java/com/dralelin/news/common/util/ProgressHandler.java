/*
 * Delivers download progress to the ImageLoadListener carried in a what-12 message, with arg1 as
 * progress and arg2 as total.
 */
package com.dralelin.news.common.util;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        // 12: 下载进度消息
        if (msg.what == 12) {
            ImageLoadListener listener = (ImageLoadListener)msg.obj;
            listener.onProgress(msg.arg1, msg.arg2);
        }
    }
}
