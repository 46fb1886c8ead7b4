/*
 * Tests picking pictures for an upload. A local ContentProvider, registered under the media store
 * authority, answers the screens' queries with four fixed files: three in the camera folder and
 * one in Screenshots. open waits until the grid has an adapter, and tick presses the checkbox of a
 * row view made fresh by the adapter. Each test follows the choice to the intent that starts
 * UploadInfoActivity and reads the chosen items from its intent_object extra.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.NewsItem2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    /** The device's media store: three camera pictures and one screenshot. */
    public static class Gallery extends ContentProvider {
        /**
         * Each row is an id and a file path; query gives every file a size of 1000 bytes.
         */
        static final String[][] PICTURES = {{"1", "/sdcard/DCIM/Camera/a.jpg"}, {"2", "/sdcard/DCIM/Camera/b.jpg"},
                {"3", "/sdcard/DCIM/Camera/c.jpg"}, {"4", "/sdcard/Pictures/Screenshots/s.png"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The column names match MediaStore's _id, _data and _size.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "_size"});
            for (String[] p : PICTURES) {
                // Only a selection starting with "_data like" filters rows: the % signs are
                // removed from the first argument and the rest is compared as a path prefix, so
                // "/sdcard/DCIM/Camera/%" keeps a, b and c. Any other selection, or none, returns
                // all four rows.
                boolean inFolder = selection == null || !selection.startsWith("_data like") || p[1].startsWith(args[0].replace("%", ""));
                if (inFolder) {
                    c.addRow(new Object[] {p[0], p[1], 1000L});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Registers Gallery so that resolver queries for the media store authority reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    static SelectPictureActivity open(Intent intent) throws Exception {
        SelectPictureActivity a = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gridPicture);
        // The grid gets its adapter only after the pictures are loaded, so the tests wait for it.
        Wait.until(() -> grid.getAdapter() != null);
        return a;
    }

    static void tick(SelectPictureActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gridPicture);
        // The row view comes from the adapter, not from the laid-out grid, so the click goes
        // through the listener the adapter sets on the checkbox.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.ckSelect).performClick();
    }

    @Test
    public void picturesChosenOnTheUploadTabGoToTheComposeScreen() throws Exception {
        Activity home = UploadMainFragmentTest.uploadTab().get();
        home.findViewById(R.id.btnChoicePhoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectPictureActivity a = open(shadowOf(home).getNextStartedActivity());
        // The screen opened from the upload tab shows the camera folder first: three of the four
        // files.
        assertEquals(3, ((GridView) a.findViewById(R.id.gridPicture)).getAdapter().getCount()); // the camera folder

        tick(a, 0);
        // Rows 0 and 2 are ticked, so the second chosen item is c.jpg, which shows the chosen list
        // follows row order.
        tick(a, 2);
        a.findViewById(R.id.btnComplete).performClick();
        Intent compose = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadInfoActivity.class.getName(), compose.getComponent().getClassName());
        List<?> chosen = (List<?>) compose.getSerializableExtra("intent_object");
        assertEquals(2, chosen.size());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", ((NewsItem2) chosen.get(1)).getTitle());
    }

    @Test
    public void anotherFolderAndTheBigViewChooseToo() throws Exception {
        // enterType 0 opens the screen directly, without going through the upload tab.
        SelectPictureActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class).putExtra("enterType", 0));
        a.findViewById(R.id.txtGroup).performClick();
        Intent groups = shadowOf(a).getNextStartedActivity();
        SelectPictureGroupActivity g = Robolectric.buildActivity(SelectPictureGroupActivity.class, groups).setup().get();
        GridView folders = (GridView) g.findViewById(R.id.gridGroup);
        Wait.until(() -> folders.getAdapter() != null);
        // The four files fall into two folders: Camera and Screenshots.
        assertEquals(2, folders.getAdapter().getCount());
        // The test does not rely on folder order, so the index of Screenshots is found from the
        // title of the first row.
        int shots = "Screenshots".equals(((TextView) folders.getAdapter().getView(0, null, folders).findViewById(R.id.group_title))
                .getText().toString()) ? 0 : 1;
        shadowOf(folders).performItemClick(shots);
        // The group screen was built on its own, so its result code and intent are passed by hand
        // to receiveResult on the picture screen.
        shadowOf(a).receiveResult(groups, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        GridView grid = (GridView) a.findViewById(R.id.gridPicture);
        // After switching folders, only s.png is left in the grid.
        Wait.until(() -> grid.getAdapter().getCount() == 1);

        // A tap opens the big view, where the picture is chosen and the choice completed.
        shadowOf(grid).performItemClick(0);
        // The big view is built from the intent that the grid tap started.
        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        big.findViewById(R.id.ckChoice).performClick();
        big.findViewById(R.id.btnComplete).performClick();
        Intent compose = shadowOf(big).getNextStartedActivity();
        assertEquals(UploadInfoActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("/sdcard/Pictures/Screenshots/s.png",
                ((NewsItem2) ((List<?>) compose.getSerializableExtra("intent_object")).get(0)).getTitle());
    }

    @Test
    public void withSixPicturesInTheSubmissionOnlyTwoMoreCanBeChosen() throws Exception {
        // Six pictures already in the submission are passed in through the select_picture extra.
        List<NewsItem2> before = new ArrayList<NewsItem2>();
        for (int i = 0; i < 6; i++) {
            before.add(new NewsItem2("/sdcard/old" + i + ".jpg", 1000L));
        }
        SelectPictureActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class)
                .putExtra("enterType", 1).putExtra("select_picture", (Serializable) before));
        tick(a, 0);
        tick(a, 1);
        tick(a, 2);
        // The third tick is refused, and the limit message appears in the HUD layout.
        assertEquals("最多能选择2张图片", Hud.text());
        a.findViewById(R.id.btnComplete).performClick();
        // The 6 earlier pictures plus 2 accepted ticks make 8, which shows the third tick was not
        // added.
        assertEquals(8, ((List<?>) shadowOf(a).getNextStartedActivity().getSerializableExtra("intent_object")).size());
    }
}
