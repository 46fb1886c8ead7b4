/*
 * Runs a one-to-one private chat: onCreate reads the other user from the launching Intent,
 * registers with EventBus and NewsApplication, and asks a UserRequester built with handler for the
 * first page of messages. The Message-based callbacks onLoadResult, onLoadError, onResendResult
 * and onSendError update the screen from results. They share the lastMessageId cursor, requestMode
 * and isResend, which decide whether showMessages appends or clears and where it scrolls, and
 * isSending, which blocks a second send until a result or error clears it. A typed message is
 * shown at once with a random send status and appended to the FileObjectCache entry for infoId.
 * Incoming UnreadCountEvents for the same infoId are added to the adapter.
 */
package com.dralelin.news.user.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.base.Refreshable;
import com.dralelin.news.cache.FileObjectCache;
import com.dralelin.news.common.model.ChatActivityHolder;
import com.dralelin.news.common.model.ChatMessage;
import com.dralelin.news.common.model.MessageListResult;
import com.dralelin.news.common.model.UserInfo;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.NotificationHelper;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FaceRelativeLayout;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.news.ui.NewsHomeActivity;
import com.dralelin.news.request2.PrivateMessageParams;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.adapter.ChatAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements the swipe layout's OnRefreshListener and the message list's OnItemClickListener, both
 * registered in initViews, plus ReloadListener through reloadData.
 */
public class ChatActivity extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener, ReloadListener {
    @InjectView(R.id.title_tv)
    TextView mTitletv;
    @InjectView(R.id.FaceRelativeLayout)
    FaceRelativeLayout facelayout;//表情listview所在的布局
    @InjectView(R.id.btn_face)
    ImageView mFaceBtn;//表情按钮
    @InjectView(R.id.btn_send)//发送按钮
    Button mSendBtn;
    @InjectView(R.id.et_sendmessage)
    EditText mSendMsg;//输入文本框
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    /**
     * Set to true by onResendResult and back to false by reloadData; it is passed to the requester
     * and to ChatAdapter.updateMessages, and showMessages uses it to choose where to scroll after
     * an update.
     */
    boolean isResend = false;//是否重新发送
    private ListView msgListView;//消息列表
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The same list object is handed to ChatAdapter in onCreate; showMessages clears it in resend
     * mode, and onDestroy clears it and drops the reference.
     */
    private ArrayList messages = new ArrayList();//Arraylist对象，用来装载消息内容
    private boolean firstLoad = true;
    private String url = null;//目标用户头像url
    private ChatAdapter chatAdapter;
    private String currentUserId;//当前用户Id
    private String targetUserId;//目标用户Id
    private String targetUserName;//目标用户名称
    private String infoId;//消息Id

    /**
     * Every request in this class sends page 1, since readIntentExtras also sets it to 1; the
     * position in the history is carried by lastMessageId instead.
     */
    private int page = 1;
    /**
     * Paging cursor sent with each request. readIntentExtras, reloadData and onResendResult put it
     * back to "-1" before starting over, and each successful load replaces it with
     * chatAdapter.getFirstPageTime() so the following request continues from there.
     */
    String lastMessageId = "-1";//最后一条消息Id
    String nextMessageId = "-1";
    private String inputText = null;//输入文本内容

    private int targetUserType = 0;//目标用户类型
    private int targetUserChannelType = 0;//目标用户的频道类型
    /**
     * Adapter count at the end of the last successful showMessages call, used to compute the
     * scroll position after a resend reload.
     */
    private int lastCount = 0;//上次加载后的消息数量
    boolean faceVisible = false;//表情列表是否可见
    private boolean isSending = false;//是否发送消息中
    private UserRequester messageLoader;//当前使用的模型类
    int pageIndex = 1;
    /**
     * 1 marks a normal load and resendMode (2) makes showMessages clear messages first.
     * onResendResult sets 2, and onLoadResult sets it back to nextRequestMode (1) after every
     * result, so mode 2 covers a single response.
     */
    private int requestMode = 1;//请求方式初始化为1
    private int nextRequestMode = 1;
    private int resendMode = 2;//重新发送状态

    /**
     * Stops the spinner first, so it also ends on an empty or failed result. On success it shows
     * the batch and advances lastMessageId. When the result carries a UserInfo, it replaces the
     * target user's id, name, avatar url, types and infoId with the server's values.
     */
    void onLoadResult(Message msg) {
        stopRefreshing();
        MessageListResult messageResult = (MessageListResult) msg.obj;
        if (messageResult != null && messageResult.isRequestOk()) {
            showMessages(messageResult, requestMode);
            lastMessageId = chatAdapter.getFirstPageTime();

            UserInfo userinfo = messageResult.getUserInfo();
            if (userinfo != null) {
                targetUserId = userinfo.getUserId();
                targetUserName = userinfo.getNickName();
                url = userinfo.getHeadUrl();
                targetUserType = userinfo.getUserType();
                targetUserChannelType = userinfo.getChannelType();
                infoId = messageResult.getInfoId();
            }
        }
        // Runs even when the result is null or failed, so a failed resend reload does not leave
        // resend mode in place for the next load.
        requestMode = nextRequestMode;
    }

    /**
     * Appends a non-empty batch through the adapter, or shows a toast when the result is missing
     * or failed; a successful but empty batch changes nothing on screen and shows no toast.
     */
    private void showMessages(MessageListResult result, int messageMode) {
        if (result != null) {
            if (result.isRequestOk()) {
                List datas = result.getMessages();
                if (datas != null && datas.size() > 0) {
                    if (messages == null) {
                        messages = new ArrayList();
                    }
                    if (messageMode == resendMode) {
                        messages.clear();
                    }
                    // The adapter is attached to the ListView only when the first non-empty batch
                    // arrives, and the list then jumps to its last row.
                    if (chatAdapter.getCount() == 0) {
                        chatAdapter.updateMessages(datas, isResend);
                        chatAdapter.setCurrentUserId(url);
                        msgListView.setAdapter(chatAdapter);
                        msgListView.setSelection(chatAdapter.getCount() - 1);
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        chatAdapter.updateMessages(datas, isResend);
                        chatAdapter.notifyDataSetChanged();
                        if (isResend) {
                            // After a resend reload the selection is kept relative to the rows
                            // shown before: for example, 30 rows now and lastCount 20 selects row
                            // 10. Otherwise the list jumps to the last row.
                            msgListView.setSelection(chatAdapter.getCount() - lastCount);
                        } else {
                            msgListView.setSelection(chatAdapter.getCount() - 1);
                        }
                    }
                }
                // Updated for empty batches too, so after any successful result it matches the
                // adapter count.
                lastCount = chatAdapter.getCount();
                return;
            } else if (!TextUtils.isEmpty(result.getFailMessage())) {
                ToastHelper.showHudToast(this.getApplication(), R.drawable.error, result.getFailMessage());
                return;
            }
        }
        // Reached when the result is null, or when it failed without a fail message.
        ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_no_data));
    }

    /**
     * Requests the page after lastMessageId only when a network is available, else shows a network
     * error toast; the isResend parameter shadows the field of the same name.
     */
    void loadMessages(boolean isResend) {
        if (NetworkUtils.isNetworkAvailable(this.getApplication())) {
            if(firstLoad){
                firstLoad=false;
            }
            messageLoader.requestWithPageTime(currentUserId, targetUserId, lastMessageId, infoId, page, isResend);
        } else {
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.net_err));
        }
    }

    void onResendResult(Message msg) {//发送消息成功之后，重新加载对话列表
        // msg.obj is read as the text of an int: -1 means there is no local row to clear, and any
        // other value is passed to chatAdapter.clearSelfSent. A non-numeric value makes parseInt
        // throw NumberFormatException.
        int index = Integer.parseInt(msg.obj.toString());
        if (index != -1) {
            chatAdapter.clearSelfSent(index);
        }
        mSendMsg.setText("");
        lastMessageId = "-1";
        // Resend mode plus the "-1" cursor make the next onLoadResult clear messages and reload
        // from the start. This request sends an empty infoId instead of the field's value, and
        // isSending is released only after the request is issued.
        requestMode = resendMode;
        isResend = true;
        messageLoader.requestWithPageTime(currentUserId, targetUserId, lastMessageId, "", page, isResend);
        pageIndex = 1;
        isSending = false;
    }

    /**
     * Fills the target user fields from one of two Intent layouts. When from_notification_exta is
     * true, all of them come from a serialized UnreadCountEvent under "unreadmodel", which must
     * then be present, and its notification is removed. Otherwise they come from separate extras,
     * with the types defaulting to 0.
     */
    private void readIntentExtras() {
        currentUserId = UserSession.getUserId(this.getApplicationContext());
        boolean fromNotifiaction = getIntent().getBooleanExtra("from_notification_exta", false);
        if (fromNotifiaction) {
            UnreadCountEvent unreadCountModel = (UnreadCountEvent) getIntent().getSerializableExtra("unreadmodel");
            NotificationHelper.getInstance(this).removeNotification(unreadCountModel.getNotificationId());
            targetUserId = unreadCountModel.getTargetUserId();
            targetUserName = unreadCountModel.getTargetUserName();
            url = unreadCountModel.getUrl();
            targetUserType = unreadCountModel.getTargetUserType();
            targetUserChannelType = unreadCountModel.getTargetUserChannelType();
        } else {
            targetUserId = getIntent().getStringExtra("targetUserId");
            targetUserName = getIntent().getStringExtra("targetUserName");
            url = getIntent().getStringExtra("url");
            targetUserType = getIntent().getIntExtra("targetUserType", 0);
            targetUserChannelType = getIntent().getIntExtra("targetUserChannelType", 0);
            //清除个人消息默认推送通知
            int pendingCount = NotificationHelper.getPendingCount();
            if (pendingCount != 0) {
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancel(pendingCount);
                NotificationHelper.getInstance(this).removeNotification(pendingCount);
            }
        }
        // Read in both branches, so a notification launch still takes infoId from its own extra
        // rather than from the event.
        infoId = getIntent().getStringExtra("infoId");
        page = 1;
        lastMessageId = "-1";
    }

    /**
     * Clears isSending so the send button works again, and shows the error text only when msg.obj
     * is not null.
     */
    final void onSendError(Message msg) {
        isSending = false;
        if (msg.obj != null) {
            ToastHelper.showToast(getApplicationContext(), msg.obj.toString());
        }
    }

    //获取离线消息列表失败
    final void onLoadError(Message msg) {
        stopRefreshing();
        if (msg.obj != null) {
            ToastHelper.showToast(getApplicationContext(), msg.obj.toString());
        } else {
            ToastHelper.showToast(getApplicationContext(), "加载失败");
        }
    }

    //初始化自定义视图控件
    private void initViews() {
        // Must run after ButterKnife.inject and readIntentExtras, since it uses the injected views
        // and targetUserName; the ListView is looked up here because it has no @InjectView field.
        msgListView = (ListView) findViewById(R.id.msg_listView);
        mTitletv.setText(targetUserName);
        mSendMsg.setHint("");
        msgListView.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        msgListView.setOnTouchListener(new ChatTouchHideListener(this));
        setSupportActionBar(toolbar);//添加Toolbar
    }

    //发送消息
    private void sendMessage() {
        if (!isSending) {
            inputText = mSendMsg.getText().toString().trim();//输入内容
            //验证输入内容
            if (TextUtils.isEmpty(inputText)) {
                ToastHelper.showHudToast(this.getApplicationContext(), R.drawable.sad, this.getString(R.string.news_submit_message_null_tips));
            } else if (inputText.length() > 1000) {
                ToastHelper.showToast(ChatActivity.this, "已超过最大1000字数限制");
            } else {
                isSending = true;
                PrivateMessageParams tmp = new PrivateMessageParams();
                tmp.setReceiveUserId(targetUserId);//接收人ID
                tmp.setContent(inputText);//消息内容
                tmp.setUserId(UserSession.getUserId(this.getApplicationContext()));//发送人ID

                // A new message is sent with -1 as the second argument, whereas resendMessage
                // passes the stored send status of the message being retried.
                messageLoader.sendPrivateMessage(tmp, -1);//发送消息

                //设置自己发送的Item属性内容(消息类别为自己发送)
                ChatMessage lastMessage = new ChatMessage();
                // The random value, from 0 to 99999, is never -1, and resendMessage later passes
                // it back to the requester as the retried row's status.
                lastMessage.setSendStatus(new Random().nextInt(100000));//随机数，生产的随机若不为-1，表示正在发送或者是发送失败
                lastMessage.setSendType(1);//自己发送的消息
                lastMessage.setContent(inputText);//所发送的消息
                lastMessage.setSpannableContent(NetworkUtils2.buildSpannableContent(inputText));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = formatter.format(new java.util.Date(System.currentTimeMillis()));//获取当前时间
                //比较当前消息时间与上一条消息时间
                if (chatAdapter.getCount() > 0) {
                    // Set only when there is a previous row: the new timestamp is compared with
                    // that row's pageTime in the same yyyy-MM-dd HH:mm:ss format. The first
                    // message in an empty list keeps the default.
                    lastMessage.setSentSuccess(DateTimeUtils.isMoreThanTwoMinutesApart(date, chatAdapter.getMessage(chatAdapter.getCount() - 1).getPageTime()));
                }
                lastMessage.setPageTime(date);//把当前的时间放入pagetime属性里面
                MemoryCacheAware fileObjectCache = new FileObjectCache();
                //如果消息不为空且缓存存在
                if (infoId != null && !TextUtils.isEmpty(infoId) && fileObjectCache.get(infoId) != null) {
                    MessageListResult messageListResult = (MessageListResult) fileObjectCache.get(infoId);
                    messageListResult.getMessages().add(lastMessage);
                    fileObjectCache.put(infoId, messageListResult);
                }
                // Without a network, the local copy is flagged as self-sent before it is added.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    lastMessage.setSelfSent(true);
                }
                //将数据加入list对象，并更新聊天列表
                chatAdapter.add(lastMessage);
                mSendMsg.setText("");//发完一条消息之后，清空编辑内容
            }
        }
    }

    //停止刷新
    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
        DateUtils.formatDateTime(this.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    //按钮点击事件
    @OnClick({R.id.back_btn, R.id.btn_face, R.id.btn_send})
    public void Button(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendMessage();
                break;
            case R.id.btn_face://表情按钮
                // faceVisible tracks the panel: hiding the faces toggles the soft keyboard, while
                // showing them focuses the input and hides the keyboard.
                if (faceVisible) {
                    facelayout.hideFaces();
                    InputMethodManager m = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    faceVisible = false;
                } else {
                    facelayout.showFaces();
                    mSendMsg.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(mSendBtn.getWindowToken(), 0);
                    faceVisible = true;
                }
                break;
            case R.id.back_btn:
                // Posts an EmptyPlaceholder event to the default EventBus, then goes back through
                // onBackPressed, so the face panel check and home launch below also apply.
                EventBus.getDefault().post(new EmptyPlaceholder());
                this.onBackPressed();
                break;
        }
    }

    //对话列表Item监听事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        facelayout.hideFaces();
    }

    //重新发送消息
    public void resendMessage(int position) {
        ChatMessage resend = chatAdapter.getMessage(position);
        PrivateMessageParams resendVo = new PrivateMessageParams();
        inputText = resend.getContent();
        resendVo.setReceiveUserId(targetUserId);
        resendVo.setContent(inputText);
        resendVo.setUserId(UserSession.getUserId(this.getApplicationContext()));
        messageLoader.sendPrivateMessage(resendVo, resend.getSendStatus());
    }

    @Override
    public void onRefresh() {
        // Starts the load 200 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new ChatLoadRunnable(this), 200);
    }


    @Override
    public boolean isHomeActivityRunning() {
        ActivityManager actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = actManager.getRunningTasks(1);
        if (runningTasks == null) return false;
        int count = runningTasks.size();
        for (int i = 0; i < count; i++) {
            if (NewsHomeActivity.class.getName().equals(runningTasks.get(i).baseActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handed to ChatAdapter in onCreate; field initializers run before onCreate, so it exists by
     * then.
     */
    Refreshable resendListener = new ChatRefreshListener(this);

    public String getInfoId() {
        return this.infoId;
    }

    /**
     * The position of the row to retry goes to the confirm listener; cancel uses a separate
     * listener.
     */
    public void showResendDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.sure_resend_msg))
                .setPositiveButton("确认", new ChatDialogConfirmListener(this, position))
                .setNegativeButton("取消", new ChatDialogDismissListener(this)).show();
    }

    @Override
    public void reloadData() {
        lastMessageId = "-1";
        isResend = false;
        this.loadMessages(isResend);
    }

    @Override
    public void onBackPressed() {
        if (facelayout.chooseLayout.getVisibility() == View.VISIBLE) {
            facelayout.chooseLayout.setVisibility(View.GONE);
        } else {
            if (!isHomeActivityRunning()) {
                startActivity(new Intent(getApplicationContext(), NewsHomeActivity.class));
                this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
            super.onBackPressed();
        }
    }

    /**
     * Created at construction, before onCreate hands it to UserRequester.
     */
    private Handler handler = new ChatMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatActivityHolder holder = new ChatActivityHolder();
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.chat_theme_night);
        } else {
            setTheme(R.style.chat_theme_day);
        }
        this.setContentView(R.layout.news_chat_layout);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        messageLoader = new UserRequester(this, handler);
        readIntentExtras();
        chatAdapter = new ChatAdapter(this, messages, null, resendListener, targetUserType, targetUserChannelType);
        initViews();
        // Registers this screen in NewsApplication under infoId as its label; onDestroy sets the
        // account info back to null.
        holder.setActivity(this);
        holder.setLabel(infoId);
        NewsApplication.getInstance().setAccountInfo(holder);
        messageLoader.requestWithPageTime(currentUserId, targetUserId, lastMessageId, infoId, page, isResend);//从服务器获取消息列表
    }

    @Override
    protected void onDestroy() {
        if (messages != null) {
            messages.clear();
            messages = null;
        }
        NewsApplication.getInstance().setAccountInfo(null);
        EventBus.getDefault().unregister(this);
        System.gc();
        this.finish();
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread; only events whose infoId equals this
     * conversation's are added, and event.getInfoId() must not be null.
     */
    public void onEventMainThread(UnreadCountEvent event) {
        if (event.getInfoId().equals(infoId)) {
            chatAdapter.addMessage(event);
        }
    }
}
