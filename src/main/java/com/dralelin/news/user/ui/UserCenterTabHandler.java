/*
 * Applies request replies to UserCenterTabActivity, which is held weakly so that messages arriving
 * after it is collected are dropped. Every delivered message hides loadTipsView, and a null
 * message shows an update-failure toast. Codes 1 and 18 pass the DynamicResult to onInfoLoaded, 9
 * passes the UserLoginResult to handleUpdateResult, 4 applies a successful follow, and 5 and 17
 * toast any error text. Codes 1, 18, 5 and 17 also post a runnable that returns refreshSwitch to
 * its first child one second later.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

class UserCenterTabHandler extends Handler {

    private final WeakReference activityRef;
    /**
     * A strong reference to the same activity, used only as the Context for plain toasts.
     */
    private Context context = null;

    public UserCenterTabHandler(UserCenterTabActivity activities) {
        activityRef = new WeakReference(activities);
        this.context = activities;
    }

    @Override
    public void handleMessage(Message message) {
        DynamicResult result = null;
        UserLoginResult login = null;
        IdListResult listResult = null;

        if (activityRef.get() == null) {
            return;
        }
        UserCenterTabActivity activity = (UserCenterTabActivity) activityRef.get();
        activity.loadTipsView.hideView();

        if (message == null) {
            ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, activity.getString(R.string.user_tips_update_failure));
            return;
        }


        switch (message.what) {
            case 1:
            case 18:
                //延迟执行，隐藏刷新圈
                new Handler().postDelayed(new UserCenterTabDelayRunnable(this), 1000);
                // The reset was posted on a new Handler for the current thread's looper, so it
                // fires 1000 ms after this call, however onInfoLoaded turns out.
                result = (DynamicResult) message.obj;
                activity.onInfoLoaded(result, message.what);
                break;
            case 9:
                login = (UserLoginResult) message.obj;
                activity.handleUpdateResult(login);
                break;
            case 4:
                //收藏用户的接口返回
                listResult = (IdListResult) message.obj;
                //收藏用户是否成功
                if (listResult.isSuccess()) {
                    //刷新评论
                    activity.refreshComments();
                    //去除收藏按钮
                    activity.attentionBtn.setVisibility(View.GONE);
                    //提示收藏成功
                    ToastHelper.showToast(context, activity.getString(R.string.collect_success));
                    // On success, followed is only ever set to true here, while a failed reply
                    // changes nothing and shows nothing.
                    activity.user.setFollowed(true);
                }

                break;
            case 5:
                result = (DynamicResult) message.obj;
                // Code 5 needs a non-null DynamicResult, since getErrorMsg is called without a
                // check.
                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    ToastHelper.showToast(context, result.getErrorMsg());
                }
                //延迟执行，隐藏刷新圈
                new Handler().postDelayed(new UserCenterTabDelayRunnableThree(this), 1000);
                //停止刷新圈
                activity.refreshBtn.clearAnimation();
                break;
            case 17:
                //用户信息请求失败

                login = (UserLoginResult) message.obj;
                // Code 17 likewise needs a non-null UserLoginResult before getMessage is read.
                if (!TextUtils.isEmpty(login.getMessage())) {
                    //请求失败，提示错误信息
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, login.getMessage());
                }
                //延迟执行，隐藏刷新圈
                new Handler().postDelayed(new UserCenterTabDelayRunnableTwo(this), 1000);
                break;
            default:
                break;
        }

    }
}
