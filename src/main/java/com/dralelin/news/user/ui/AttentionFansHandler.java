/*
 * Applies background results to the follow and fans list activity. Each message first hides the
 * tips view and ends the pull refresh. Then what 1 or 2 passes the UserListResponse and the what
 * value to handleResult, and what 4 applies the outcome of a follow or unfollow request. Any other
 * what value gets only the hiding and the refresh end.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.common.event.FlagBean;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.common.util.ToastHelper;

class AttentionFansHandler extends Handler {
    final AttentionFansListActivity activity;

    AttentionFansHandler(AttentionFansListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        UserListResponse result = null;
        // Done before the switch, so the loading UI is cleared for every message, including
        // unknown what values.
        activity.loadTipsView.hideView();
        activity.listView.onRefreshComplete();
        IdListResult itemsResult = null;
        switch (msg.what) {
            case 1:
            case 2:
                result = (UserListResponse) msg.obj;
                activity.handleResult(result, msg.what);
                break;
            case 4:
                itemsResult = (IdListResult) msg.obj;
                // The loading dialog is closed for every what 4 message, whatever its result.
                activity.loadingDialog.dismiss();
                if (itemsResult != null) {
                    if (itemsResult.isSuccess()) {
                        if (itemsResult.getIds() != null) {
                        	int[] ids = itemsResult.getIds();
                        	// ids[0] is the list row to flip and ids[1] the action, 1 follow or 2
                        	// unfollow. For example, {3, 2} toggles row 3 and lowers
                        	// attentionFansNum by 1.
                        	int position = ids[0];
							// A negative position skips the adapter toggle, but the count and the
							// event below still update.
							if(position >= 0)
								activity.adapter.toggleFollow(position);
							FlagBean bean = new FlagBean();
							if(ids[1] == 1) {
								activity.attentionFansNum = activity.attentionFansNum + 1;
								ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook, "关注成功");
								bean.setFlag(true);
							} else if(ids[1] == 2) {	// 取消关注
								activity.attentionFansNum = activity.attentionFansNum - 1;
								ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook, "取消关注成功");
								bean.setFlag(false);
							}
							// Posted whenever ids is non-null. If ids[1] is neither 1 nor 2, the
							// bean is sent without setFlag having been called.
							de.greenrobot.event.EventBus.getDefault().post(bean);
                        }
                    } else {
                    	// A failed result with an empty message shows nothing, while a null result
                    	// shows the generic failure tip.
                    	if(!TextUtils.isEmpty(itemsResult.getMessage()))
                    		ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, itemsResult.getMessage());
                    }

                } else {
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error,
                    		activity.getString(R.string.user_tips_operate_failure));
                }
                break;

            default:
                break;
        }
    }
}
