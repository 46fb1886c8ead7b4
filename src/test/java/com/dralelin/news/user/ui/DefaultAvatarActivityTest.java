/*
 * Tests DefaultAvatarActivity, a grid of preset avatars split into boys' and girls' sets by a
 * radio group. open starts the server and builds the screen with an empty intent, and photo reads
 * an item's image through the adapter. One test checks that confirm is refused without a pick and
 * closes the page once one is made; the other switches to the girls' set and checks the URL of the
 * pick.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultAvatarActivityTest {

    private static DefaultAvatarActivity open() throws Exception {
        StandInServer.start();
        // what the "default avatar" button of the avatar popup (base/AvatarClickListener) sends
        return Robolectric.buildActivity(DefaultAvatarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DefaultAvatarActivity.class)).setup().get();
    }

    private static String photo(DefaultAvatarActivity activity, int position) {
        // Every adapter item is cast to PhotoItem; position must be below the adapter's count.
        return ((PhotoItem) activity.adapter.getItem(position)).getPhoto();
    }

    /** Confirm needs a pick; with one, the page closes. */
    @Test
    public void confirmWithoutAPickIsRefused() throws Exception {
        DefaultAvatarActivity activity = open();
        // The grid must be filled first, so the refusal comes from the missing pick and not from
        // missing data.
        Wait.until(() -> activity.adapter != null && activity.adapter.getCount() > 0);
        activity.findViewById(R.id.use_confirm_btn).performClick();
        assertEquals(activity.getString(R.string.news_toast_choose_avatar_error), Hud.text());

        // A refused confirm leaves the page open.
        assertFalse(activity.isFinishing());

        ((GridView) activity.findViewById(R.id.grid_view_in_radio)).performItemClick(null, 1, 1);
        // After picking position 1 in the grid, the same button finishes the page.
        activity.findViewById(R.id.use_confirm_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The page opens on the boys' avatars; the female radio shows the girls', and a pick is a girl's. */
    @Test
    public void theFemaleRadioShowsTheGirlsAvatars() throws Exception {
        DefaultAvatarActivity activity = open();
        // Each set holds six avatars, and the boys' set, with boy1.png at position 0, is shown
        // first.
        Wait.until(() -> activity.adapter != null && activity.adapter.getCount() == 6 && photo(activity, 0).endsWith("boy1.png"));
        activity.findViewById(R.id.radiobtn_female).performClick();
        // The female radio reloads the grid with the girls' set, recognised by girl1.png at
        // position 0.
        Wait.until(() -> activity.adapter.getCount() == 6 && photo(activity, 0).endsWith("girl1.png"));
        ((GridView) activity.findViewById(R.id.grid_view_in_radio)).performItemClick(null, 1, 1);
        // The pick is kept in avatarUrl; position 1 of the girls' set ends in girl2.png, and the
        // URL is printed if the check fails.
        assertTrue(activity.avatarUrl, activity.avatarUrl.endsWith("girl2.png"));
    }
}
