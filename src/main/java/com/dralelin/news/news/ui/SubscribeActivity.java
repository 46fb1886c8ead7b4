/*
 * Lets the user pick which news channels to show and put them in order. onCreate applies the
 * theme, inflates the layout and builds the list. That list comes from all known channels, with
 * the user's subscribed or default channels marked as selected and numbered in subscription order,
 * then sorted. Tapping a row flips its selection and sets changed. Submit or back then either
 * saves through NewsApi or, with no changes, closes this screen and SubscribeChannelActivity.
 * NewsApi replies through SubscribeHandler to handleMessage, which dismisses the progress
 * indicator. On success it broadcasts the change and finishes.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.DragListener;
import com.dralelin.news.common.view.DragSortListView;
import com.dralelin.news.common.view.DropListener;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.news.adapter.SubscribeAdapter;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.ui.LoginActivity;
import com.dralelin.news.user.ui.RegisterActivity;
import com.dralelin.news.user.ui.SubscribeChannelActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户使用自定义频道的功能对频道排序
 */
public class SubscribeActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    //频道数据管理
    private ChannelDao channelDao;
    /**
     * Created in mergeChannels, which runs before initViews reads the user's channels from it.
     */
    private UserChannelDao subscribeDao;

    /**
     * Created in onCreate only after initViews, and used only when saving.
     */
    NewsApi presenter;
    SubscribeAdapter channelAdapter;
    private List<ChannelInfo> channelList;
    @InjectView(R.id.lv_channel_list)
    DragSortListView mListView;
    @InjectView(R.id.lay_login)
    RelativeLayout mLayLogin;
    private ProgressHUD loadingDialog;
    private SubscribeHandler messageHandler = new SubscribeHandler(this);
    private DragListener dragListener = new SubscribeItemMoveListener(this);
    private DropListener dropListener = new SubscribeItemChangeListener(this);
    /**
     * Set when a row's selection is flipped. Back and submit check it to decide between saving or
     * asking, and closing straight away.
     */
    boolean changed;

    /**
     * 初始化
     */
    private void initViews() {
        // Views are bound first, because the adapter and listeners below are set on mListView.
        ButterKnife.inject(this);
        // 获取所有频道
        channelList = mergeChannels();
        if (channelList == null || channelList.size() < 1) {
            // Falls back to the plain channel list when merging produced nothing.
            channelList = loadChannels();
        }
        //已订阅频道
        List<UserChannel> subChannelList = subscribeDao.getUserChannels(getUserId_2());
        //排序
        Collections.sort(channelList, new SubscribeOrderComparator(this));
        channelAdapter = new SubscribeAdapter(this, channelList, subChannelList);
        mListView.setAdapter(channelAdapter);
        //检测是否登录提示
        mLayLogin = (RelativeLayout) findViewById(R.id.lay_login);
        if (!TextUtils.isEmpty(SettingsPrefs.getUserId(getApplicationContext()))) {
            mLayLogin.setVisibility(View.GONE);
        }
        //拖动监听
        mListView.setDragListener(dragListener);
        mListView.setDropListener(dropListener);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Returns the channel list cached on NewsApplication and fills that cache from the database
     * when it is null or empty. Later calls then skip the database. The returned list is the
     * cached object itself, so changes to it are seen everywhere that cache is used.
     */
    private List<ChannelInfo> loadChannels() {
        List<ChannelInfo> list = NewsApplication.getInstance().cachedList;
        if (list == null || list.size() <= 0) {
            if (channelDao == null) {
                channelDao = new ChannelDao(getApplicationContext());
            }
            list = channelDao.getAllChannels();
           NewsApplication.getInstance().cachedList = list;
        }
        return list;
    }

    /**
     * 合并频道
     */
    private List<ChannelInfo> mergeChannels() {
        if (subscribeDao == null) {
            subscribeDao = new UserChannelDao(getApplicationContext());
        }
        if (channelDao == null) {
            channelDao = new ChannelDao(getApplicationContext());
        }
        //所有频道
        List<ChannelInfo> lists = loadChannels();
        //用户已订阅的频道
        List<UserChannel> list = subscribeDao.getUserChannels(getUserId_2());
        if ((list != null && list.size() > 0) || list == null) {
            if (list == null) {
                //使用默认频道
                List<ChannelInfo> defaultList = channelDao.getDefaultChannels();
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (int i = 0; i < defaultList.size(); i++) {
                    // Each default channel becomes a subscription for the current user, keeping
                    // its type and default flag.
                    list.add(new UserChannel(getUserId_2(), defaultList.get(i).getChannelType(), defaultList.get(i).getDefaultChannel()));
                }
                if (list.size() <= 0) {
                    return lists;
                }
            }
        }
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    for (int j = 0; j < lists.size(); j++) {
                        if (lists.get(j) != null) {
                            if (list.get(i).getChannelType() == lists.get(j).getChannelType()) {
                                lists.get(j).setSelected(true);
                                lists.get(j).setSortOrder(i);
                            }
                        }
                    }
                }
            }
        }

        return lists;
    }

    /**
     * 保存频道
     */
    final void saveChannels() {
        // The progress indicator is stored in loadingDialog so handleMessage can dismiss it when
        // NewsApi replies.
        showSaveTips();
        List<ChannelInfo> channelInfoList = channelAdapter.getChannelList();
        // The adapter's list is sorted with the second comparator before it is sent, so the
        // channels are reported in that order.
        Collections.sort(channelInfoList, new SubscribeOrderComparator2(this));
        presenter.reportFavorites(channelInfoList);
    }

    /**
     * 保存或退出时弹出提示框
     */
    private void showSaveDialog() {
        // Choosing save starts saveChannels and choosing discard goes to SubscribeCancelListener.
        // Both listeners are given this activity.
        new AlertDialog.Builder(this)
                .setTitle("是否需要保存你的选择")
                .setNeutralButton("保存", new SubscribeConfirmListener(this))
                .setNegativeButton("放弃", new SubscribeCancelListener(this))
                .show();
    }

    private void showSaveTips() {
        loadingDialog = ProgressHUD.showResId(this, R.string.news_subscribe_save_tips);
    }


    @OnClick({R.id.back_btn, R.id.ll, R.id.btn_submit_subscribe, R.id.txt_login, R.id.txt_register})
    public void ViewClick(View v) {
        // Cases are listed one by one, and ids with no case do nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                if (changed) {
                    showSaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.ll:
            case R.id.btn_submit_subscribe:
                // With unsaved changes the save starts, and the screen closes later in
                // handleMessage. Without changes it closes at once, together with
                // SubscribeChannelActivity if that screen is still on ActivityStack.
                if (changed) {
                    saveChannels();
                } else {
                    Activity activity = ActivityStack.getInstance().getActivityByKey(SubscribeChannelActivity.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    finish();
                }
                break;
            case R.id.txt_login:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("enterType", 6);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // After starting login or registration, onBackPressed runs the same
                // unsaved-changes check as the back key. It can therefore show the save dialog
                // instead of closing.
                onBackPressed();
                break;
            case R.id.txt_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("enterType", 6);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                onBackPressed();
                break;
        }
    }

    /**
     * Runs for each NewsApi reply and dismisses the save indicator first, whatever the message.
     * Code 5 flags the channels as changed on NewsApplication, broadcasts the subscribe-change
     * action and finishes with a result. Code 53 shows message.obj as a toast, so obj must be
     * non-null there.
     */
    public void handleMessage(Message message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (message.what) {
            case 5:
                NewsApplication.getInstance().setChannelsChanged(true);
                sendBroadcast(new Intent("com.dralelin.news.subscribe.change.action"));
                finishWithResult(true);
                break;
            case 53:
                ToastHelper.showToast(getApplication(), message.obj.toString());
                break;
        }
    }

    /***
     * 功能说明：返回上一个界面
     */
    public void finishWithResult(boolean flag) {
        // Only the success path also closes SubscribeChannelActivity, sets result code 1 with a
        // NewsHomeActivity intent and shows a toast. Both paths then finish with a transition.
        if (flag) {
            Intent intent = new Intent(this, NewsHomeActivity.class);
            Activity activity = ActivityStack.getInstance().getActivityByKey(SubscribeChannelActivity.class.getName());
            if (activity != null) {
                activity.finish();
            }
            setResult(1, intent);
            ToastHelper.showHudToast(getApplication(), 0, "排序成功");
        }
        finishWithTransition();
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return rechecks the login prompt and reaches super; other results are
        // dropped here.
        if (resultCode == RESULT_OK) {//检测是否登录提示
            if (!TextUtils.isEmpty(SettingsPrefs.getUserId(getApplicationContext()))) {
                mLayLogin.setVisibility(View.GONE);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in ViewClick: unsaved changes bring up the save dialog
        // instead of closing.
        if (changed) {
            showSaveDialog();
        } else {
            Activity activity = ActivityStack.getInstance().getActivityByKey(SubscribeChannelActivity.class.getName());
            if (activity != null) {
                activity.finish();
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick up the day or night
        // style.
        boolean b = SettingsPrefs.isNightMode(this);
        if (b) {
            // Night
            setTheme(R.style.sub_style_night_theme);
        } else {
            setTheme(R.style.sub_style_day_theme);
        }
        setContentView(R.layout.news_subscribe_layout);
        initViews();
        presenter = new NewsApi(this, messageHandler);
    }

    @Override
    protected void onDestroy() {
        if (mListView != null) {
            mListView = null;
        }
        // channelList can be the same object as NewsApplication's cachedList. Clearing it also
        // empties that cache, so the next loadChannels reads the channels from the database again.
        if (channelList != null) {
            channelList.clear();
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's own list, so the item changed here is the object that
        // saveChannels later reports.
        ChannelInfo channel = (ChannelInfo) channelAdapter.getItem(position);
        // Flips the selection in the adapter's own item, marks the list changed (so submit and back
        // save it) and redraws the list.
        channel.setSelected(channel.isSelected() ? false : true);
        changed = true;
        channelAdapter.notifyDataSetChanged();
    }
}
