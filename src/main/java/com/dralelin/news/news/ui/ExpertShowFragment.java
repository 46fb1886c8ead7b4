/*
 * Hosts an expert's two tabs, an article list and a notes list, in a ViewPager driven by a sliding
 * tab strip. onActivityCreated first builds the pager adapter and wires the strip. loadTabs then
 * creates both child fragments from this fragment's own arguments and hands them to the adapter.
 * Selecting a page asks the current child to reload, and saveState copies that child's list
 * snapshot and scroll offset into savedState.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.NamedFragmentAdapter;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.util.ViewPagerUtils;
import com.dralelin.news.common.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class ExpertShowFragment extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Filled by saveState and never cleared, so keys from an earlier save stay until they are
	 * overwritten. hasSavedState tests for the snapshot key.
	 */
	protected Bundle savedState = new Bundle();
	private NewsHomeActivity homeActivity;
	private String selectedExpertId = "-1";
	private ExpertIdNewsFragment expertFragment;

	private int pageNumber = 1;

	private int currentItem = 0;
	private ArrayList fragments;
	NamedFragmentAdapter adapter;

	@InjectView(R.id.expert_tabs)
	PagerSlidingTabStrip tabs;
	@InjectView(R.id.expert_view_pager)
	ViewPager mViewPager;

	public static ExpertShowFragment newInstance(String title, int type,String expertId) {
		final ExpertShowFragment fragment = new ExpertShowFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("type", type);
		bundle.putString("expertId", expertId);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * The adapter uses the activity's fragment manager, not this fragment's child manager. This
	 * must run before loadTabs, which calls adapter.setFragments.
	 */
	private void setupPager() {
		fragments = new ArrayList();

		adapter = new NamedFragmentAdapter(getActivity().getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		tabs.setOnPageChangeListener(this);
		tabs.setViewPager(mViewPager);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Position 0 is the article tab and any other position is the notes tab, matching the order in
	 * which loadTabs adds them.
	 */
	@Override
	public void onPageSelected(int position) {

		if (position == 0) {
			expertFragment = getExpertFragment();
			if (hasSavedState()) {
			}
			expertFragment.refreshData();
		} else {
			getNoteFragment().retryLoad();
		}
		currentItem = position;
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Saves only when the current child's list has at least one laid-out row, because the offset
	 * is read from child 0; otherwise savedState is returned unchanged. For example, first visible
	 * position 5 with a top of -40 records the list as 40 px into row 5. Both branches write the
	 * same keys, so one snapshot replaces the other.
	 */
	public Bundle saveState() {
		if (currentItem == 0) {
			if (getExpertFragment().getListView() != null) {
				if (getExpertFragment().getListView().getRefreshableView().getChildCount() > 0) {
					savedState.putSerializable("save_state_news_expert", getExpertFragment().buildResult());
					savedState.putInt("save_state_news_list_position", getExpertFragment().getListView().getRefreshableView().getFirstVisiblePosition());
					savedState.putInt("save_state_news_list_top", getExpertFragment().getListView().getRefreshableView().getChildAt(0).getTop());
					savedState.putInt("save_state_news_channel_type", getExpertFragment().getType());
					savedState.putInt("Currentitem",currentItem);
					savedState.putSerializable("fragmentlist",fragments);
				}
			}
		} else {
			if (getNoteFragment().getListView() != null) {
				if (getNoteFragment().getListView().getRefreshableView().getChildCount() > 0) {
					savedState.putSerializable("save_state_news_expert", getNoteFragment().buildState());
					savedState.putInt("save_state_news_list_position", getNoteFragment().getListView().getRefreshableView().getFirstVisiblePosition());
					savedState.putInt("save_state_news_list_top", getNoteFragment().getListView().getRefreshableView().getChildAt(0).getTop());
					savedState.putInt("save_state_news_channel_type", getNoteFragment().getType());
					savedState.putInt("Currentitem",currentItem);
					savedState.putSerializable("fragmentlist",fragments);
				}
			}
		}
		return savedState;
	}

	public boolean hasSavedState() {
		return savedState != null && savedState.containsKey("save_state_news_expert");
	}

	/**
	 * Both children take title, type and expertId from this fragment's arguments, plus a tab label
	 * and position 0 or 1. In the article fragment that position becomes tabPosition.
	 */
	void loadTabs() {
		fragments = new ArrayList();
		fragments.clear();
		mViewPager.removeAllViews();
		ExpertIdNewsFragment fragment = ExpertIdNewsFragment.newInstance(getString(R.string.news_expert_tab_news),0,getArguments().getString("title"),getArguments().getInt("type"),getArguments().getString("expertId"));
		NoteFragment noteFragment = NoteFragment.newInstance(getString(R.string.news_expert_tab_notes),1,getArguments().getString("title"),getArguments().getInt("type"),getArguments().getString("expertId"));
		fragments.add(fragment);
		fragments.add(noteFragment);
		adapter.setFragments(fragments);
		tabs.notifyDataSetChanged();
	}

	/**
	 * The pager's current fragment is cast directly, so this only works while the article tab is
	 * current. getNoteFragment likewise only works while the notes tab is current.
	 */
	public ExpertIdNewsFragment getExpertFragment(){
		return (ExpertIdNewsFragment)ViewPagerUtils.getCurrentFragment(mViewPager);
	}

	public NoteFragment getNoteFragment(){
		return (NoteFragment)ViewPagerUtils.getCurrentFragment(mViewPager);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String title = getArguments().getString("title");
		homeActivity = (NewsHomeActivity) getActivity();
		homeActivity.showTitle(title);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupPager();
		loadTabs();
	}


	/**
	 * When the fragment is not yet attached, the inflater falls back to the NewsHomeActivity that
	 * ActivityStack finds by its simple class name.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Activity act = getActivity();
		if (act == null) {//该fragment 所属于的activity
			act = ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName());
		}
		View view = LayoutInflater.from(act).inflate(
				R.layout.host_expert_list_layout, null);
		ButterKnife.inject(this, view);
		return view;
	}

}
