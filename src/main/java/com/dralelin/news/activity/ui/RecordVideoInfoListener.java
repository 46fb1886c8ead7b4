/*
 * Reacts to MediaRecorder info events: once the maximum duration set on the recorder is reached,
 * it stops recording through the activity and switches the record button to its off image. Every
 * other event code is ignored.
 */
package com.dralelin.news.activity.ui;

import android.media.MediaRecorder;

import com.dralelin.news.R;

class RecordVideoInfoListener implements MediaRecorder.OnInfoListener {

    final RecordVideoActivity activity;

    RecordVideoInfoListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // 到达最大录制时间，停止录制
        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
            activity.stopRecording();
            activity.imgBtnRecord.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_off));
        }
    }
}
