package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.pull.PullToRefreshExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewCommentV2ActivityTest {

    private NewCommentV2Activity activity;
    private PullToRefreshExpandableListView pull;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /** The article as NewsDetailActivity hands it on ("news", "number"). */
    static NewsItem news(String id) {
        NewsItem n = new NewsItem();
        n.setNewsId(id);
        n.setOriginalNewsId(id);
        n.setChannelType(1);
        n.setNewsType(1);
        return n;
    }

    private void open(String newsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentV2Activity.class);
        intent.putExtra("news", news(newsId));
        intent.putExtra("number", 0);
        activity = Robolectric.buildActivity(NewCommentV2Activity.class, intent).setup().get();
        pull = (PullToRefreshExpandableListView) activity.findViewById(R.id.expandable_listview);
        list = pull.getRefreshableView();
        Wait.until(() -> list.getExpandableListAdapter() != null);
    }

    private int count(int group) {
        return list.getExpandableListAdapter().getChildrenCount(group);
    }

    private String groupTitle(int group) {
        View v = list.getExpandableListAdapter().getGroupView(group, true, null, list);
        return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
    }

    private View row(int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void showsHotAndNewGroupsAndLoadsTheNextPageAtTheEnd() throws Exception {
        open("n1003");
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        assertEquals("最热评论", groupTitle(0));
        assertEquals("最新评论", groupTitle(1));
        assertEquals(1, count(0));
        assertEquals("分析很到位，学习了。", ((TextView) row(0, 0).findViewById(R.id.tv_reply2)).getText().toString());
        assertEquals(10, count(1));
        assertEquals("关注后续政策。", ((TextView) row(1, 0).findViewById(R.id.tv_reply2)).getText().toString());

        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> count(1) == 12);
        assertEquals("债市短期承压，长期看好。", ((TextView) row(1, 11).findViewById(R.id.tv_reply2)).getText().toString());
        assertEquals(1, count(0));
    }

    @Test
    public void aCommentSentFromTheBarAppearsInTheReloadedListWithThePointsToast() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10004");
        open("n1002");
        activity.findViewById(R.id.tv_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_sendmessage)).setText("新评论一条 v2");
        popup.getContentView().findViewById(R.id.btn_send).performClick();
        Wait.until(() -> "积分+1".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Wait.until(() -> "新评论一条 v2".equals(((TextView) row(lastGroup(), 0).findViewById(R.id.tv_reply2))
                .getText().toString()));
        assertTrue(!popup.isShowing());
    }

    private int lastGroup() {
        return list.getExpandableListAdapter().getGroupCount() - 1;
    }
}
