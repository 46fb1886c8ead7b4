/*
 * Tests the upload tab of the campaign home: a list of a user's submissions that merges entries
 * synced from the server with local drafts in ActivityInfoDao. Shared helpers set the active
 * network type, open the tab from a push, find rows by title and build row views through the
 * adapter. saveDraft stores a draft through NewsRequester.saveSubject and waits until the database
 * holds it. SubjectDetailActivityTest and UploadInfoActivityTest reuse network and uploadTab, so
 * those helpers matter beyond this file.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.request.NewsRequester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadMainFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /**
     * Replaces the active network with a connected one of the given type, which decides whether an
     * upload prompts before sending.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** The campaign home opened by a push, on its upload tab (as a tap on the tab does). */
    static ActivityController<ImpoliteHomeActivity> uploadTab() throws Exception {
        ActivityController<ImpoliteHomeActivity> c = ImpoliteHomeActivityTest.openFromPush();
        // Clicks the tab button and idles the looper, so the tab is shown and its posted work done
        // before the controller is returned.
        c.get().findViewById(R.id.act_upload_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    /** Position of a submission in the list, or -1. */
    static int find(Activity a, String name) {
        ListView lv = list(a);
        // A null adapter, as before the list loads, gives -1 rather than an exception. Titles must
        // match exactly.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((SubjectInfo) lv.getAdapter().getItem(i)).getSubjectName())) {
                return i;
            }
        }
        return -1;
    }

    static View row(Activity a, int position) {
        ListView lv = list(a);
        // Builds a fresh row view from the adapter with no recycled view, so it reflects the
        // adapter's current data rather than an on-screen child.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** A draft as UploadInfoActivity saves it: one picture, status 4. */
    static SubjectInfo saveDraft(String title, long size) throws Exception {
        // The file is named after the title, so two drafts with the same title share one file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), title + ".png");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        List<NewsItem2> pics = new ArrayList<NewsItem2>();
        // A negative size records the file's real length; a positive one overrides it, which lets
        // a 20 by 20 image be recorded as 200 MB.
        pics.add(new NewsItem2(f.getAbsolutePath(), size < 0 ? f.length() : size));
        SubjectInfo s = new SubjectInfo(0, 1, title, "说明", "2026-12-15 10:00", 4, f.length(), pics, null, null);
        // saveSubject may finish after it returns, so the wait polls every stored activity until
        // one has this title.
        new NewsRequester(RuntimeEnvironment.getApplication(), null).saveSubject(s);
        Wait.until(() -> {
            for (Object x : new ActivityInfoDao(RuntimeEnvironment.getApplication()).getAllActivities()) {
                if (title.equals(((SubjectInfo) x).getSubjectName())) {
                    return true;
                }
            }
            return false;
        });
        return s;
    }

    @Test
    public void myUploadsShowSyncedAndLocalSubmissionsAndADraftUploadsAfterTheWifiPrompt() throws Exception {
        SignIn.as("13800000003", "10003");
        // The draft is stored before the tab first opens, so it is already in the database when
        // the list loads.
        saveDraft("我的草稿", -1);
        network(ConnectivityManager.TYPE_MOBILE);
        ActivityController<ImpoliteHomeActivity> c = uploadTab();
        Activity home = c.get();
        // The server's list is synced into the database; the next visit of the tab shows it.
        Wait.until(() -> new ActivityInfoDao(home).getActivityBySubjectId("s1") != null);
        // A repeat tab click followed by pause and resume is how this test revisits the tab after
        // the sync.
        home.findViewById(R.id.act_upload_btn).performClick();
        c.pause().resume();
        Wait.until(() -> find(home, "江边的清晨") >= 0);
        int draft = find(home, "我的草稿");
        // Rows are rebuilt for each check because row makes a new view every time. The draft shows
        // as not uploaded and the synced entry as approved.
        assertEquals("未上传", ((TextView) row(home, draft).findViewById(R.id.txtStatus)).getText().toString());
        assertEquals("审核通过", ((TextView) row(home, find(home, "江边的清晨")).findViewById(R.id.txtStatus)).getText().toString());

        // Upload off Wi-Fi: the size prompt first, then the progress dialog and the server's answer.
        row(home, draft).findViewById(R.id.btnUpload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        // Choosing to upload now sends the draft, and its row then reads as under review.
        prompt.getContentView().findViewById(R.id.btnNowUpload).performClick();
        Wait.until(() -> "上传成功！".equals(Hud.text()));
        assertEquals("审核中", ((TextView) row(home, draft).findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void deletingADraftRemovesItAndTooLargeUploadsAreRefused() throws Exception {
        saveDraft("小图", -1);
        saveDraft("大图", 200L * 1024 * 1024);
        network(ConnectivityManager.TYPE_WIFI);
        Activity home = uploadTab().get();
        Wait.until(() -> find(home, "大图") >= 0 && find(home, "小图") >= 0);
        int big = find(home, "大图");

        // 200 MB of pictures counts as 25 MB (an eighth): over 20 MB it is refused.
        row(home, big).findViewById(R.id.btnUpload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文件过大，请使用电脑登陆“巨细热点”上传！", ShadowToast.getTextOfLatestToast());

        // The row count is taken before deleting, so a drop of exactly one can be checked.
        int rows = list(home).getAdapter().getCount();
        row(home, find(home, "小图")).findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting first asks in a dialog, and its OK button must remove the row from both the
        // list and the database, as checked below.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功！", Hud.text());
        assertEquals(rows - 1, list(home).getAdapter().getCount());
        assertEquals(-1, find(home, "小图"));
        for (Object o : new ActivityInfoDao(home).getAllActivities()) {
            assertTrue(!"小图".equals(((SubjectInfo) o).getSubjectName()));
        }
    }
}
