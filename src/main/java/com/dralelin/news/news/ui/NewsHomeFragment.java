/*
 * Runs the news home screen: a tab strip over a ViewPager with one NewsFragment per channel, plus
 * a hot tab at index 0. After the view is created, initPresenters builds the request objects and
 * wires the views, then restoreState either rebuilds pages from the arguments Bundle or asks
 * NewsApi for the channel list. NewsApi, UserRequester and AllMesageReceiver share one handler,
 * and handleMessage acts on Messages by their what code. Code 203 rebuilds the pages, and 900001
 * marks a reload that onResume carries out. saveState and onPageSelected pass the current list's
 * cache and scroll offset through savedState.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.NewsPagerAdapter;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ViewPagerUtils;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.PagerSlidingTabStrip;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.receiver.AllMesageReceiver;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.ui.SubscribeChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeFragment extends Fragment implements OnPageChangeListener, AdapterView.OnItemClickListener, ReloadListener {

	@InjectView(R.id.tabs) PagerSlidingTabStrip tabs;
	@InjectView(R.id.view_pager) ViewPager mViewPager;
	NewsPagerAdapter pagerAdapter;
	@InjectView(R.id.news_channel) ImageView mBtnChannel;
	/**
	 * Set from the 203 message, with the hot channel inserted at index 0, so channel index i
	 * matches page index i.
	 */
	List channelList;
	/**
	 * One NewsFragment per channelList entry, in the same order, and saved under "fragmentlist" so
	 * restoreState can reuse it.
	 */
	private ArrayList fragmentList;
	private ChannelDao channelDao;
	@InjectView(R.id.load_tips_view) LoadTipsView load_tips_view;
	/**
	 * The last page reported by onPageSelected. saveState stores it as "Currentitem".
	 */
	private int currentPosition = 0;
	private Context context;
	private NewsApi channelPresenter;
	private UserRequester userChannelPresenter;
    /**
     * restoreState replaces this with getArguments(), or with a fresh Bundle when the restored
     * data is missing.
     */
    protected Bundle savedState = new Bundle();
	/**
	 * Passed to every NewsFragment and to startDelayedLoad. Message 900001 sets it, and nothing in
	 * this class clears it.
	 */
	private boolean needRefresh = false;
	/**
	 * Set by message 900001 and cleared by onResume once refreshChannels has run.
	 */
	public boolean needReload = false;
	private AllMesageReceiver messageReceiver;
	private HomeFragmentHandler handler = new HomeFragmentHandler(this);
	@InjectView(R.id.redpoint) ImageView Iv_redpoint;

	/**
	 * Order matters here: initViews must run before restoreState, which uses pagerAdapter, tabs
	 * and load_tips_view. Both requesters are tied to the NewsHomeActivity found in ActivityStack,
	 * and three upload calls run once each time the view is created.
	 */
	private void initPresenters() {

		channelPresenter = new NewsApi(ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName()), handler);
		channelPresenter.uploadChannelVisits();
		channelPresenter.uploadShareStats();
		channelPresenter.uploadClickStats();
		userChannelPresenter = new UserRequester(ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName()), handler);
		initViews();
		restoreState();
	}

	/**
	 * 恢复状态
	 */
	private void restoreState() {
		savedState = getArguments();
		System.out.println("news====savedState="+savedState );
		// Only a Bundle holding "save_state_news_list" counts as restorable. The pages then come
		// from the saved fragment list rather than a new load.
		if (savedState != null && hasSavedState()) {
			fragmentList = (ArrayList) savedState.getSerializable("fragmentlist");
			pagerAdapter.setFragments(fragmentList);
			tabs.notifyDataSetChanged();
			tabs.setCurrentItem(savedState.getInt("Currentitem"));
			// An exception from hideView is printed and ignored, so the restored pages stay in
			// place.
			try {
				load_tips_view.hideView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// fragmentList starts empty and is filled when message 203 is handled.
			fragmentList = new ArrayList();
			loadDefaultChannel();
			savedState = new Bundle();
		}

		//预置维度标志
		String userId = NewsApplication.getInstance().readChannelFromMetaData();
		String pakegeId = SettingsPrefs.getPakegeUserId(NewsApplication.getInstance());
		if (!TextUtils.isEmpty(userId)) {
			if (!userId.equals(pakegeId)) {
				userChannelPresenter.subscribeChannel(userId, 1, null);
			}
		}
	}

	/**
	 * channelsChanged is reset first, so onResume does not refresh again on the next resume. The view
	 * then jumps back to the first tab and posts HomeReloadRunnable after 500 ms.
	 */
	private void refreshChannels(){
		NewsApplication.getInstance().setChannelsChanged(false);
		// restoreState runs again, so the pages are rebuilt either from the arguments or from a
		// new channel load.
		restoreState();
		mViewPager.setCurrentItem(0,false);
		tabs.scrollToChild(0, 0);
		handler.postDelayed(new HomeReloadRunnable(this),500);
	}

	private void sendSubscribeChangeBroadcast(){
		// 900001 is the same code that handleMessage treats as a reload request.
		messageReceiver.sendBroadcast("com.dralelin.news.subscribe.change.action", 900001);
	}

	private void onChannelsChanged(){
		sendSubscribeChangeBroadcast();
		messageReceiver.registerReceiver();
	}

    private void loadDefaultChannel() {

		// A missing user id falls back to the default id, so loadNewsById gets one of the two
		// stored values.
		String channelCode = SettingsPrefs.getUserId(NewsApplication.getInstance());
		if (TextUtils.isEmpty(channelCode)) {
			channelCode = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
		}
		channelPresenter.loadNewsById(channelCode);
    }
	
	/**
	 * This needs the injected fields from onCreateView. The pager adapter uses the activity's
	 * FragmentManager, and tabs.setViewPager comes after setAdapter so the strip can read the
	 * pages. The red point stays visible until newsChannelEdit sets the how-to-use flag.
	 */
	void initViews() {

		pagerAdapter = new NewsPagerAdapter(((NewsHomeActivity)ActivityStack.getInstance().
				findActivityByClassName(NewsHomeActivity.class.getSimpleName())).getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		tabs.setOnPageChangeListener(this);
		channelDao = new ChannelDao(NewsApplication.getInstance());
		tabs.setOnItemClick(this);

		tabs.setViewPager(mViewPager);
		messageReceiver = new AllMesageReceiver(ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName()), handler);
		onChannelsChanged();
		load_tips_view.showProgress();
		if(!SettingsPrefs.isShowHowToUse(NewsApplication.getInstance())){
			Iv_redpoint.setVisibility(View.VISIBLE);
		}else{
			Iv_redpoint.setVisibility(View.GONE);
		}
	}

	/**
	 * Code 58 stores the meta-data channel code, 5 stores it and rebuilds the channels, 4 records
	 * the subscribed pakege id on success, 203 rebuilds the pages from a channel list, and 900001
	 * flags a refresh.
	 */
	public void handleMessage(Message message) {
		int channelCode = 0;
		switch (message.what){
			case 58:
				SettingsPrefs.setPakegeChannelType(NewsApplication.getInstance(),
						NewsApplication.getInstance().readChannelCodeFromMetaData());
				break;
			case 5:
				channelCode = NewsApplication.getInstance().readChannelCodeFromMetaData();
				SettingsPrefs.setPakegeChannelType(NewsApplication.getInstance(),channelCode);
				refreshChannels();
				break;
			case 4:
				IdListResult bookshelfResult = (IdListResult)message.obj;
				if(bookshelfResult.isSuccess()){
					String pakegeId = NewsApplication.getInstance().readChannelFromMetaData();
					SettingsPrefs.setPakegeUserId(NewsApplication.getInstance(), pakegeId);
				}
				break;
			case 203:
				// The old pages are dropped before the new ones are built, so repeated 203
				// messages never stack tabs.
				fragmentList.clear();
				mViewPager.removeAllViews();
				channelList = (List)message.obj;

				// This is the same as channelList == null || channelList.size() == 0. Either way
				// the DAO defaults are used.
				if (channelList != null && channelList.size() == 0 || channelList == null) {
					channelList = channelDao.getDefaultChannels();
				}
				ChannelInfo hotChannel = new ChannelInfo("热点","","",0,"",0);
				if(channelList != null){
					// The hot channel goes first, so three channels yield four pages: the hot
					// channel at 0 and the others at 1 to 3, each created with its own index.
					channelList.add(0, hotChannel);
					for (int i = 0; i < channelList.size(); i++) {
						ChannelInfo info = (ChannelInfo) channelList.get(i);
						NewsFragment fragment = NewsFragment.newInstance(i, info.getChannelName(),
								info.getChannelType(), needRefresh);
						fragmentList.add(fragment);
					}
				}

				pagerAdapter.setFragments(fragmentList);
				load_tips_view.hideView();
				tabs.notifyDataSetChanged();

				 channelCode = NewsApplication.getInstance().readChannelCodeFromMetaData();
				int pakgeChannelCode = SettingsPrefs.getPakegeChannelType(NewsApplication.getInstance());
				// Stats are uploaded only for a non-zero meta-data code that differs from the
				// stored one. Cases 5 and 58 store that code, which stops repeat uploads.
				if(channelCode !=0 && channelCode != pakgeChannelCode){
					channelPresenter.uploadChannelStats(channelCode,channelList);
				}
				break;

			case 900001:
				needRefresh = true;
				needReload = true;
				break;
		}
	}
	
	public void unregisterReceiver() {
		messageReceiver.unregister();
    }  
	  
	/**
	 * When the current page has no list or no visible rows, savedState is returned unchanged,
	 * which also keeps getChildAt(0) from returning null. Otherwise it stores the cache, the first
	 * visible row and that row's top in pixels; a list scrolled to row 12 with its top at -40
	 * saves 12 and -40.
	 */
	public Bundle saveState() {
		  if (currentFragment().getListView() == null
                  || currentFragment().getListView().getRefreshableView().getChildCount() <= 0) {
              return savedState;
          }
		  savedState.putSerializable("save_state_news_list", currentFragment().getCacheData());
		  savedState.putInt("save_state_news_list_position",
				  currentFragment().getListView().
						  getRefreshableView().getFirstVisiblePosition());
		  savedState.putInt("save_state_news_list_top",
				  currentFragment().getListView().
				  getRefreshableView().getChildAt(0).getTop());
		  savedState.putInt("save_state_news_channel_type", currentFragment().getNewsType());
          savedState.putInt("Currentitem", currentPosition);
          savedState.putSerializable("fragmentlist", fragmentList);
          return savedState;
	  }  
	  
	@OnClick(R.id.news_channel)
	public void newsChannelEdit() {

		// The click is reported before the channel editor opens. The first visit sets the
		// how-to-use flag and hides the red point for good.
		channelPresenter.reportClick(1, 3, 1);
		Intent intent = new Intent(getActivity(), SubscribeChannelActivity.class);
		intent.putExtra("isNewsInto", true);
		intent.putExtra("enterType", 1);
		startActivity(intent);
		if(!SettingsPrefs.isShowHowToUse(NewsApplication.getInstance())){
			SettingsPrefs.setShowHowToUse(NewsApplication.getInstance(), true);
			Iv_redpoint.setVisibility(View.GONE);
		}
	}

	/**
	 * The cast holds because every page built here is a NewsFragment.
	 */
	public NewsFragment currentFragment() {
		return (NewsFragment)ViewPagerUtils.getCurrentFragment(mViewPager);
	}
	public boolean hasSavedState() {
		  if (savedState == null) {
			  return false;
		  }
		  return savedState.containsKey("save_state_news_list");
	  }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// If the fragment is not attached yet, the NewsHomeActivity from ActivityStack is used as
		// the inflation context.
		context = getActivity();
		if(context == null){
			context = ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName());
		}
		View rootView = LayoutInflater.from(context).inflate(R.layout.news_list_layout, null);
		setHasOptionsMenu(true);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Tapping a tab refreshes the list of the page currently shown.
		currentFragment().getListView().refresh();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		NewsFragment fragment = currentFragment();
		// The saved cache is applied once. savedState.clear also removes "fragmentlist" and
		// "Currentitem", so later selections take the startDelayedLoad path.
		if (hasSavedState()) {
			int newsListPosition = savedState.getInt("save_state_news_list_position");
			int newsListTop = savedState.getInt("save_state_news_list_top");
			int channelType = savedState.getInt("save_state_news_channel_type");
			fragment.loadCachedNews(newsListPosition, newsListTop,
					(NewsListResult) savedState.getSerializable("save_state_news_list"), channelType);
			savedState.clear();
		} else {
			fragment.startDelayedLoad(position, needRefresh);
		}
		int newsType = fragment.getNewsType();
		// Every selection reports a click and a visit for the selected page's news type.
		channelPresenter.reportClick(1,2,1);
		channelPresenter.reportChannelVisit(newsType,1);
		currentPosition = position;
	}

	@Override
	public void onResume() {

		// channelsChanged set elsewhere also forces a full refresh. refreshChannels turns it
		// off again.
		if(needReload || NewsApplication.getInstance().isChannelsChanged()){
			refreshChannels();
			needReload = false;
		}
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// Called here rather than in onCreateView because ButterKnife has already filled the view
		// fields by this point.
		initPresenters();
	}

	@Override
	public void reloadData() {

	}
}
