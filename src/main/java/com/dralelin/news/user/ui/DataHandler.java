/*
 * Applies follow and unfollow results to AddFriendsActivity on the handler's thread. Every message
 * first dismisses loadingDialog, whatever its what value. On success with ids, the row toggles,
 * attentionNum moves by one, a toast shows, and a FlagBean goes out on the default EventBus.
 * Failures show either the server's message or the generic failure text.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.common.event.FlagBean;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.util.ToastHelper;

/**
 * Follow results of AddFriendsActivity (UserRequester.subscribeChannel): what 4 (16 when the
 * server refuses) with an IdListResult whose ids are {row, type}; type 1 is a follow, 2 an unfollow.
 */
class DataHandler extends Handler {

    final AddFriendsActivity activity;

    DataHandler(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so even codes the switch ignores still close the dialog.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 4:
            case 16:
                // A null obj goes to the else branch below and shows the generic failure text.
                IdListResult itemsResult = (IdListResult) msg.obj;
                if (itemsResult != null) {
                    if (itemsResult.isSuccess()) {
                        // A success without ids does nothing beyond the dialog dismissal above.
                        if (itemsResult.getIds() != null) {
                            int[] ids = itemsResult.getIds();
                            // ids must hold at least two entries. Example: {3, 1} toggles row 3,
                            // raises attentionNum from 5 to 6 and posts flag true; {-1, 2} toggles
                            // no row but still lowers the count and posts flag false.
                            int position = ids[0];
                            if (position >= 0)
                                activity.adapter.toggleFollow(position);
                            FlagBean bean = new FlagBean();
                            if (ids[1] == 1) {
                                activity.attentionNum = activity.attentionNum + 1;
                                ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook, "关注成功");
                                bean.setFlag(true);
                            } else if (ids[1] == 2) {
                                activity.attentionNum = activity.attentionNum - 1;
                                ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook, "取消关注成功");
                                bean.setFlag(false);
                            }
                            // The bean is posted for every ids[1]. For values other than 1 and 2,
                            // setFlag is never called, no toast shows and attentionNum stays
                            // unchanged.
                            de.greenrobot.event.EventBus.getDefault().post(bean);
                        }
                    } else if (!TextUtils.isEmpty(itemsResult.getMessage())) {
                        ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, itemsResult.getMessage());
                    }
                } else {
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error,
                            activity.getString(R.string.user_tips_operate_failure));
                }
                break;
            // what 5 carries no result object and always gets the generic failure text.
            case 5:
                ToastHelper.showHudToast(activity.getApplication(), R.drawable.error,
                        activity.getString(R.string.user_tips_operate_failure));
                break;
            default:
                break;
        }
    }
}
