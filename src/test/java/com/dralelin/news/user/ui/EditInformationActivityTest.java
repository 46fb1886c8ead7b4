/*
 * Tests EditInformationActivity, the profile editor, reached from the avatar of the user's own
 * UserCenterv6Activity. Both screens are kept in fields so each test can check that an edit shows
 * on the editor and on the centre. click taps a row and returns the intent it started, and
 * pickAndCrop answers the gallery and cropper intents, writing the cropped image where the cropper
 * intent asks. The tests cover renaming and a new signature, avatar and background uploads, and
 * the certification page and logout.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditInformationActivityTest {

    /**
     * Set by openTheEditorFromTheOwnUserCentre, which must run before click or pickAndCrop use
     * them.
     */
    private UserCenterv6Activity centre;
    private EditInformationActivity edit;

    /** The signed-in user opens the own user centre and taps the avatar, which opens the profile editor. */
    private void openTheEditorFromTheOwnUserCentre() throws Exception {
        centre = Robolectric.buildActivity(UserCenterv6Activity.class).setup().get();
        // The centre loads userInfo asynchronously, and the avatar click needs it loaded.
        Wait.until(() -> centre.userInfo != null);
        centre.findViewById(R.id.avatar_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is built from the intent the centre actually started, so it receives the
        // centre's extras.
        edit = Robolectric.buildActivity(EditInformationActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        edit.findViewById(id).performClick();
        // Idling lets posted work run so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(edit).getNextStartedActivity();
    }

    @Test
    public void aNewNicknameAndSignatureShowOnTheEditorAndTheUserCentre() throws Exception {
        SetNicknameActivityTest.registerAndNameNewUser("资料用户"); // a user of its own: the server is shared by all tests
        openTheEditorFromTheOwnUserCentre();
        assertEquals("资料用户", text(edit, R.id.txt_nickname));

        Intent nickname = click(R.id.lay_change_nickname);
        // The nickname editor is opened with the current nickname.
        assertEquals("资料用户", nickname.getStringExtra("nickname"));
        UpdateNicknameActivity rename = Robolectric.buildActivity(UpdateNicknameActivity.class, nickname).setup().get();
        ((EditText) rename.findViewById(R.id.nickname_edt)).setText("阿强二号");
        rename.findViewById(R.id.set_btn).performClick();
        // set_btn finishes the rename screen once the change is saved, so waiting for isFinishing
        // waits for the request.
        Wait.until(rename::isFinishing);

        Intent signature = click(R.id.lay_change_signature);
        EditSignatureActivity sign = Robolectric.buildActivity(EditSignatureActivity.class, signature).setup().get();
        ((EditText) sign.findViewById(R.id.edt_content)).setText("每场比赛都看");
        sign.findViewById(R.id.btn_submit).performClick();
        Wait.until(sign::isFinishing);

        // Neither screen is rebuilt, so the new values must reach both the open editor and the
        // open centre.
        assertEquals("阿强二号", text(edit, R.id.txt_nickname));
        assertEquals("阿强二号", text(centre, R.id.tv_name));
        assertEquals("每场比赛都看", text(edit, R.id.txt_signature));
        assertEquals("每场比赛都看", text(centre, R.id.tv_signature));
    }

    /** Picks a gallery picture through the popup that the row opens, and answers the cropper. */
    private void pickAndCrop(int row, int size) throws Exception {
        edit.findViewById(row).performClick();
        // The row opens an action sheet whose choice_photo_btn leads to the gallery picker.
        edit.actionSheet.getContentView().findViewById(R.id.choice_photo_btn).performClick();
        ShadowActivity.IntentForResult gallery = RegisterActivityTest.startedForResult(edit, Intent.ACTION_OPEN_DOCUMENT);
        // A content URI is returned as the picked image, after which the editor starts the
        // cropper.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ShadowActivity.IntentForResult crop = RegisterActivityTest.startedForResult(edit, "com.android.camera.action.CROP");
        // outputX is the requested crop size: 100 for the avatar, 500 for the background.
        assertEquals(size, crop.intent.getIntExtra("outputX", 0));
        // The editor reads the crop from the EXTRA_OUTPUT path, so a size by size JPEG is written
        // there, creating its folder first.
        File file = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The cropper's result is delivered only after the file is written, so the editor finds
        // the image when handling it.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
    }

    @Test
    public void aNewAvatarAndBackgroundArePickedCroppedAndUploaded() throws Exception {
        SignIn.as("13800000003", "10003");
        openTheEditorFromTheOwnUserCentre();

        pickAndCrop(R.id.lay_change_header, 100);
        Wait.until(() -> edit.getString(R.string.user_tips_update_success).equals(Hud.text()));
        // The uploaded avatar's URL comes back with a /files/ path and reaches the open centre's
        // userInfo.
        assertTrue(centre.userInfo.getAvatarUrl().contains("/files/"));

        pickAndCrop(R.id.lay_change_usercenter_bg, 500);
        Wait.until(() -> "修改背景成功".equals(Hud.text()));
        // The background follows the same path as the avatar but is stored as the headview URL.
        assertTrue(centre.userInfo.getHeadviewUrl().contains("/files/"));
    }

    @Test
    public void certificationOpensItsPageAndLogoutEndsTheSessionAndClosesTheCentre() throws Exception {
        SignIn.as("13800000003", "10003");
        openTheEditorFromTheOwnUserCentre();
        Intent page = click(R.id.lay_expert_authentication);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The title extra carries the string resource id, not the text.
        assertEquals(R.string.user_title_specialist_certification, page.getIntExtra("title", 0));

        edit.findViewById(R.id.btn_login_out).performClick();
        // Logout closes both the editor and the centre it was opened from.
        Wait.until(() -> edit.isFinishing() && centre.isFinishing());
        // After logout the stored user id is empty.
        assertEquals("", SettingsPrefs.getUserId(edit));
    }
}
