/*
 * Dispatches the results posted to UserCenterv6Activity. Every message first ends the list's
 * pull-to-refresh, then its what code picks an activity method or a toast. Payloads come in
 * msg.obj and are cast by code: DynamicResult for 1 and 18, IdListResult for 4, UserLoginResult
 * for 9. Codes 242 and 243 only toast, and unknown codes do nothing beyond ending the refresh.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly; messages arriving after it is collected are dropped.
 */
class UserCenterv6Handler extends Handler {
	/**
	 * The same activity object, kept for the toasts' context.
	 */
	private Context context = null;
	private final WeakReference activityRef;
	
	public UserCenterv6Handler(UserCenterv6Activity activity) {
		// The reference is raw, so get() returns Object and needs the cast below.
		activityRef = new WeakReference(activity);
		this.context = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		UserLoginResult result = null;
		IdListResult idListResult = null;
		DynamicResult dynamicResult = null;
		if (activityRef.get() != null) {
			UserCenterv6Activity activity = (UserCenterv6Activity) activityRef.get();
			// Refresh is ended for every message, before the what code is checked.
			activity.mListLv.onRefreshComplete();
			// The null check comes after onRefreshComplete, so even a missing message stops the
			// spinner before the failure toast.
			if (msg == null) {
				ToastHelper.showHudToast(context, R.drawable.error, activity.getString(R.string.user_tips_update_failure));
				return;
			}
			switch (msg.what) {
			// Codes 1 and 18 share handleUserPage, which gets the code to tell them apart.
			case 1:
			case 18:
				// The cast is unchecked: a payload of another type throws ClassCastException here.
				dynamicResult = (DynamicResult)msg.obj;
		        activity.handleUserPage(dynamicResult, msg.what);
				break;
			case 4:
				idListResult = (IdListResult)msg.obj;
				// An unsuccessful result changes nothing and shows no toast.
				if (idListResult.isSuccess()) {
					// The toast reads the state before the toggle: not yet followed means a follow
					// just succeeded.
					if(!activity.userInfo.isFollowed()) {
						ToastHelper.showToast(context, activity.getString(R.string.collect_success));
					} else {
						ToastHelper.showToast(context, "取消关注成功");
					}
					
					activity.updateAttentionState();
				}
				break;
			case 242:
				ToastHelper.showToast(context, "修改背景成功");
				break;
			case 243:
				ToastHelper.showToast(context, "修改背景失败");
				break;
			// Has no payload; it only asks the activity to check its empty state.
			case 5:
				activity.checkEmptyState();
				break;
			case 9:
				result = (UserLoginResult)msg.obj;
				// Falls through into default, which only breaks.
				activity.onAvatarUpdated(result);
			default:
				break;
			}
		}
	}
}
