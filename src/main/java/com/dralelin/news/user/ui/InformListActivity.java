/*
 * Shows the user's message list in a pull-to-refresh list and pages through it with a
 * UserRequester that is given this screen's handler. onCreate applies the theme, binds views,
 * shows a loading dialog and asks for the first page. Pull-to-refresh resets the cursor
 * lastInformId to "-1" and asks again, while load-next passes true to continue after the cursor.
 * handleInformList merges a result into informs, builds or refreshes the adapter, sets the footer
 * and posts the unread count on EventBus; incoming UnreadCountEvents update per-item counts.
 * Tapping an item posts a negative unread change and opens an image, comment or chat screen
 * depending on the item type.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.common.model.InformListResult;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnFriendCircleLoadListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.ui.CommentActivity;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.adapter.InformAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 用户中心-我的-消息中心
 */
public class InformListActivity extends BaseListActivity implements AdapterView.OnItemClickListener ,OnRefreshListener, OnLoadNextListener,OnFriendCircleLoadListener{

    /**
     * Not injected: initListView looks it up with findViewById, so it is null until then.
     */
    PullToRefreshListView listView;
    /**
     * Set from each successful result that leaves informs non-empty; onLoadNext asks for nothing
     * while it is false, and onRefresh clears it.
     */
    private boolean hasMore;
    /**
     * The adapter keeps this same list, so clear and addAll followed by notifyDataSetChanged
     * update the rows in place; onDestroy sets it to null.
     */
    private List informs = new ArrayList();//消息列表
    private InformAdapter adapter;//消息列表适配器
    @InjectView(R.id.publish_viewpoint_img) ImageView publishbtn;
    @InjectView(R.id.back_btn) ImageView backBtn;
    @InjectView(R.id.empty_lay) LinearLayout mEmptyLay;
    @InjectView(R.id.empty_text)
    TextView mEmptyText;
    @InjectView(R.id.empty_text2)
    TextView mEmptyText2;

    /**
     * Paging cursor sent with every request; "-1" is sent for the first page, and after a page
     * with more data it becomes adapter.getLastPageTime().
     */
    public String lastInformId = "-1";
    private UserRequester presenter;
    private Handler handler = new InformListHandler(this);
    /**
     * Created in onCreate; dismissLoadingDialog assumes it is already non-null.
     */
    private ProgressHUD loadingDialog;
    /**
     * Shows msg.obj's text as a short toast, or the fixed load-failure text when obj is null.
     */
    void showToast(Message msg) {
        if (msg.obj != null) {
            final String result = msg.obj.toString();
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Action 1 clears before appending; any other value appends. Example: with 10 items held, a
     * 5-item page under action 1 leaves 5, and under any other action leaves 15.
     */
    void handleInformList(InformListResult informsResult,int action) {
        if(informsResult!=null) {
            if(informsResult.isSuccess()) {
                List results = null;
                if (informsResult.getList()==null) results = null;
                else
                    results = informsResult.getList();

                // A null or empty page leaves informs as it was, so items already shown stay.
                if (results != null && results.size() > 0) {
                    if (informs == null)
                        informs = new ArrayList();
                    // 1 表示刷新，清空旧数据
                    if (action == 1) {
                        informs.clear();
                    }

                    informs.addAll(results);
                }

                // Views and footer change only when there is something to show; a successful but
                // empty first load leaves the list and empty layout as they were.
                if (informs != null && informs.size() > 0) {
                    if (adapter == null) {
                        adapter = new InformAdapter(this, informs);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    hasMore = informsResult.hasMore();

                    // The cursor is read from the adapter only while more pages exist, so the next
                    // onLoadNext continues after the last shown item.
                    if(hasMore){
                        //提取最后一个Item的id
                        lastInformId=adapter.getLastPageTime();
                        listView.setState(FooterState.RESET);
                    }else{
                        listView.setState(FooterState.HIDE);
                    }
                    listView.setVisibility(View.VISIBLE);
                    mEmptyLay.setVisibility(View.GONE);
                }
                // Posted on every successful result, even when no items were added: category 1,
                // count change 0, and the server's unread count.
                UnreadCountEvent unreadCountEvent = new UnreadCountEvent();
                unreadCountEvent.setCountChange(0);
                unreadCountEvent.setCategory(1);
                unreadCountEvent.setUnreadCount(informsResult.getUnreadCount());
                de.greenrobot.event.EventBus.getDefault().post(unreadCountEvent);
            }else{
                // An unsuccessful result hides the list and shows the empty layout with the
                // no-private-message hints.
                mEmptyLay.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                mEmptyText.setText("您还没有发过私信");
                mEmptyText2.setText("赶快与其他用户互动吧");
            }
        }else{
            if(informsResult != null && !TextUtils.isEmpty(informsResult.getMessage())){
                ToastHelper.showHudToast(getApplication(), R.drawable.error,informsResult.getMessage());
            }else {
                // With no result object, a HUD toast with the no-data tip string is shown.
                ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                        getString(R.string.user_tips_no_data));
            }
        }
    }

    /**
     * Always sends the current lastInformId; the flag is passed through unchanged.
     */
    private void loadInforms(boolean clear) {
        presenter.searchMoreMessage(lastInformId,clear);
    }

    /**
     * Must run after ButterKnife.inject because publishbtn is used; registers this activity for
     * item clicks, refresh, friend-circle and load-next callbacks.
     */
    private void initListView() {
        publishbtn.setVisibility(View.GONE);
        listView = (PullToRefreshListView) this.findViewById(R.id.list_lv);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnRefreshListenerToFriendCircle(this);
        listView.setOnLoadNextListener(this);
    }

    /**
     * 关闭加载提示视图
     */
    final void dismissLoadingDialog() {
        // Skips dismissing once the activity is finishing; needs onCreate to have created
        // loadingDialog.
        if (!isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the layout inflates with the day or night
        // style.
        if (SettingsPrefs.isNightMode(this)) {
            this.setTheme(R.style.messages_theme_night);
        } else {
            this.setTheme(R.style.messages_theme_day);
        }
        setContentView(R.layout.user_center_inform_list_layout);
        // Order matters: inject binds publishbtn for initListView, and presenter must exist before
        // loadInforms, which asks with lastInformId still "-1".
        ButterKnife.inject(this);
        initListView();
        loadingDialog = ProgressHUD.showMessage(this, "正在加载私信列表...");
        presenter = new UserRequester(this,handler);
        loadInforms(false);
        // Paired with unregister in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        // After this, a late handleInformList call would create a new list rather than touch the
        // adapter's.
        if (informs != null) {
            informs.clear();
            informs = null;
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        System.gc();
        super.onDestroy();
    }

        public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Forwards the item id and count to the adapter; events that arrive before the first page has
     * built the adapter are dropped.
     */
    public void onEventMainThread(UnreadCountEvent unreadCountEvent){
        if (adapter != null) {
            adapter.updateUnreadCount(unreadCountEvent.getInfoId(),unreadCountEvent.getCount());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and the rest shifted by one to index informs, so tapped row 3 reads
        // informs[2].
        position=position-1;
        if(position>=0) {
            MessageItem bean = (MessageItem) informs.get(position);
            UnreadCountEvent unreadCountEvent = new UnreadCountEvent();
            unreadCountEvent.setInfoId(bean.getInfoId());
            // The change is minus the item's unread count, e.g. an item with 4 unread posts -4.
            unreadCountEvent.setCountChange(-bean.getUnreadCount());
            de.greenrobot.event.EventBus.getDefault().post(unreadCountEvent);
            if (bean != null && bean.getNews() != null) {
                // Type 2 with newsType 2 opens ImageActivity with the news only; other type-2 news
                // and all type-1 items open CommentActivity with type, news, infoId and commentId.
                if(bean.getType()==2){
                    NewsItem news = bean.getNews();
                    if (news != null) {
                        if (news.getNewsType() == 2) {
                            Intent intent = new Intent(this.getApplication(), ImageActivity.class);
                            intent.putExtra("news", news);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this.getApplication(), CommentActivity.class);
                            intent.putExtra("type", bean.getType());
                            intent.putExtra("news", bean.getNews());
                            intent.putExtra("infoId", bean.getInfoId());
                            intent.putExtra("commentId", bean.getCommentId());
                            startActivity(intent);
                        }
                    }
                }else if(bean.getType() ==1 ){
                    Intent intent = new Intent(this.getApplication(), CommentActivity.class);
                    intent.putExtra("type", bean.getType());
                    intent.putExtra("news", bean.getNews());
                    intent.putExtra("infoId", bean.getInfoId());
                    intent.putExtra("commentId", bean.getCommentId());
                    startActivity(intent);
                }
            } else if (bean != null && bean.getType() == 4) {//聊天
                Intent intent = new Intent(this.getApplication(), ChatActivity.class);
                if(bean.getUrl()!=null){
                    intent.putExtra("url", bean.getUrl());
                }
                intent.putExtra("infoId", bean.getInfoId());
                intent.putExtra("targetUserId", bean.getTargetUserId());
                intent.putExtra("targetUserName", bean.getTargetUserName());
                intent.putExtra("targetUserType", bean.getTargetUserType());
                intent.putExtra("targetUserChannelType", bean.getTargetUserChannelType());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting hasMore first makes an onLoadNext during the refresh just hide the footer.
        lastInformId="-1";
        hasMore =false;
        loadInforms(false);
    }

    @Override
    public void onLoadNext() {
        // Without more pages the footer is hidden; offline shows the no-network footer and sends
        // no request.
        if(!hasMore){
            listView.setState(FooterState.HIDE);
        }else {
            if (NetworkUtils2.isConnected(this)) {
                listView.setState(FooterState.LOADING);
                loadInforms(true);
            } else {
                listView.setState(FooterState.NOTNETWORK);
            }
        }
    }

    @Override
    public void onFriendCircleRefresh() {
    }

    @Override
    public void onFriendCircleLoadNext() {
    }
}
