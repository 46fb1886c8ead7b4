/*
 * Receives UserRequester replies for a UserListFragment on the handler's thread. It holds the
 * fragment weakly, so pending replies don't keep it alive. Each message first hides the tips view
 * and resets the footer, then is routed by its what code. Code 5 resets the host scroll and may
 * show an empty view, and codes 1 and 18 are dispatched by result type. Code 20 goes to the
 * comment handler and 19 to the collection handler. Any other code stops after the reset.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.CollectResult;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.ViewpointListResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

class UserListHandler extends Handler {
	private final WeakReference fragmentRef;

	public UserListHandler(UserListFragment userListFragment) {
		this.fragmentRef = new WeakReference(userListFragment);
	}

	@Override
	public void handleMessage(Message message) {
		if (this.fragmentRef.get() != null) {
			UserListFragment fragment = (UserListFragment) this.fragmentRef.get();
			fragment.tipsView.hideView();
			fragment.footerView.showNormal();
			// A detached fragment has no activity to use, so a fixed toast is shown through the
			// application context.
			if (fragment.getActivity() == null) {
				ToastHelper.showToast(NewsApplication.getInstance(), "网络异常");
			} else if (message == null) {
				ToastHelper.showToastRes(fragment.getActivity(), R.string.user_tips_update_failure);
			} else {
				switch (message.what) {
				// For collections, case 5 shows the empty view only when no rows are held; for
				// comments it shows it unconditionally.
				case 5:
					FragmentActivity activity = fragment.getActivity();
					if (activity != null && activity instanceof UserCenterTabActivity) {
						((UserCenterTabActivity) activity).resetScroll();	
					}
					if(fragment.listType == 6){
						if (fragment.dataList == null || fragment.dataList.size() < 1) {
							if (fragment.getActivity() == null) {
								return;
							}
							((UserCenterTabActivity) fragment.getActivity()).resetScroll();
							fragment.emptyView.findViewById(R.id.tv_content).setVisibility(View.GONE);
							
							((ImageView)fragment.emptyView.findViewById(R.id.dynamic_empty_img)).setImageResource(R.drawable.image_collect_empty);
							fragment.listView.setEmptyView(fragment.emptyView);
						}
					}else
						if(fragment.listType == 5){
							if (fragment.getActivity() == null) {
								return;
							}
							((UserCenterTabActivity) fragment.getActivity()).resetScroll();
							fragment.emptyView.findViewById(R.id.tv_content).setVisibility(View.GONE);
							((ImageView)fragment.emptyView.findViewById(R.id.dynamic_empty_img)).setImageResource(R.drawable.image_comment_empty);
							fragment.listView.setEmptyView(fragment.emptyView);
						}
					break;
				case 1:
				case 18:
					// Clearing the flag lets the next idle scroll at the bottom request another
					// page.
					fragment.loadingMore = false;
					if (message != null && message.obj != null) {
						// The handler that runs depends on the object's runtime type. A what of 1
						// makes it replace the rows, while 18 appends.
						if (message.obj instanceof DynamicResult) {
							DynamicResult result = null;
							if (message.obj != null) {
								result = (DynamicResult) message.obj;
							}
							fragment.handleFollowList(result, message.what);
						}else
							if (message.obj instanceof ViewpointListResult) {
								ViewpointListResult result = null;
								if (message.obj != null) {
									result = (ViewpointListResult) message.obj;
								}
								fragment.handleCommentList(result, message.what);
							}else
								if (message.obj instanceof CollectResult) {
									CollectResult result = null;
									if (message.obj != null) {
										result = (CollectResult) message.obj;
									}
									fragment.handleCollectList(result, message.what);
								}
					}
					break;
				case 20:
					// obj must be a ViewpointListResult or null. A null result reaches
					// handleCommentList, which shows the no-data toast.
					ViewpointListResult result2 = null;
					if (message.obj != null) {
						result2 = (ViewpointListResult) message.obj;
					}
					fragment.loadingMore = false;
					fragment.handleCommentList(result2, message.what);
					break;
				
				case 19:
					// Same as case 20, but for collections; a null obj leads to the sad-face
					// no-data toast.
					CollectResult result3 = null;
					if (message.obj != null) {
						result3 = (CollectResult) message.obj;
					}
					fragment.loadingMore = false;
					fragment.handleCollectList(result3, message.what);
					break;
				}
			}
		}
	}
}
