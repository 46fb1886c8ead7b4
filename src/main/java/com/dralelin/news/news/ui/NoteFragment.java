/*
 * Shows one expert's community posts as a paged pull-to-refresh list, with a header summarising
 * the expert's circle. Arguments set by newInstance are read in onViewCreated, which builds
 * NewsApi around handler, registers with EventBus and hooks the list and the host
 * NewsHomeActivity's edit button to this fragment. Pages are requested with
 * dataLoader.loadNotes(expertId, page); showNotes, onLoadFailed and showEmptyView apply the
 * outcomes, and the page counter is moved by onLoadNext, onLoadFailed and the ResultResponse
 * event. Each non-empty page that loads is appended to noteList, which item clicks index into.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.CommunityComment;
import com.dralelin.news.common.model.NoteListResponse;
import com.dralelin.news.common.event.ResultResponse;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.news.adapter.CommentAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment  extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnRefreshListener, OnLoadNextListener {
    private CommentAdapter adapter;
	private View headerView;
	private TextView expertTypeView;
	private TextView allPostView;
	private TextView allJoinView;
	private ImageView channelImage;
	private View emptyView;

	private NewsHomeActivity homeActivity;

	/**
	 * Static, so it is shared by all instances and overwritten by each onViewCreated.
	 */
	private static int position = 0;
	@InjectView(R.id.pull_to_refresh_listview)
	PullToRefreshListView mListView;
	@InjectView(R.id.load_tips_view)
	LoadTipsView load_tips_view;
	boolean pauseOnFling = true;
	boolean pauseOnTouch = true;
	private boolean hasMore;
	/**
	 * items holds only the latest page, while noteList collects the loaded pages for item clicks.
	 */
	private List items = new ArrayList();
    private List cachedItems = new ArrayList();
	int page = 1;
	private ImageLoader imageLoader = null;
	NewsApi dataLoader;
	List noteList = new ArrayList();
	private String sortKey = "-1";
	private int initialPage = 1;
	/**
	 * Makes showNotes attach headerView only on the first successful load, so the header is not
	 * added twice.
	 */
	private boolean firstLoad = true;
	private int type;
	String expertId;

	/**
	 * handler is passed to NewsApi in onViewCreated, and load results come back through it.
	 */
	private Handler handler = new NoteHandler(this);

	/**
	 * Arguments are read back by onViewCreated, getType and onClick rather than kept in fields
	 * here.
	 */
	public static NoteFragment newInstance(String name, int position, String title, int type,String expertId) {
		NoteFragment fragment = new NoteFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putInt("position", position);
        bundle.putString("title",title);
        bundle.putInt("type",type);
		bundle.putString("expertId",expertId);
		fragment.setArguments(bundle);
		return fragment;
	}

	void onLoadFailed(Message msg) {
		if (mListView.isRefreshing()) {
			mListView.onRefreshComplete(null);
		}
		if (mListView.getState() == FooterState.LOADING) {
			// Only a failed load-more is rolled back: if page 3 was requested by onLoadNext and
			// fails, page returns to 2, so the next attempt asks for 3 again.
			page--;
		}
		mListView.setState(FooterState.RESET);
		mListView.setTag("reload_tag");
		ToastHelper.showToast(NewsApplication.getInstance(), R.drawable.sad, NewsApplication.getInstance().getString(R.string.network_exception_message));
		load_tips_view.showText();

	}

	/**
	 * 显示专家社区页面
	 */
	final void showNotes(NoteListResponse result, Message msg) {
		if (result.isSuccess()) {
			mListView.onLoadComplete();

			ArrayList v = (ArrayList) result.getItems();
			if (firstLoad) {
                mListView.getRefreshableView().addHeaderView(headerView, null, false);
			}
			mListView.onLoadError();
			expertTypeView = (TextView) headerView.findViewById(R.id.tv_experttype);
			allPostView = (TextView) headerView.findViewById(R.id.tv_allpost);
			allJoinView = (TextView) headerView.findViewById(R.id.tv_alljoin);
			channelImage = (ImageView) headerView.findViewById(R.id.channel_img);

			hasMore = result.hasMore();
			ImageLoader.getInstance().displayImage("assets://" + result.getExpert().getIconKey()+"_v.png", channelImage);
			expertTypeView.setText(result.getExpert().getName() + "的" + result.getExpert().getTypeName() + "圈子");
			allPostView.setText("共" + result.getPostCount() + "条帖子");
			allJoinView.setText(result.getJoinCount() + "人参与");
			items = result.getItems();

			// arg1 and arg2 are used as the list position and pixel offset passed to
			// setSelectionFromTop.
			int index = msg.arg1;
			int top = msg.arg2;
            mListView.getRefreshableView().setSelectionFromTop(index, top);

			if (items.size() != 0 && items != null) {
				noteList.addAll(items);
	            // The first non-empty page creates the adapter; after that page 1 replaces the
	            // rows and later pages append. An empty page changes neither the adapter nor the
	            // footer.
	            if(adapter==null){
	                adapter = new  CommentAdapter(getActivity(),items);
					mListView.setAdapter(adapter);
	            }else{
					if (page == 1) {
						adapter.replaceComments(items);
					} else {
						adapter.appendComments(items);
					}
				}
				// Once rows exist the load-tips view is hidden and taken out of the root layout.
				if (adapter.getCount() > 0) {
					load_tips_view.hideView();
					news_fragment_root_layout.removeView(load_tips_view);
				}

				// hasMore from the response decides whether the load-more footer is hidden or
				// reset for the next page.
				if (!hasMore) {
					mListView.setState(FooterState.HIDE);
				} else {
					mListView.setState(FooterState.RESET);
				}
			}
			firstLoad = false;
		}

	}

	/**
	 * 显示空页面
	 */
	final void showEmptyView() {
		load_tips_view.hideView();
		mListView.onRefreshComplete(null);
		// A new empty view is inflated on each call and set on the list.
		emptyView = View.inflate(getActivity(), R.layout.expert_empty_layout, null);
		TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv);
		textView.setText("暂时没有帖子");
		mListView.setEmptyView(emptyView);
	}

	/**
	 * Reloads the current page; homeActivity is set in onViewCreated, so this must not run before
	 * it.
	 */
	public void retryLoad() {
		ImageView imgNet = homeActivity.getNewsEditButton();
		dataLoader.loadNotes(expertId,page);
		imgNet.setVisibility(View.VISIBLE);
		homeActivity.showTitle("");
	}

	@Override
	public void onRefresh(PullToRefreshBase baseList) {
		// The refresh work runs on handler after a 200 ms delay.
		handler.postDelayed(new RefreshTask(this), 200);
	}

	@Override
	public void onLoadNext() {
		if (!hasMore) {
			mListView.setState(FooterState.HIDE);
		} else {
			// Without a network the footer shows NOTNETWORK and page is left unchanged.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				mListView.setState(FooterState.LOADING);
				page++;
				dataLoader.loadNotes(expertId,page);
			} else {
				mListView.setState(FooterState.NOTNETWORK);
			}
		}
	}

	public PullToRefreshListView getListView() {
		return mListView;
	}

	public int getType() {
		// Reads the argument directly, so it works before onViewCreated has set the type field.
		return getArguments().getInt("type");
	}

	/**
	 * Before the first page has loaded, this returns an empty CommunityComment.
	 */
	public CommunityComment buildState() {
		// Otherwise it snapshots hasMore, sortKey and the adapter's comments.
		CommunityComment state = new CommunityComment();
		if (adapter != null) {
            state.setHasMore(hasMore);
            state.setSortKey(sortKey);
            state.setComments(adapter.getComments());
		}
		return state;

	}

	 @Override
	 public void onClick(View view) {
	 	switch (view.getId()) {
	 	case R.id.news_edit_button:
	 		// A non-empty token counts as signed in and opens the publish screen with this
	 		// expert's id and type; otherwise a confirm dialog offers to sign in.
	 		if (!TextUtils.isEmpty(ConnectivityUtils.getToken(getActivity()))) {
	 			Intent intent = new Intent();
				intent.putExtra("expertId",getArguments().getString("expertId"));
				intent.putExtra("type",getArguments().getInt("type"));
	 			intent.setClass(getActivity(), ExpertCommunityPublishActivity.class);
	 			startActivity(intent);
	 		} else {
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.expert_loginfirst), "登录", "取消", new LoginRequestListener(this));
	 		}
	 		break;

	 	default:
	 		break;
	 	}
	 }

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The given inflater and container are not used and the layout is inflated without a
			// parent; headerView is inflated here but only added to the list by showNotes.
			LayoutInflater v = LayoutInflater.from(getActivity());
			View view = v.inflate(R.layout.news_home_activity_of_layout, null);

			headerView = View.inflate(getActivity(),R.layout.community_listview_header_layout,null);
            ButterKnife.inject(this,view);
			return view;
		}

	 @Override
	 public void onDestroy() {
	 	EventBus.getDefault().unregister(this);
	 	super.onDestroy();
	 }

	 @InjectView(R.id.news_fragment_root_layout)
	   ViewGroup news_fragment_root_layout;

    /**
     * A successful ResultResponse restarts the list: noteList is cleared and page 1 is requested
     * again; offline, the list only reports a load error.
     */
    public void onEventMainThread(ResultResponse response) {
    	if (response.isSuccess()) {
			if(NetworkUtils.isNetworkAvailable(getActivity())){
				noteList.clear();
				page = 1;
				dataLoader.loadNotes(expertId,page);
			}else{
				mListView.onLoadError();
			}
         }
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions below 2 are ignored and the index is also bounded by noteList, so a position
		// cannot read past the loaded notes; position 4 opens note 2.
		int index = position - 2;
		if (index >= 0 && index < noteList.size()) {
			CommunityComment item = (CommunityComment) noteList.get(index);
			Intent intent = new Intent(getActivity(), InvitationDetailActivity.class);
			intent.putExtra("noteId",item.getNoteId());
			startActivity(intent);
		}
	}

	// Nothing registers this fragment as a scroll listener.
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnFling) {
				imageLoader.pause();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (pauseOnTouch) {
				imageLoader.pause();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		type = getArguments().getInt("type");
		expertId =  getArguments().getString("expertId");

		imageLoader = ImageLoader.getInstance();

		dataLoader = new NewsApi(getActivity(), handler);
		// The isRegistered check stops a second registration when the view is recreated while the
		// fragment lives on.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mListView.setTag("rise_tag");
		load_tips_view.setOnReloadDataListener(new NoteReloadListener(this));

		mListView.setUpdateKeyWord(String.valueOf(getArguments().getInt("type")));
        // The host activity must be a NewsHomeActivity; its edit button is shared and given this
        // fragment as its click listener.
        homeActivity=(NewsHomeActivity) getActivity();
		ImageView imageNews=homeActivity.getNewsEditButton();
		position = getArguments().getInt("position");
		imageNews.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadNextListener(this);
		if (noteList == null) {
			noteList = new ArrayList();
		}

	}

}
