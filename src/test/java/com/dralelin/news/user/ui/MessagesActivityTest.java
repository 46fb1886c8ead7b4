package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dralelin.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    @Test
    public void eachEntryOpensItsMessageList() {
        // No code of the app starts the hub; it is started directly.
        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)).setup().get();
        int[] ids = {R.id.private_msg_lay, R.id.reply_me_lay, R.id.praise_me_lay};
        for (int type = 1; type <= 3; type++) {
            a.findViewById(ids[type - 1]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("messageType", 0));
        }
    }
}
