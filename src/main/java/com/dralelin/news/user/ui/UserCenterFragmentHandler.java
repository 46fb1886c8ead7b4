/*
 * Applies user-centre load results to UserCenterFragment. Every message first stops the pull
 * refresh and dismisses the loading layout. It then stops with a toast when the fragment is
 * detached or the message is null. Codes 1 and 18 pick a binder by the runtime type of obj, 19 and
 * 20 bind typed results directly, and 5 shows an empty view for tab types 5 and 6. Codes 1, 18, 19
 * and 20 clear the requesting flag.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.CommentListResult;
import com.dralelin.news.common.model.UserPageListResult;
import com.dralelin.news.common.model.UserPageResult;
import com.dralelin.news.common.util.ToastUtils;

import java.lang.ref.WeakReference;

class UserCenterFragmentHandler extends Handler {

    private final WeakReference fragmentRef;

    public UserCenterFragmentHandler(UserCenterFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragmentRef.get() != null) {
            UserCenterFragment fragment = (UserCenterFragment) fragmentRef.get();
            // These two calls come before the checks below, so the spinners stop even when the
            // result is dropped.
            fragment.refreshView.stopRefresh();
            fragment.loadingLayout.dismiss();
            if (fragment.getActivity() == null) {
                // With no host activity, the toast falls back to the application context.
                ToastUtils.show(NewsApplication.getInstance(), "网络异常");
                return;
            }
            // A null message is treated as a failed update.
            if (msg == null) {
                ToastUtils.show(fragment.getActivity(), R.string.user_tips_update_failure);
                return;
            }
            switch (msg.what) {
                case 1:
                case 18: {
                    fragment.requesting = false;
                    // A null obj, or one of an unknown type, still clears requesting but binds
                    // nothing.
                    if (msg.obj != null) {
                        if (msg.obj instanceof UserPageResult) {
                            fragment.bindPageResult((UserPageResult) msg.obj, msg.what);
                        } else if (msg.obj instanceof UserPageListResult) {
                            fragment.bindUserPage((UserPageListResult) msg.obj, msg.what);
                        } else if (msg.obj instanceof CommentListResult) {
                            fragment.bindCommentList((CommentListResult) msg.obj, msg.what);
                        }
                    }

                    break;
                }

                // Code 5 hides the tab activity's loading state. The instanceof check guards the
                // cast when the host is not a UserCenterTabActivity.
                case 5: {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && (activity instanceof UserCenterTabActivity)) {
                        UserCenterTabActivity userCenterTabActivity = (UserCenterTabActivity) activity;
                        userCenterTabActivity.hideLoading();
                    }
                    // For tab type 6, the empty view is set only when commentList is null or has
                    // size 0. Tab type 5 sets it whenever an activity is present. Any other tab
                    // type gets no empty view.
                    if (fragment.tabType == 6) {
                        if ((fragment.commentList == null || fragment.commentList.size() < 1) && fragment.getActivity() != null) {
                            ((UserCenterTabActivity) fragment.getActivity()).hideLoading();
                            fragment.emptyView.findViewById(R.id.tv_content).setVisibility(View.GONE);
                            ((ImageView) fragment.emptyView.findViewById(R.id.dynamic_empty_img)).setImageResource(R.drawable.image_collect_empty);
                            // setEmptyView makes the list show emptyView by itself whenever it has
                            // no rows.
                            fragment.listView.setEmptyView(fragment.emptyView);
                        }
                    } else if (fragment.tabType == 5 && fragment.getActivity() != null) {
                        ((UserCenterTabActivity) fragment.getActivity()).hideLoading();
                        fragment.emptyView.findViewById(R.id.tv_content).setVisibility(View.GONE);
                        ((ImageView) fragment.emptyView.findViewById(R.id.dynamic_empty_img)).setImageResource(R.drawable.image_comment_empty);
                        fragment.listView.setEmptyView(fragment.emptyView);
                    }
                    break;
                }

                case 19: {
                    // obj is cast without a type check, so anything other than a CommentListResult
                    // throws here.
                    CommentListResult result = (CommentListResult) msg.obj;

                    fragment.requesting = false;
                    fragment.bindCommentList(result, msg.what);
                    break;
                }

                case 20: {
                    // obj is cast without a type check, so anything other than a
                    // UserPageListResult throws here.
                    UserPageListResult result = (UserPageListResult) msg.obj;

                    fragment.requesting = false;
                    fragment.bindUserPage(result, msg.what);
                    break;
                }
                // Unknown codes change nothing beyond the refresh and loading layout already
                // stopped above.
                default:
                    break;
            }
        }
    }
}
