/*
 * Robolectric tests for the compose and upload screen. It is opened either with enterType 1 and a
 * list of NewsItem2 pictures under "intent_object", or with enterType 2 and a video path, size and
 * duration. Helpers write real PNG files into the app's cache directory so the screen has actual
 * pictures to show. The tests cover a photo taken on the upload tab and uploaded, a failed upload
 * of a deleted video ending in the retry dialog, the eight-picture grid and the title length
 * check, refusal of an empty submission or an oversized video, and saving a draft when not on
 * Wi-Fi.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /**
     * Parent folders are created first, because the camera output path may point into a folder
     * that does not exist yet. The file is a 30 by 20 PNG and the same File is returned.
     */
    static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    static UploadInfoActivity open(Intent intent) {
        // setup() runs create, start and resume, so views and click handlers are ready when this
        // returns.
        return Robolectric.buildActivity(UploadInfoActivity.class, intent).setup().get();
    }

    /**
     * Pictures are written as p0.png, p1.png and so on, each paired with its byte length. n = 0
     * gives an empty list.
     */
    static Intent withPictures(int n) throws Exception {
        List<NewsItem2> pics = new ArrayList<NewsItem2>();
        for (int i = 0; i < n; i++) {
            File f = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png"));
            pics.add(new NewsItem2(f.getAbsolutePath(), f.length()));
        }
        // The list is cast to Serializable so putExtra picks the Serializable overload; ArrayList
        // implements it.
        return new Intent(RuntimeEnvironment.getApplication(), UploadInfoActivity.class)
                .putExtra("enterType", 1).putExtra("intent_object", (Serializable) pics);
    }

    /**
     * Native graphics mode makes the PNG encoding and decoding work on real pixel data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenOnTheUploadTabIsComposedAndUploaded() throws Exception {
        // Wi-Fi is selected so the upload runs at once; on a mobile network the screen asks first,
        // as the draft test shows.
        UploadMainFragmentTest.network(ConnectivityManager.TYPE_WIFI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = UploadMainFragmentTest.uploadTab().get();
        Tap.click(home, R.id.btnPhotograph);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The PNG is written at the output URI that the capture intent asked for, doing the camera
        // app's part, before the OK result is delivered.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent compose = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadInfoActivity.class.getName(), compose.getComponent().getClassName());

        UploadInfoActivity a = open(compose);
        assertEquals(2, ((GridView) a.findViewById(R.id.gridImg)).getAdapter().getCount()); // the photo and the "add" tile
        ((EditText) a.findViewById(R.id.edtName)).setText("楼下的花");
        Tap.click(a, R.id.btnUpload);
        // Waiting is needed because the server's reply arrives on another thread.
        Wait.until(() -> "上传成功！".equals(Hud.text()));
        // 18 is the result code the screen sets for its caller after a successful upload.
        assertEquals(18, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aVideoGoneBeforeTheUploadEndsInTheRetryDialog() throws Exception {
        UploadMainFragmentTest.network(ConnectivityManager.TYPE_WIFI);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        FileOutputStream out = new FileOutputStream(video);
        // 2048 zero bytes give the video a small non-zero size, well under the size limit.
        out.write(new byte[2048]);
        out.close();
        UploadInfoActivity a = open(new Intent(RuntimeEnvironment.getApplication(), UploadInfoActivity.class)
                .putExtra("enterType", 2).putExtra("videoPath", video.getAbsolutePath())
                .putExtra("videoSize", video.length()).putExtra("videoDuration", "00:30"));
        // The file is deleted after the screen opened with its recorded size, so the size check
        // passes but the upload cannot read the file.
        assertTrue(video.delete());
        Tap.click(a, R.id.btnUpload);
        // The retry dialog is recognised by its btnAgain view.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnAgain) != null);
        // The progress dialog is gone, and the screen stays for another try.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.findViewById(R.id.progressBarUpload) != null && d.isShowing());
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void eightPicturesLeaveNoAddTileAndTheTitleHasAtMostElevenCharacters() throws Exception {
        // With eight pictures the grid has eight tiles and no add tile, unlike the single photo's
        // two.
        UploadInfoActivity a = open(withPictures(8));
        assertEquals(8, ((GridView) a.findViewById(R.id.gridImg)).getAdapter().getCount());
        ((EditText) a.findViewById(R.id.edtName)).setText("一二三四五六七八九十十一");
        Tap.click(a, R.id.btnUpload);
        // The title check stops the upload; its toast comes before the one for an empty form.
        boolean shown = false;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toasts use a custom view, so their text is read from its R.id.message child;
            // toasts without a view are skipped.
            View m = t.getView() == null ? null : t.getView().findViewById(R.id.message);
            shown |= m != null && "标题长度不能超过11个字符！".equals(((TextView) m).getText().toString());
        }
        assertTrue(shown);
        // No popup window means the upload stopped before reaching the network prompt.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void nothingToUploadOrATooLargeVideoIsRefused() throws Exception {
        UploadInfoActivity empty = open(withPictures(0));
        Tap.click(empty, R.id.btnUpload);
        // Zero pictures gives the select-photo tip instead of an upload.
        assertEquals(empty.getString(R.string.tips_select_photo), Hud.text());

        UploadInfoActivity video = open(new Intent(RuntimeEnvironment.getApplication(), UploadInfoActivity.class)
                .putExtra("enterType", 2).putExtra("videoPath", "/sdcard/v.mp4")
                .putExtra("videoSize", 25L * 1024 * 1024).putExtra("videoDuration", "00:30"));
        Tap.click(video, R.id.btnUpload);
        assertEquals("文件过大，请电脑登陆“示例应用”上传！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offWifiTheSubmissionCanBeSavedAsADraft() throws Exception {
        UploadMainFragmentTest.network(ConnectivityManager.TYPE_MOBILE);
        UploadInfoActivity a = open(withPictures(2));
        ((EditText) a.findViewById(R.id.edtName)).setText("草稿");
        Tap.click(a, R.id.btnUpload);
        // On a mobile network the upload opens a prompt popup instead of uploading.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        prompt.getContentView().findViewById(R.id.btnLaterUpload).performClick();
        Wait.until(a::isFinishing);
        SubjectInfo saved = null;
        // Every stored activity is scanned and the last one with the draft's name is kept. No
        // match leaves null, and the next line then fails.
        for (Object o : new ActivityInfoDao(a).getAllActivities()) {
            saved = "草稿".equals(((SubjectInfo) o).getSubjectName()) ? (SubjectInfo) o : saved;
        }
        // The draft is expected with stored status 4.
        assertEquals(4, saved.getStatus());
        // The picture rows are only counted when the material type is 1; otherwise -1 is compared,
        // so a wrong type also fails.
        assertEquals(2, saved.getMaterialType() == 1 ? new com.dralelin.news.common.database.PictureDao(a).getPictures(saved.getId()).size() : -1);
    }
}
