/*
 * Screen for adding friends. onCreate themes and injects the layout, adds a header with three
 * share buttons, and asks NewsApi for the current user's friends while a progress dialog shows.
 * The reply arrives as a UserListResponse through EventBus in onEventMainThread, which stores
 * friendList and builds the adapter. Tapping a friend opens UserCenterv6Activity for result, and
 * onActivityResult brings the row's follow state and attentionNum in line with what that screen
 * reports. Tapping a share header saves the launcher icon to external storage and shares the app
 * link through the WeChat, Sina Weibo or QQ platform of ShareSDK.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.pull.PullMode;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.news.ui.AllActivityBaseActivity;
import com.dralelin.news.news.ui.NewSearchActivity;
import com.dralelin.news.user.adapter.AttentionFansAdapter;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/*
 * 加好友Activity
 * 
 */

public class AddFriendsActivity extends AllActivityBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@InjectView(R.id.pull_to_refresh_listview)
	PullToRefreshListView mListView;
	@InjectView(R.id.seach_edit)
	TextView seach_edit;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	/**
	 * Stays null until the first successful friend list; onEventMainThread replaces it with a new
	 * instance on every successful response.
	 */
	AttentionFansAdapter adapter;
	private Context context;
	/**
	 * Set from each successful UserListResponse; onItemClick and onActivityResult index into it
	 * with the list position minus the header offset.
	 */
	private List friendList;
	private RelativeLayout headerLeft;
	private RelativeLayout headerMiddle;
	private RelativeLayout headerRight;
	ProgressHUD loadingDialog;
	String userId;
	

	/** 获取好友数据 */
	private NewsApi friendsRequester;
	private ImageLoader imageLoader;
	boolean isRequesting = false;
	/**
	 * Writes the bitmap as a JPEG at quality 100 to the given path and returns that file's
	 * absolute path. If the output stream cannot be opened, the exception is printed and the path
	 * is returned without writing anything, so callers get a path either way; flush and close
	 * failures are likewise only printed.
	 */
	public static String saveBitmap(Bitmap bitmap, String imgName ) {
        File file = new File(imgName );
        FileOutputStream fOut = null;
        try {
                 fOut = new FileOutputStream(file);
        } catch (Exception e) {
                 e.printStackTrace();
        }
        if (fOut == null) {
                 return file.getAbsolutePath();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
                 fOut.flush();
        } catch (IOException e) {
                 e.printStackTrace();
        }
        try {
                 fOut.close();
         } catch (IOException e) {
                 e.printStackTrace();
         }
         return file.getAbsolutePath();
 }
	/**
	 * Shows the loading dialog and requests the logged-in user's friends; the reply comes later in
	 * onEventMainThread, which dismisses the dialog. Without a connection only a network-error
	 * toast appears and no request is made.
	 */
	private void loadFriends() {
		if (NetworkUtils.isConnected(NewsApplication.getInstance())) {
			loadingDialog = ProgressHUD.showMessage(this, "正在加载数据...");
			com.dralelin.news.common.model.UserInfo2 myUser = UserSession.getOrCreateUser(context);
			friendsRequester.loadFriends(myUser.getUserId());
		} else {
			ToastHelper.show(getApplication(), R.drawable.sad, getString(R.string.net_err));
		}
	}
	private void dismissLoading() {

		// The dialog is dismissed only while the activity is not finishing and the dialog is still
		// showing.
		if (!isFinishing()) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	/**
	 * Given to followManager in onCreate; replies to follow requests are delivered to this
	 * handler.
	 */
	Handler dataHandler = new DataHandler(this);
	
	private UserRequester followManager;
	/**
	 * 关注用户
	 */
	final void followUser() {
		if (NetworkUtils.isConnected(getApplication())) {
			loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_operating);
			// Any negative friendId is normalised to -1 before the request, for example -5 becomes
			// -1.
			if (friendId < 0) {
				friendId = -1;
			}
			// friendId and position are passed again as an int array alongside the request; the
			// reply goes to dataHandler.
			followManager.subscribeChannel(userId, position, new int[]{friendId, position});
		} else {
			ToastHelper.show(getApplication(), R.drawable.sad, getString(R.string.net_err));
		}
	}
	@OnClick({R.id.ic_back,R.id.seach_btn })
	public void ViewClick(View v) {
		// Back finishes the screen; search opens NewSearchActivity with fromActivityType 1 and no
		// transition animation on either side.
		switch (v.getId()) {
		case R.id.ic_back:
			finish();
			break;
		case R.id.seach_btn:
			Intent intent = new Intent(AddFriendsActivity.this,
					NewSearchActivity.class);
			intent.putExtra("fromActivityType",1);  //1为加好友
			startActivity(intent);
			overridePendingTransition(R.anim.none_animation,R.anim.none_animation);  
			break;
		default:
			break;
		}
	}
	/**
	 * Returns the absolute path of dir under external storage, creating any missing directories
	 * first; the result of mkdirs is not checked.
	 */
	public String getImageDir(String dir) {

		File saveFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + dir);
		if (!saveFile.exists()) {// 若不存在，创建目录
			saveFile.mkdirs();
		}
		return saveFile.getAbsolutePath();
	}
	/**
	 * attentionNum is sent to UserCenterv6Activity and adjusted from its result; friendId and
	 * position are the inputs of followUser.
	 */
	int attentionNum;
	int friendId;
	int position;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// For request 1 the returned hasAttention is compared with the row's stored state, and
		// only a difference changes the count and toggles the row. Example: stored false and
		// returned true gives !false == true, so attentionNum rises by one and toggleFollow flips
		// that row.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					boolean hasAttention = data.getBooleanExtra("hasAttention",
							false);
					int attentionPosition = data.getIntExtra("position", 0);
					UserInfo2 u = (UserInfo2) friendList.get(attentionPosition);
					if (u != null && !u.isHasAttention() == hasAttention) {
						if (hasAttention) {
							attentionNum++;
						} else {
							attentionNum--;
						}
						adapter.toggleFollow(attentionPosition);
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		// Every tap first saves the launcher icon to sample_news/images/sample_icon. The matching
		// branch then shares text, title, image path and download link; taps on any other view
		// still save the icon but share nothing.
		String url = getResources().getString(R.string.app_download_url);
		String title = getResources().getString(R.string.share_title);
		String text = getResources().getString(R.string.share_content);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// 这个方法就是存储方法
		String pathDir = getImageDir("sample_news/images");
		String path =pathDir+File.separator+"sample_icon";
		saveBitmap(bitmap,path);
		switch (v.getId()) {
		case R.id.wechat_friends:{
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.setText(text);
			sp.setTitle(title);
			sp.setImagePath(path);
			sp.setUrl(url);
			sp.setShareType(4);
			Platform plat = ShareSDK.getPlatform(Wechat.NAME);
			// A new ShareListener is attached for each share, so each request reports through its
			// own callback.
			plat.setPlatformActionListener(new ShareListener(this));
			plat.share(sp);
			break;
		}
		case R.id.sina_friends: {
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			sp.setText(text);
			sp.setTitle(title);
			sp.setImagePath(path);
			sp.setUrl(url);
			Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			plat.setPlatformActionListener(new ShareListener(this)); 
			plat.share(sp);
			break;
		}
		case R.id.qq_friends:{
			QQ.ShareParams sp = new QQ.ShareParams();
			sp.setText(text);
			sp.setTitle(title);
			sp.setTitleUrl(url); // 标题的超链接
			sp.setImagePath(path);
			Platform plat = ShareSDK.getPlatform(QQ.NAME);
			plat.setPlatformActionListener(new ShareListener(this)); // 设置分享事件回调
			// 执行图文分享
			plat.share(sp);
			break;
		} 
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is picked before setContentView so the inflated layout uses the day or night
		// style.
		if(ConnectivityUtils.isNightMode(this)){
			setTheme(R.style.add_friends_style_night_theme);
		}else{
			setTheme(R.style.add_friends_style_day_theme);
		}
		imageLoader = ImageLoader.getInstance();
		ActivityStack.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.add_friends_layout);
		// Injection has to come before every use of toolbar, mListView and seach_edit below.
		ButterKnife.inject(this);// 绑定注入对象到View中(外部注入)
		// Paired with unregister in onDestroy; while registered, onEventMainThread receives
		// UserListResponse events.
		de.greenrobot.event.EventBus.getDefault().register(this);// 注册事件接收
		setSupportActionBar(toolbar);
		View childView = View.inflate(this, R.layout.add_friends_headview,
				null);
		headerLeft = (RelativeLayout) childView.findViewById(R.id.sina_friends);
		headerMiddle = (RelativeLayout) childView.findViewById(R.id.qq_friends);
		headerRight = (RelativeLayout) childView.findViewById(R.id.wechat_friends);
		
		headerLeft.setOnClickListener(this);
		headerMiddle.setOnClickListener(this);
		headerRight.setOnClickListener(this);
		ListView listView = mListView.getRefreshableView();
		listView.addHeaderView(childView);
		// adapter is still null at this point; the list gets its real adapter in
		// onEventMainThread.
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		// Pull refresh is disabled and the footer hidden, so the list shows a single page with no
		// load-more.
		mListView.setMode(PullMode.DISABLED);
		mListView.setState(FooterState.HIDE);
		seach_edit.setText(getString(R.string.add_friends));
		// friendsRequester must exist before loadFriends below calls it.
		friendsRequester = new NewsApi(this);
		followManager = new UserRequester(this, dataHandler);
		loadFriends();
		ShareSDK.initSDK(this);

	}

	@Override
	protected void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	Handler uiHandler = new UiHandler(this);
	/**
	 * Runs on the main thread for each UserListResponse and dismisses the dialog first. An error
	 * message is toasted unless it is the "isNull" marker. A response without an error replaces
	 * friendList and installs a fresh adapter.
	 */
	public void onEventMainThread(UserListResponse event) {
		dismissLoading();
		if (event != null) {
			if (!TextUtils.isEmpty(event.getErrorMsg())) {
				if (!event.getErrorMsg().equals("isNull")) {
					ToastHelper.show(this, event.getErrorMsg());
				}
			} else {
				mListView.onRefreshComplete();
				friendList = event.getUserList();
				adapter = new AttentionFansAdapter(this, friendList
						, new FriendItemCallback(this), null,null);
				mListView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 编号从2开始
		position -= 2;
		// Raw positions 0 and 1 come before the data and are ignored, while raw 3 becomes
		// friendList index 1. That index travels as the "position" extra and comes back in
		// onActivityResult.
		if (position >= 0) {
			UserInfo2 u = (UserInfo2) friendList.get(position);
			if (u != null) {
				startActivityForResult(new Intent(getApplication(),
						UserCenterv6Activity.class).putExtra("userId", u.getUserId())
						.putExtra("position", position).putExtra("attentionNum",
								attentionNum), 1);
			}
		}
	}
}
