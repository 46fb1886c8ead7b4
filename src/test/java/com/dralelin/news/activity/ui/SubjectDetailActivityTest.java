/*
 * Drives SubjectDetailActivity end to end under Robolectric. Each test reaches the detail the way
 * a user does: a theme-detail URL goes through the campaign page's WebView client on the home
 * screen opened from a push, and the detail is built from the Intent that the client starts. The
 * helper waits until the subject name is filled, so later reads see loaded data. The tests cover
 * album and comment navigation, per-instance state, offline reading from the database, video
 * playback, voting, comment validation and share reporting, and they read result messages through
 * Hud.text().
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.model.SubjectInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailActivityTest {

    /**
     * StandInServer.start() runs before every test, because every test reaches the server through
     * the home screen.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /** A submission link of the campaign page (IndexWebViewClient) opens the detail. */
    static SubjectDetailActivity openFromCampaignPage(String subjectId) throws Exception {
        // fileType 1 is the default that the picture tests use; the video test passes 2 through
        // the overload.
        return openFromCampaignPage(subjectId, 1);
    }

    static SubjectDetailActivity openFromCampaignPage(String subjectId, int fileType) throws Exception {
        // Reuses ImpoliteHomeActivityTest.openFromPush, so the detail always starts from a set-up
        // home activity with its introduce WebView.
        ImpoliteHomeActivity home = ImpoliteHomeActivityTest.openFromPush().get();
        WebView web = (WebView) home.findViewById(R.id.activity_introduce_webview);
        // Calls the WebView client directly rather than loading a page. The URL is server_base_url
        // plus the theme detail path and query. The client has to start an activity for this URL,
        // and the next line captures that Intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                home.getString(R.string.server_base_url) + "page/wap_themedetail.html?themeId=" + subjectId + "&fileType=" + fileType);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so loading begins as soon
        // as it is built.
        SubjectDetailActivity d = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        // The name view stays empty until data arrives, and waiting on it keeps callers from
        // reading blank views.
        Wait.until(() -> text(d, R.id.txtSubjectName).length() > 0);
        return d;
    }

    /**
     * Reads any TextView as a String; it is also used on SubjectAlbumActivity below.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theSubmissionShowsWithItsAlbumAndOpensTheAlbumAndTheCommentList() throws Exception {
        SubjectDetailActivity d = openFromCampaignPage("s1");
        assertEquals("江边的清晨", text(d, R.id.txtSubjectName));
        assertEquals("球迷阿强", text(d, R.id.txtNickName));
        // The image count reads as current over total, here the first of two pictures.
        assertEquals("1/2", text(d, R.id.txtImgCount));

        // For a picture submission (fileType 1) this tap starts SubjectAlbumActivity; the same tap
        // on a video starts SubjectVideoActivity in the video test.
        Tap.click(d, R.id.viewPagerAlbum);
        Intent album = shadowOf(d).getNextStartedActivity();
        assertEquals(SubjectAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The subject travels as a Serializable extra under the key subject, and its id must still
        // be s1.
        assertEquals("s1", ((SubjectInfo) album.getSerializableExtra("subject")).getSubjectId());
        SubjectAlbumActivity pictures = Robolectric.buildActivity(SubjectAlbumActivity.class, album).setup().get();
        assertEquals("江边的清晨", text(pictures, R.id.txtSubjectName));
        assertEquals("1/2", text(pictures, R.id.txtImgCount));

        Tap.click(d, R.id.txtCommCount);
        Intent comments = shadowOf(d).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), comments.getComponent().getClassName());
        String url = comments.getStringExtra("url");
        // The comment list is a WapActivity whose url extra carries both the campaign id a1 and
        // the theme id. The url is also the assertion message, so a failure prints it.
        assertTrue(url, url.contains("wapActivityAction!commentlist.action?activityId=a1&themeId=s1"));
    }

    @Test
    public void aDetailLeftBehindAnotherKeepsItsOwnSubmission() throws Exception {
        SubjectDetailActivity first = openFromCampaignPage("s1");
        // A second open builds a new home and a new detail. The first detail must still use s1,
        // which shows that its submission is not held in state shared between instances.
        openFromCampaignPage("s2", 2);
        Tap.click(first, R.id.txtCommCount);
        String url = shadowOf(first).getNextStartedActivity().getStringExtra("url");
        // The title follows the theme id in the query, so this also checks that the first detail
        // keeps its own title.
        assertTrue(url, url.contains("themeId=s1&themeTitle=江边的清晨&"));
    }

    @Test
    public void offlineAStoredSubmissionShowsItsCounts() throws Exception {
        // Signs in so the upload tab syncs this user's submissions into ActivityInfoDao. The wait
        // below makes sure s1 is stored before the network is cut.
        SignIn.as("13800000003", "10003");
        UploadMainFragmentTest.network(ConnectivityManager.TYPE_WIFI);
        Activity home = UploadMainFragmentTest.uploadTab().get();
        Wait.until(() -> new ActivityInfoDao(home).getActivityBySubjectId("s1") != null);
        SubjectDetailActivity online = openFromCampaignPage("s1");
        String yes = text(online, R.id.txtYesCount);
        String comments = text(online, R.id.txtCommCount);
        // A non-zero yes count keeps the offline comparison from passing on a default of zero.
        assertFalse("0".equals(yes));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network leaves the app with no connection. The same intent then
        // builds a second detail, which must show the name and counts read while online.
        shadowOf(cm).setActiveNetworkInfo(null);
        SubjectDetailActivity offline = Robolectric.buildActivity(SubjectDetailActivity.class, online.getIntent()).setup().get();
        assertEquals("江边的清晨", text(offline, R.id.txtSubjectName));
        assertEquals(yes, text(offline, R.id.txtYesCount));
        assertEquals(comments, text(offline, R.id.txtCommCount));
    }

    @Test
    public void aVideoSubmissionPlaysItsVideo() throws Exception {
        SubjectDetailActivity d = openFromCampaignPage("s2", 2);
        // A video submission (fileType 2) shows the video tag on the detail.
        assertEquals(android.view.View.VISIBLE, d.findViewById(R.id.imgVideoTag).getVisibility());
        Tap.click(d, R.id.viewPagerAlbum);
        Intent video = shadowOf(d).getNextStartedActivity();
        assertEquals(SubjectVideoActivity.class.getName(), video.getComponent().getClassName());
        SubjectVideoActivity v = Robolectric.buildActivity(SubjectVideoActivity.class, video).setup().get();
        // The player WebView is a private field, read by reflection under the name webView, so
        // renaming that field breaks this test.
        WebView player = org.robolectric.util.ReflectionHelpers.getField(v, "webView");
        assertTrue(shadowOf(player).getLastLoadedUrl().endsWith("s2_video.mp4"));
    }

    @Test
    public void aVoteCountsOncePerUser() throws Exception {
        // Signs in as a user that no other test in this file uses for voting.
        SignIn.as("13800000004", "10004");
        SubjectDetailActivity d = openFromCampaignPage("s1");
        int yes = Integer.parseInt(text(d, R.id.txtYesCount));
        Tap.click(d, R.id.layVoteYes);
        Wait.until(() -> "投票成功".equals(Hud.text()));
        // After the success message the yes count rises by exactly one; for example, 12 becomes
        // 13.
        assertEquals(String.valueOf(yes + 1), text(d, R.id.txtYesCount));

        // A second vote, even the opposite one, is refused, and the no count stays at 0.
        Tap.click(d, R.id.layVoteNo);
        Wait.until(() -> "已经投过票了".equals(Hud.text()));
        assertEquals("0", text(d, R.id.txtNoCount));
    }

    @Test
    public void aCommentMustBeGivenAndAtMost140Characters() throws Exception {
        SubjectDetailActivity d = openFromCampaignPage("s1");
        EditText edit = (EditText) d.findViewById(R.id.edtComment);
        Tap.click(d, R.id.btnSubmit);
        assertEquals(d.getString(R.string.input_comment_first), Hud.text());

        // new char[141] holds 141 NUL characters, each replaced by one character, which gives a
        // 141-character comment, one over the limit.
        edit.setText(new String(new char[141]).replace('\0', '好'));
        Tap.click(d, R.id.btnSubmit);
        assertEquals("内容不能超过140字！", Hud.text());

        int count = Integer.parseInt(text(d, R.id.txtCommCount));
        edit.setText("拍得真好");
        Tap.click(d, R.id.btnSubmit);
        Wait.until(() -> "评论成功".equals(Hud.text()));
        // A successful comment raises the count by one, and the next assertion checks that the
        // input is cleared.
        assertEquals(String.valueOf(count + 1), text(d, R.id.txtCommCount));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void sharingASubmissionReportsTheShare() throws Exception {
        SignIn.as("13800000005", "10005");
        SubjectDetailActivity d = openFromCampaignPage("s1");
        // the home screen's user panel has loaded the user's points
        Wait.until(() -> NewsApplication.getInstance().getDisplayMode() > 0);
        // The share dialog's first item is chosen, so the test depends only on its position.
        Tap.click(d, R.id.imgShare);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the share earns 4 points (fetch_raw_data, operateType 4): the app says "积分+5" only from 5 up
        Wait.until(() -> "积分+5".equals(Hud.text()) || "分享成功".equals(Hud.text()));
        // Waiting for either message lets the wait end on whichever appears; if the points message
        // came instead, this assertion fails with a clear message rather than timing out.
        assertEquals("分享成功", Hud.text());
    }
}
