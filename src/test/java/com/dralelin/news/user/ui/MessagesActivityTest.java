/*
 * Checks MessagesActivity's three entries. A reply and a praise for user 10001 are seeded through
 * the other tests' helpers. Each entry must then start MyMessageActivity with messageType 1, 2 or
 * 3, and the started screen must lay out at least one row.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    @Test
    public void eachEntryOpensItsMessageListShowingTheUsersRows() throws Exception {
        // 财经老王 has a conversation with 读者小张; 体育评论员 replies to his comment c1008 and praises c1013.
        InformListActivityTest.replyBy10005("n1003", "c1008", 1);
        MyMessageActivityTest.praise("n1003", "c1013");
        SignIn.as("13800000001", "10001");
        // No code of the app starts the hub; it is started directly.
        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)).setup().get();
        // ids[type - 1] pairs each entry with its messageType: private messages 1, replies 2 and
        // praise 3.
        int[] ids = {R.id.private_msg_lay, R.id.reply_me_lay, R.id.praise_me_lay};
        for (int type = 1; type <= 3; type++) {
            a.findViewById(ids[type - 1]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("messageType", 0));
            // The wait below compares positions: if the list has headers at positions 0 and 1, it
            // lasts until position 2, the first data row, is on screen.
            ListView list = (ListView) Robolectric.buildActivity(MyMessageActivity.class, next).setup().get()
                    .mListView.getRefreshableView();
            // rows are laid out below the list's headers
            Wait.until(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount());
        }
    }
}
