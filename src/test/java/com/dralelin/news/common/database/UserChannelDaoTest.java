/*
 * Checks UserChannelDao's per-user channel rows. After both test users are cleared, a repeated add
 * of channel 3 for the first user is stored once, lookups stay within one user, and deleting one
 * channel leaves other users' rows in place.
 */
package com.dralelin.news.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserChannelDaoTest {

    @Test
    public void usersChannelsAreStoredOnceEachAndReadBackPerUser() {
        UserChannelDao dao = new UserChannelDao(RuntimeEnvironment.getApplication());
        dao.deleteUserChannels("dao-u1");
        dao.deleteUserChannels("dao-u2");
        dao.addUserChannel("dao-u1", 3, 1);
        // The repeated add must not create a second row: the first user ends with channels 3 and
        // 5, so the size is 2.
        dao.addUserChannel("dao-u1", 3, 1);
        dao.addUserChannel("dao-u1", 5, 0);
        dao.addUserChannel("dao-u2", 7, 0);

        assertEquals(2, dao.getUserChannels("dao-u1").size());
        assertTrue(dao.hasUserChannel("dao-u1", 5));
        assertFalse(dao.hasUserChannel("dao-u1", 7));

        // Deleting one user's channel must leave the second user's channel 7 untouched.
        dao.deleteUserChannel("dao-u1", 3);
        assertFalse(dao.hasUserChannel("dao-u1", 3));
        assertTrue(dao.hasUserChannel("dao-u2", 7));
    }
}
