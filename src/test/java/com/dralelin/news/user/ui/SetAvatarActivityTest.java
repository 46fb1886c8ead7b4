/*
 * Robolectric tests of SetAvatarActivity, the step after the nickname in sign-up. Each test
 * registers and names a new user, builds the screen from the queued intent and destroys it
 * afterwards. choose opens the action sheet, clicks one source and picks the resulting for-result
 * intent by action. Camera and crop results are faked by writing a JPEG where the intent's output
 * URI points and feeding the result back with receiveResult. goOn continues and checks that the
 * channel picker opens with intoType 55.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.user.account.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SetAvatarActivityTest {

    private ActivityController<SetAvatarActivity> controller;
    private SetAvatarActivity activity;

    /** A new user is registered and named; the nickname step opens this screen. */
    @Before
    public void registerAndOpenTheAvatarStep() throws Exception {
        Intent fromNickname = SetNicknameActivityTest.registerAndNameNewUser("头像用户");
        controller = Robolectric.buildActivity(SetAvatarActivity.class, fromNickname).setup();
        activity = controller.get();
    }

    /** The screen leaves ActivityStack when it is destroyed, as it does in the app. */
    @After
    public void closeTheScreen() {
        controller.pause().stop().destroy();
    }

    /**
     * actionSheet must exist after the avatar click, since the source buttons are looked up in its
     * content view.
     */
    private ShadowActivity.IntentForResult choose(int button, String action) throws Exception {
        activity.findViewById(R.id.avatar_img).performClick();
        activity.actionSheet.getContentView().findViewById(button).performClick();
        return RegisterActivityTest.startedForResult(activity, action);
    }

    /**
     * Writes a blank 120×120 JPEG at the file path of uri, creating parent directories first, so
     * the activity finds a readable image where it expects its output.
     */
    private static void writePicture(Uri uri) throws Exception {
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private void goOn() throws Exception {
        activity.findViewById(R.id.keep_moving_btn).performClick();
        Wait.until(activity::isFinishing);
        Intent next;
        // Picker intents without intoType are dropped, and started is called again until the one
        // from this screen arrives.
        do { // the splash's timer also opens the channel picker, without intoType
            next = RegisterActivityTest.started(SubscribeChannelActivity.class);
        } while (!next.hasExtra("intoType"));
        assertEquals(55, next.getIntExtra("intoType", 0));
    }

    @Test
    public void aPhotoFromTheCameraIsCroppedUploadedAndTheChannelPickerOpens() throws Exception {
        // External storage is reported as mounted for the camera choice, whose output URI is then
        // read from EXTRA_OUTPUT.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowActivity.IntentForResult camera = choose(R.id.photograph_btn, MediaStore.ACTION_IMAGE_CAPTURE);
        assertEquals(101, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(photo);
        // receiveResult delivers RESULT_OK for the camera request. The activity should then start
        // the crop, which is found next by its action.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        ShadowActivity.IntentForResult crop = RegisterActivityTest.startedForResult(activity, "com.android.camera.action.CROP");
        assertEquals(100, crop.intent.getIntExtra("outputX", 0));
        writePicture((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The crop result carries a "crop" extra, and the cropped file written above then shows as
        // a bitmap in the avatar view.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
        assertTrue(((CircleImageView) activity.findViewById(R.id.avatar_img)).getDrawable() instanceof BitmapDrawable);

        goOn();
        // After continuing, the stored head URL points at an uploaded file, whose path contains
        // "/files/".
        assertTrue(UserSession.getUser(activity).getHeadUrl().contains("/files/"));
    }

    @Test
    public void aGalleryPictureGoesToTheCropperAndSkipKeepsTheDefaultHead() throws Exception {
        // The gallery request uses code 100, while its crop uses 102. The picked content URI is
        // handed to the cropper unchanged as its data.
        ShadowActivity.IntentForResult gallery = choose(R.id.choice_photo_btn, Intent.ACTION_OPEN_DOCUMENT);
        assertEquals(100, gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = RegisterActivityTest.startedForResult(activity, "com.android.camera.action.CROP");
        assertEquals(picked, crop.intent.getData());
        assertEquals(102, crop.requestCode);

        String head = activity.getIntent().getStringExtra("defaultHeadUrl");
        // Skipping keeps the defaultHeadUrl passed from the nickname step as the user's head.
        activity.findViewById(R.id.skip_tv).performClick();
        assertEquals(head, UserSession.getOrCreateUser(activity).getHeadUrl());
        Intent next;
        do {
            next = RegisterActivityTest.started(SubscribeChannelActivity.class);
        } while (!next.hasExtra("intoType"));
        assertEquals(55, next.getIntExtra("intoType", 0));
    }

    @Test
    public void aDefaultHeadChosenFromTheListIsSaved() throws Exception {
        activity.findViewById(R.id.avatar_img).performClick();
        activity.actionSheet.getContentView().findViewById(R.id.normal_btn).performClick();
        Intent list = RegisterActivityTest.started(DefaultAvatarActivity.class);

        // The picker is built from the queued intent and waits for its adapter to hold at least
        // one avatar. Clicking item 0 with a null view still sets avatarUrl.
        DefaultAvatarActivity picker = Robolectric.buildActivity(DefaultAvatarActivity.class, list).setup().get();
        Wait.until(() -> picker.adapter != null && picker.adapter.getCount() > 0);
        ((GridView) picker.findViewById(R.id.grid_view_in_radio)).performItemClick(null, 0, 0);
        String chosen = picker.avatarUrl;
        assertNotNull(chosen);
        picker.findViewById(R.id.use_confirm_btn).performClick();
        assertTrue(picker.isFinishing());
        // Confirming finishes the picker, and the avatar screen's imageUrl already equals the
        // chosen URL without a result being delivered.
        assertEquals(chosen, activity.imageUrl);

        goOn();
        assertEquals(chosen, UserSession.getUser(activity).getHeadUrl());
    }
}
