/*
 * Robolectric tests for the video recorder screen that the record button of the upload tab opens.
 * They check that the camera is released on pause and reopened on resume, that a stopped recording
 * hands a video-type intent to UploadInfoActivity, and that reaching the recorder's maximum
 * duration ends the recording without a tap. Setup registers a front camera as id 0 and a back
 * camera as id 1, so an opened id of 1 means the back camera. Elapsed time is simulated by moving
 * the activity's startTime back and advancing the main looper.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.common.view.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // External storage is reported as mounted, so recorder code that checks the storage state
        // finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registering the cameras in this order fixes the ids that later assertions on the opened
        // camera depend on.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
    }

    /** The record button of the upload tab opens the recorder, which shows the back camera's preview. */
    static ActivityController<RecordVideoActivity> openFromUploadTab() throws Exception {
        Activity home = UploadMainFragmentTest.uploadTab().get();
        home.findViewById(R.id.btnRecordVideo).performClick();
        // Idling runs the work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The recorder is built from the exact intent that the upload tab started, so it receives
        // the same extras.
        ActivityController<RecordVideoActivity> c = Robolectric.buildActivity(RecordVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertTrue(((FrameLayout) c.get().findViewById(R.id.layFrameVideo)).getChildAt(0) instanceof CameraPreview);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        return c;
    }

    @Test
    public void leavingThePreviewGivesTheCameraBackUntilTheScreenReturns() throws Exception {
        ActivityController<RecordVideoActivity> c = openFromUploadTab();
        // The private field named "camera" is read by reflection; renaming it breaks this test.
        Camera before = ReflectionHelpers.getField(c.get(), "camera");
        c.pause();
        assertTrue(shadowOf(before).isReleased());
        c.resume();
        Camera after = ReflectionHelpers.getField(c.get(), "camera");
        // After resume the camera must be a new object that is not released, not the one freed on
        // pause.
        assertTrue(after != before && !shadowOf(after).isReleased());
        FrameLayout frame = (FrameLayout) c.get().findViewById(R.id.layFrameVideo);
        // Exactly one child means resume replaced the preview instead of adding a second one.
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof CameraPreview);
    }

    @Test
    public void aRecordedVideoGoesToTheComposeScreen() throws Exception {
        RecordVideoActivity r = openFromUploadTab().get();
        // The first tap starts recording, and the second tap further down stops it.
        Tap.click(r, R.id.imgBtnRecord);
        // The timer counts ticks of the main looper; the recorded length is wall-clock time since the start.
        r.startTime -= 5000;
        // Moving startTime back 5000 ms makes the wall-clock length match the 5 s the looper is
        // advanced, so the timer and the compose screen show the same 00:06.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:06", ((TextView) r.findViewById(R.id.txtCountTime)).getText().toString());
        Tap.click(r, R.id.imgBtnRecord);

        Intent compose = shadowOf(r).getNextStartedActivity();
        assertEquals(UploadInfoActivity.class.getName(), compose.getComponent().getClassName());
        // enterType 2 is the video mode that UploadInfoActivityTest also opens together with a
        // videoPath.
        assertEquals(2, compose.getIntExtra("enterType", 0));
        assertTrue(compose.getStringExtra("videoPath").endsWith(".mp4"));
        assertTrue(r.isFinishing());
        UploadInfoActivity info = Robolectric.buildActivity(UploadInfoActivity.class, compose).setup().get();
        assertEquals("00:06", ((TextView) info.findViewById(R.id.txtTime)).getText().toString());
    }

    @Test
    public void recordingStopsByItselfAfterEightySeconds() throws Exception {
        RecordVideoActivity r = openFromUploadTab().get();
        Tap.click(r, R.id.imgBtnRecord);
        MediaRecorder recorder = ReflectionHelpers.getField(r, "mediaRecorder");
        assertEquals(80 * 1000, shadowOf(recorder).getMaxDuration());
        // With 80 s allowed and 75 s already gone, one more second of looper time leaves 4 or 5 s
        // depending on rounding, so the tip accepts either digit.
        r.startTime -= 75000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) r.findViewById(R.id.txt_tips)).getText().toString().matches("您还可以录制[45]秒"));

        // The info listener is fired by hand with MAX_DURATION_REACHED, the event MediaRecorder
        // sends at its maximum duration. This test checks that this event alone leads to the
        // compose screen.
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertEquals(UploadInfoActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }
}
