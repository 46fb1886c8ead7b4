/*
 * Shows the points store as a paged pull-to-refresh list under a header with the user's avatar,
 * nickname and point balance. onCreate sets the theme, binds views, creates the requester and
 * calls initHeader, which builds the header, wires the listeners and requests page 1.
 * showListResult merges each page into dataList, advances page while more pages exist, and on the
 * first non-empty result fills the header and attaches it along with the adapter. Pulling down
 * resets to page 1, the footer loads the next page, and deductIntegral lowers the balance kept
 * here and in the adapter.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.activity.media.ActivityIndex;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.GoodsListResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnFriendCircleLoadListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.adapter.IntegralStoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城商品列表
 */
public class IntegralStoreListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshListener, OnLoadNextListener, OnFriendCircleLoadListener {
	@InjectView(R.id.back_btn)
	ImageView mBackBn;
    @InjectView(R.id.my_award)
    TextView mAward;
	@InjectView(R.id.load_tips_view)
    LoadTipsView mLoadView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private UserRequester requester;
    private Handler handler = new IntegralStoreListHandler(this);
    private IntegralStoreAdapter listAdapter;
    /**
     * The one list the adapter is built on; showListResult clears or appends to this same
     * instance, so notifyDataSetChanged sees the changes.
     */
    private List dataList;

    private TextView nicknameTv,getIntegralTv,integralTv;
    private ImageView avatarImg;

    /**
     * The header balance, set from the result that first creates the adapter and afterwards
     * changed only by deductIntegral.
     */
    private int integral;

    PullToRefreshListView listView;
    private DisplayImageOptions imageOptions;
    /**
     * Set only by a successful showListResult and read by the rules link in onClick.
     */
    private String ruleUrl;//积分连接地址
    private View headerView;

    private boolean hasMore;
    /**
     * The next page to request: it starts at 1, goes up by one after each non-empty result that
     * reports a next page, and returns to 1 on refresh.
     */
    public int page = 1;

    //展示列表页面显示
    void showListResult(GoodsListResult result,int requestPage){
        if (result != null) {
            if (result.isState()) {
                List temp = result.getGoodsList();
                ruleUrl = result.getIntegralRules();

                //List返回的数据
                if (temp != null && temp.size() > 0) {
                    if (dataList == null) {
                        dataList = new ArrayList();
                    }
                    if (requestPage == 1) {//清空当前的列表
                        dataList.clear();
                    }
                    dataList.addAll(temp);

                    hasMore = result.isHasNextPage();
                    if (hasMore) {
                        page++;
                        listView.setState(FooterState.RESET);
                    } else {
                        listView.setState(FooterState.HIDE);
                    }
                }
                if (dataList != null && dataList.size() > 0) {
                    // The header text and balance are filled only when the adapter is first
                    // created; later results just notify the adapter, so a refresh does not update
                    // the nickname or balance.
                    if (listAdapter == null) {
                        String nickname = result.getNickName();
                        // With no nickname, a session id equal to the default user id is shown as
                        // "未登录" with the balance hidden; any other id gets the "求昵称" placeholder
                        // with the balance visible.
                        if (TextUtils.isEmpty(nickname)){
                            String id = UserSession.getUserId(getApplicationContext());
                            String defUserId = SettingsPrefs.getDefaultUserId(getApplicationContext());
                            if (TextUtils.equals(id, defUserId)){
                                nickname = "未登录";
                                integralTv.setVisibility(View.GONE);
                            }else{
                                nickname = "求昵称";
                                integralTv.setVisibility(View.VISIBLE);
                            }
                        }
                        nicknameTv.setText(nickname);
                        integral = result.getIntegral();
                        // For a balance of 120 this reads 当前积分120分.
                        integralTv.setText("当前积分"+integral+"分");

                        listAdapter = new IntegralStoreAdapter(IntegralStoreListActivity.this,dataList,result.getIntegral());
                        // The header is added before setAdapter, the order older ListView versions
                        // require for header views.
                        listView.getRefreshableView().addHeaderView(headerView);
                        listView.setAdapter(listAdapter);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_no_data));
                }
                return;
            } else if (!TextUtils.isEmpty(result.getMsg())) {
                if (requestPage == 1) {
                    mLoadView.showText();
                }
                ToastHelper.showHudToast(this.getApplication(), R.drawable.error, result.getMsg());
                return;
            }
        }
        // Reached for a null result or a failed one without a message.
        if (requestPage == 1) {
            mLoadView.showText();
        }
        ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_no_data));
    }

	/**
	 * pre is passed through unchanged with the current page; without a network no request is made
	 * and page stays as it is.
	 */
	private void loadList(boolean pre) {
        if (NetworkUtils.isNetworkAvailable(this.getApplication())) {
            requester.loadGoodsList(page,pre);
        } else {
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.net_err));
        }
    }

    /**
     * Inflates the header here but leaves adding it to the list to showListResult, so its views
     * exist before the first result fills them. Taps on the back button, the award link and the
     * header's get-points text all go to onClick.
     */
    private void initHeader(){
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .showImageOnFail(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();


        //加载页面数据
        listView = (PullToRefreshListView)findViewById(R.id.pull_to_refresh_listview);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadNextListener(this);

        headerView = View.inflate(this, R.layout.integral_store_title, null);
        nicknameTv = (TextView) headerView.findViewById(R.id.content_tv);
        avatarImg = (ImageView) headerView.findViewById(R.id.avatar_img);
        getIntegralTv = (TextView) headerView.findViewById(R.id.get_integral);
        integralTv = (TextView) headerView.findViewById(R.id.integral);

        getIntegralTv.setOnClickListener(this);

        mBackBn.setOnClickListener(this);

        //加载头像与积分
        UserInfo2 userInfo = UserSession.getUser(this);
        String defUserId = SettingsPrefs.getDefaultUserId(this.getApplicationContext());
        // For the default user id, the head URL is replaced with a bare scheme before loading; the
        // options show the default avatar while loading and on failure.
        if (defUserId.equals(userInfo.getUserId())){
            userInfo.setHeadUrl("http://");
        }
        ImageLoader.getInstance().displayImage(userInfo.getHeadUrl(),avatarImg,imageOptions);
        mAward.setOnClickListener(this);

        // Initial request for page 1, with pre set to true.
        loadList(true);
    }

    //减积分
    public void deductIntegral(int loseIntegral){
        if (integral>=loseIntegral){
            integral = integral - loseIntegral;
            integralTv.setText("当前积分"+integral+"分");
            listAdapter.setUserIntegral(integral);
            NewsApplication.getInstance().setDisplayMode(integral);
        }
    }

        public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Row taps are ignored; nothing opens from a list row here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting page to 1 makes the reply replace the list instead of appending to it.
        page = 1;
        loadList(false);
    }

    @Override
    public void onLoadNext() {
        if (!hasMore) {
            ToastHelper.showHudToast(this, R.drawable.sad, "已经是最后一页");
            listView.setState(FooterState.HIDE);
        } else if (NetworkUtils2.isNetworkConnected(this)) {
            listView.setState(FooterState.LOADING);
            loadList(true);
        } else {
            listView.setState(FooterState.NOTNETWORK);
        }
    }

    @Override
    public void onFriendCircleRefresh() {

    }

    @Override
    public void onFriendCircleLoadNext() {

    }

    @Override
	public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.my_award:
                Intent intent = new Intent(IntegralStoreListActivity.this,MyAwardActivity.class);
                startActivity(intent);

                break;
            case R.id.get_integral:
                // ruleUrl is set only by a successful list result, so this branch expects a loaded
                // list. A URL without the moreDisclaimer.action marker goes through
                // ActivityIndex.buildUrl, and the result is kept in ruleUrl.
                if (!ruleUrl.contains("moreDisclaimer.action")){
                    ruleUrl = ActivityIndex.buildUrl(ruleUrl);
                }
                // Opens the rules screen with the URL, the fixed title 积分规则 and three boolean
                // extras.
                Intent ruleIntent = new Intent(this, IntegralRuleActivity.class);
                ruleIntent.putExtra("url",ruleUrl);
                ruleIntent.putExtra("isShow",false);
                ruleIntent.putExtra("isSkipHome", false);
                ruleIntent.putExtra("title","积分规则");
                ruleIntent.putExtra("isSettitle",true);
                startActivity(ruleIntent);
                break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.user_center_night_theme);
        } else {
            setTheme(R.style.user_center_day_theme);
        }
        setContentView(R.layout.integral_store_list);
	    ButterKnife.inject(this);
        setSupportActionBar(toolbar);
	    requester = new UserRequester(this, handler);
        initHeader();

        // Registered under the class's simple name; onDestroy uses the same key, so the two must
        // stay in step.
        ActivityStack.getInstance().putActivity(IntegralStoreListActivity.class.getSimpleName(), this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().finishActivityByKey(IntegralStoreListActivity.class.getSimpleName());
    }
}
