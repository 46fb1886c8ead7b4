/*
 * Applies channel data and save replies to SubscribeChannelActivity, and every message first hides
 * loadTipsView. Code 5 is the reply to saving the channel choice: it flags channelsChanged on the
 * application and then finishes the screen according to the Boolean in obj. Code 10 carries a
 * ListHolder whose three lists fill the activity's channel fields. It then splits chosenChannels
 * into a name-to-icon map of selected channels and a list of unselected ones, backs up
 * userChannels and binds both grids to new adapters.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.ListHolder;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.adapter.ChannelOtherAdapter;
import com.dralelin.news.user.adapter.ChannelSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SubscribeChannelHandler extends Handler {

    final SubscribeChannelActivity activity;

    SubscribeChannelHandler(SubscribeChannelActivity target) {
        activity = target;
    }

    @Override
    public void handleMessage(Message message) {
        List chosenChannels = null;
        Boolean result = null;
        activity.loadTipsView.hideView();
        switch (message.what) {
            case 5:
                // channelsChanged is set whenever a save reply arrives, whatever its outcome.
                NewsApplication.getInstance().setChannelsChanged(true);

                // obj must be a Boolean or null here. Null takes the last branch and simply
                // finishes.
                result = (Boolean) message.obj;

                if (result != null) {
                    if (result) {
                        //保存成功，在保存过程中，返回不跳页
                        if (!activity.blockClicks) {
                            // Reached only when blockClicks is false; while a move animation runs,
                            // a successful save does nothing further. When isNewsInto is false,
                            // the dialog is dismissed and a success toast shown before finishing;
                            // otherwise the screen finishes silently.
                            if (!activity.isNewsInto) {
                                if (activity.loadingDialog != null) {
                                    activity.loadingDialog.dismiss();
                                }
                                ToastHelper.showHudToast(activity.getApplication(), R.drawable.hook, activity.getString(R.string.user_tips_save_success));
                            }
                            
                            activity.finishAndNavigate();
                        }
                    } else {
                        //失败退出
                        activity.finishAndNavigate();
                    }
                } else {
                    // A missing Boolean is handled the same as a failed save.
                    activity.finishAndNavigate();
                }

                break;
            case 10:

                ListHolder listDate = (ListHolder) message.obj;
                if (listDate != null) {
                    // Both ternary arms yield the same value, so a missing list simply leaves the
                    // field null.
                    activity.chosenChannels = listDate.getFirstList() == null ? null : listDate.getFirstList();
                    activity.userChannels = listDate.getSecondList() == null ? null : listDate.getSecondList();
                    // A missing third list leaves otherChannels null, since chosenChannels is null
                    // here.
                    activity.otherChannels = listDate.getThirdList() != null ? listDate.getThirdList() : chosenChannels;
                }

                // With no chosen channels, the tips view shows its text and the method returns
                // before any adapter is built, so the grids keep whatever they had.
                if (activity.chosenChannels == null || activity.chosenChannels.size() <= 0) {
                    activity.loadTipsView.showText();
                    return;
                }


                activity.allChannels = new ArrayList<>();
                activity.channelMap = new HashMap<>();
                // Each channel goes to exactly one side: selected ones become channelMap entries
                // keyed by name, where a repeated name keeps the last icon, and unselected ones
                // are appended to allChannels in order. For example, A (selected), B, C (selected)
                // give the map {A, C} and the list [B].
                for (int i = 0; i < activity.chosenChannels.size(); i++) {
                    if (((ChannelInfo) activity.chosenChannels.get(i)).isSelected()) {
                        activity.channelMap.put(((ChannelInfo) activity.chosenChannels.get(i)).getChannelName(), ((ChannelInfo) activity.chosenChannels.get(i)).getVIconName());
                    } else {
                        activity.allChannels.add(activity.chosenChannels.get(i));
                    }

                    if (!((ChannelInfo) activity.chosenChannels.get(i)).isSelected()) {
                    }
                }

                //原始数据备份
                activity.originalChannels.addAll(activity.userChannels);

                //用户选择的channel
                activity.userChoiceAdapter = new ChannelSelectAdapter(activity, activity.userChannels);
                //待被选择的channel
                activity.otherAdapter = new ChannelOtherAdapter(activity, activity.allChannels);

                // The chosen grid shows userChannels, which must be non-null for the backup above.
                // The other grid shows only the unselected channels gathered in allChannels.
                activity.userChoiceGrid.setAdapter(activity.userChoiceAdapter);
                activity.otherChannelGrid.setAdapter(activity.otherAdapter);

                break;
            default:
                break;
        }

    }
}
