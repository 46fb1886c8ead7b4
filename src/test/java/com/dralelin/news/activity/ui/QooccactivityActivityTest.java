/*
 * Tests the screen that shows a server page in R.id.wv_view and reacts to query flags on the links
 * the page follows: register, login, upload and share. open starts the screen directly, page reads
 * the last loaded URL, and link simulates following the current URL with a query added, then runs
 * the posted work. subjectsOf asks the server directly what a user has submitted.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.user.ui.LoginActivity;
import com.dralelin.news.user.ui.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class QooccactivityActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /** Nothing in the app starts this page; it is declared in the manifest and started by its class. */
    static QooccactivityActivity open() {
        // setup() takes the screen to resumed, and by then it has loaded the page for the current
        // user, who may be nobody.
        return Robolectric.buildActivity(QooccactivityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QooccactivityActivity.class)).setup().get();
    }

    static String page(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.wv_view)).getLastLoadedUrl();
    }

    static boolean link(Activity a, String query) {
        WebView web = (WebView) a.findViewById(R.id.wv_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The flag is added to the current page URL, so the handler sees it as part of the
        // existing query, e.g. "…userName=" followed by "&phoneToLogin=1".
        boolean taken = client.shouldOverrideUrlLoading(web, page(a) + query);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void thePageLoadsForTheUserAndItsLoginAndRegisterLinksOpenThoseScreens() throws Exception {
        QooccactivityActivity a = open();
        String base = a.getString(R.string.server_base_url);
        // With nobody signed in, userId and userName are empty in the URL.
        assertEquals(base + "secretaryFront/news/fatherdayAction!fatherdayIndex.action?userId=&userName=", page(a));

        // The return value is ignored; the screen that was started shows which flag was handled.
        link(a, "&phoneToRegist=1");
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        link(a, "&phoneToLogin=1");
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Back from the login (request 34) the page loads again with the user.
        SignIn.as("13800000002", "10002");
        // Once signed in, the login result makes the screen reload the page with the user's id, so
        // the URL now carries userId=10002.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        // startsWith is used because the user name that follows comes from the seed data.
        assertTrue(page(a), page(a).startsWith(base + "secretaryFront/news/fatherdayAction!fatherdayIndex.action?userId=10002&userName="));
    }

    @Test
    public void aPictureChosenOnThePageIsCroppedAndUploaded() throws Exception {
        SignIn.as("13800000001", "10001");
        QooccactivityActivity a = open();
        link(a, "&phoneToUpload=1");
        // actionSheet is read directly from the activity; the upload flag is what makes it show.
        assertTrue(a.actionSheet.isShowing());
        a.actionSheet.getContentView().findViewById(R.id.choice_photo_btn).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        // The returned file is passed back as the gallery's chosen picture through a file URI.
        File picked = UploadInfoActivityTest.picture(new File(a.getCacheDir(), "dad.png"));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The gallery result makes the screen start the crop action, naming an output file in
        // EXTRA_OUTPUT.
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop app runs here, so the test writes a picture itself at the output path the screen
        // asked for.
        UploadInfoActivityTest.picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));

        // The server keeps the picture as a submission of the user.
        Wait.until(() -> subjectsOf("10001").contains("\"materialType\":1"));
    }

    @Test
    public void aShareFromThePageIsReported() throws Exception {
        SignIn.as("13800000003", "10003");
        QooccactivityActivity a = open();
        // The page first hands the text over (kept for this user), then asks for the share.
        link(a, "&phoneToShare=1&content=" + Uri.encode("我爸最帅") + "http://x.example/");
        link(a, "&phoneToShare=1&content=" + Uri.encode("我爸最帅") + "http://x.example/&isshare=true");
        // The first platform is picked, and idling lets the share report run so its toast appears.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // shareContent keeps only the text; the URL that followed it in the content parameter is
        // not part of it.
        assertEquals("我爸最帅", a.shareContent);
    }

    static String subjectsOf(String userId) throws Exception {
        // Reads the server's upload list for the user over a plain HTTP connection, outside the
        // app's client.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.server_base_url)
                + "api/upload_list_url?activityId=a1&phoneId=none&userId=" + userId).openConnection();
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream a single token, so next returns the entire
            // body; an empty body would throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
