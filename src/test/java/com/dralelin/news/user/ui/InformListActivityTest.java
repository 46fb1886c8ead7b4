/*
 * Checks the reply notice list. replyBy10005 signs in as user 10005, posts a comment reply through
 * NewsApi and waits on EventBus for the CommentResponse; the test then signs in as the comment's
 * author and opens InformListActivity. It finds the reply row, checks its unread badge, clicks the
 * row, and checks that CommentActivity is started for that comment and that the badge is gone.
 * MessagesActivityTest reuses replyBy10005 to seed its own reply.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.news.ui.CommentActivity;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request2.ReplyCommentParams;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformListActivityTest {

    /**
     * EventBus subscriber that keeps the last CommentResponse; with this library's name-based
     * dispatch, onEventMainThread runs on the main thread, and its field is what the wait polls.
     */
    public static class Replied {
        CommentResponse response;

        public void onEventMainThread(CommentResponse r) {
            response = r;
        }
    }

    /** 体育评论员 replies to a comment (the app's reply request). */
    static void replyBy10005(String newsId, String commentId, int channelType) throws Exception {
        SignIn.as("13800000005", "10005");
        Replied replied = new Replied();
        // Registered before the request is sent, so the response event cannot be posted while
        // nobody listens.
        EventBus.getDefault().register(replied);
        ReplyCommentParams reply = new ReplyCommentParams();
        reply.setUserId("10005");
        reply.setNewsId(newsId);
        reply.setOriginalNewsId(newsId);
        reply.setCommentId(commentId);
        reply.setNewsType(1);
        reply.setChannelType(channelType);
        reply.setContent("说得对");
        new NewsApi(RuntimeEnvironment.getApplication(), null).submitCustomRequest(reply);
        // Returns only after the server's answer has been posted, so the reply exists before the
        // caller signs in as someone else.
        Wait.until(() -> replied.response != null);
        EventBus.getDefault().unregister(replied);
    }

    @Test
    public void aReplyIsListedUnreadAndItsRowOpensTheCommentsAndClearsTheBadge() throws Exception {
        replyBy10005("n1011", "c1004", 3); // to 球迷阿强's comment
        SignIn.as("13800000003", "10003");
        // UserInformFragment (inform_more_btn) starts it without extras.
        InformListActivity a = Robolectric.buildActivity(InformListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformListActivity.class)).setup().get();
        ListView list = (ListView) a.listView.getRefreshableView();
        // The loop starts at 1 and skips position 0, so at least two items are needed before there
        // is any candidate row.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int pos = -1;
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Type 2 rows targeting user 10005 are the replies this test looks for; the loop has
            // no break, so the last matching position is the one kept.
            if (item instanceof MessageItem && ((MessageItem) item).getType() == 2
                    && "10005".equals(((MessageItem) item).getTargetUserId())) {
                pos = i;
            }
        }
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread_point).getVisibility());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_point)).getText().toString());

        // Idling the main looper after the click runs the click handler and anything it posts
        // before the started intent is read.
        list.performItemClick(row, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        // The commentId extra must be the clicked item's own comment id.
        assertEquals(((MessageItem) list.getAdapter().getItem(pos)).getCommentId(), next.getStringExtra("commentId"));
        // A fresh getView for the same position is rendered from the adapter's data, so GONE here
        // shows the click marked the item read rather than only hiding the old row view.
        assertEquals(View.GONE, list.getAdapter().getView(pos, null, list).findViewById(R.id.tv_unread_point).getVisibility());
    }
}
