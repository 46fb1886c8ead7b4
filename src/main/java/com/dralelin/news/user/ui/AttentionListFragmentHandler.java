/*
 * Main-thread handler for replies to AttentionListFragment's requests. Each message first hides
 * the tips view, and if the fragment has no activity only a network toast is shown. Code 4 is a
 * follow reply that toggles a row, adjusts follow counts and posts a FlagBean on the default
 * EventBus. Code 5 resets scrolling and shows the empty view for an empty list. Codes 1 and 2 are
 * list pages passed to handleResult, with the code as the mark.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.FlagBean;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.common.util.ToastHelper;

class AttentionListFragmentHandler extends Handler {

    final AttentionListFragment fragment;

    AttentionListFragmentHandler(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        fragment.loadTipsView.hideView();
        // A fragment without an activity cannot update views or cast its activity, so the message
        // is dropped after the toast.
        if (fragment.getActivity() == null) {
            ToastHelper.showToast(NewsApplication.getInstance(), "网络异常");
            return;
        }
        UserListResponse userListResponse;

        switch (message.what) {
            case 4:
                IdListResult result;
                if (message.obj == null)
                    result = null;
                else
                    result = (IdListResult) message.obj;
                // The progress HUD is dismissed whether the follow succeeded or not.
                if (fragment.progressDialog != null)
                    fragment.progressDialog.dismiss();
                if (result != null) {
                    if (result.isSuccess()) {
                        if (result.getIds() != null) {
                            int ids[] = result.getIds();
                            // A negative ids[0] means no row is toggled, but the counts and the
                            // event are still updated.
                            if (ids[0] >= 0)
                                fragment.adapter.toggleFollow(ids[0]);
                            UserCenterTabActivity activity = (UserCenterTabActivity) fragment.getActivity();
                            FlagBean bean = new FlagBean();
                            // For example, attentionNum 10 becomes 11 when ids[1] is 1 and 9 when
                            // it is 2. Any other value changes no count and posts a bean whose
                            // flag was never set.
                            if (ids[1] == 1) {
                                fragment.attentionNum = fragment.attentionNum + 1;
                                ToastHelper.showHudToast(fragment.getActivity(), R.drawable.hook, "关注成功");
                                UserInfo2 user = activity.getCenterUser();
                                user.setAttentionNum(user.getAttentionNum() + 1);
                                bean.setFlag(true);
                            } else if (ids[1] == 2) {
                                fragment.attentionNum = fragment.attentionNum - 1;
                                UserInfo2 user = activity.getCenterUser();
                                user.setAttentionNum(user.getAttentionNum() - 1);
                                ToastHelper.showHudToast(fragment.getActivity(), R.drawable.hook, "取消关注");
                                bean.setFlag(false);
                            }
                            de.greenrobot.event.EventBus.getDefault().post(bean);
                        }
                        // Success breaks out here, so the failure toasts below are skipped.
                        break;
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastHelper.showHudToast(fragment.getActivity(), R.drawable.error, result.getMessage());
                    }
                } else {
                    ToastHelper.showHudToast(fragment.getActivity(), R.drawable.error, fragment.getString(R.string.user_tips_operate_failure));
                }
                break;
            case 5:
                if (fragment.getActivity() != null && fragment.getActivity() instanceof UserCenterTabActivity) {
                    ((UserCenterTabActivity) fragment.getActivity()).resetScroll();
                }
                if (fragment.items == null || fragment.items.size() < 1) {
                    if (fragment.getActivity() instanceof UserCenterTabActivity)
                        ((UserCenterTabActivity) fragment.getActivity()).resetScroll();
                    if (fragment.type == 1)
                        ((TextView) fragment.emptyView.findViewById(R.id.tv_content)).setText("暂时没有关注的人哦");
                    else if (fragment.type == 2)
                        ((TextView) fragment.emptyView.findViewById(R.id.tv_content)).setText("多多发布有价值的评论\n可以增加您的粉丝数哦");
                    fragment.listView.setEmptyView(fragment.emptyView);
                }
                break;
            case 1:
            case 2:
                if (message.obj == null) {
                    userListResponse = null;
                } else {
                    userListResponse = (UserListResponse) message.obj;
                }
                // The footer is reset and loadingMore is cleared before handleResult runs, so
                // scrolling can request another page even after a failed reply.
                fragment.footerView.reset();
                fragment.loadingMore = false;
                fragment.handleResult(userListResponse, message.what);
                break;
        }
    }
}
