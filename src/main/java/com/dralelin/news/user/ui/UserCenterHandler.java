/*
 * Applies the replies to the user center's requests to UserCenterActivity. Every call first hides
 * loadTipsView and ends the pull-to-refresh, and a null message then shows an update-failure toast
 * and stops. Codes 1 and 18 pass a DynamicResult and the code to handleUserList, and code 9 passes
 * a UserLoginResult to handleUpdateResult. Codes 5, 16 and 17 only toast a non-empty error text.
 * Code 4 is the follow reply: it closes the dialog and, on success, flips the followed flag, swaps
 * the attention icon and updates the stored attention count.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;

class UserCenterHandler extends Handler {

    final UserCenterActivity activity;

    UserCenterHandler(UserCenterActivity target) {
        activity = target;
    }

    @Override
    public void handleMessage(Message message) {
        DynamicResult result = null;
        UserLoginResult login = null;
        IdListResult listResult = null;
        activity.loadTipsView.hideView();
        // This runs before the null check, so the refresh indicator stops even when no message
        // arrives.
        activity.pullListView.onRefreshComplete();

        if (message == null) {
            ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, activity.getString(R.string.user_tips_update_failure));
            return;
        }


        switch (message.what) {

            case 5:
                result = (DynamicResult) message.obj;

                // Code 5 needs a non-null DynamicResult, because getErrorMsg is called unchecked;
                // codes 16 and 17 likewise need their result objects.
                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, result.getErrorMsg());
                }

                break;
            case 1://加载数据
            case 18:
                result = (DynamicResult) message.obj;
                activity.handleUserList(result, message.what);
                break;
            case 9:
                login = (UserLoginResult) message.obj;
                activity.handleUpdateResult(login);
                break;
            case 17:
                //用户信息请求失败
                login = (UserLoginResult) message.obj;
                if (!TextUtils.isEmpty(login.getMessage())) {
                    //请求失败，提示错误信息
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, login.getMessage());
                }
                break;
            case 4:
                //关注用户的接口返回
                listResult = (IdListResult) message.obj;
                if (activity.dialog != null) {
                    try {
                        // A failure while dismissing is printed, and the follow result below is
                        // still applied.
                        activity.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //关注成功
                if (listResult.isSuccess()) {
                    activity.dataChanged = true;
                    // The count is read before the flag flips. For example, 3 stored and a new
                    // follow give 4, while an unfollow gives 2.
                    int count = SettingsPrefs.getAttentionNum(activity.getApplication(), 0);
                    // The new state is the opposite of the old one, so the same reply code serves
                    // both follow and unfollow.
                    activity.userInfo.setFollowed(!activity.userInfo.isFollowed());
                    if (activity.userInfo.isFollowed()) {
                        count++;
                        activity.attentionIcon.setVisibility(View.GONE);
                        ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook,
                            "关注成功");
                    } else {
                        count--;
                        activity.attentionIcon.setVisibility(View.VISIBLE);
                        ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook,
                            "取消关注成功");
                    }

                    //记录关注数量
                    if (SettingsPrefs.getAttentionNum(activity.getApplication(), 0) > 0) {
                        // The count is written only when the stored value, defaulting to 0, is
                        // above 0. So starting from 0, a follow is not recorded, while 1 followed
                        // by an unfollow stores 0.
                        SettingsPrefs.setAttentionNum(activity.getApplication(), count);
                    }
                }


                break;
            case 16:
                listResult = (IdListResult) message.obj;
                //不为空时，提示失败原因
                if (!TextUtils.isEmpty(listResult.getMessage())) {
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, listResult.getMessage());
                }
                break;
            default:
                break;
        }

    }
}
