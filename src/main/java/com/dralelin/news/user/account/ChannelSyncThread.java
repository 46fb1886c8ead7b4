/*
 * Runs on its own thread to build the channel state for the current user: every known channel, the
 * user's stored UserChannel rows, and the channels to show as selected. Channels come from
 * ChannelDao; when the table is empty they come from the bundled assets instead and are written
 * back to it. Stored channel ids are matched against channel types to mark and order the selected
 * channels. When nothing matches and forceRefresh is false, a starter set of four is picked,
 * provided more than three channels exist. Results are published through ListHolder's static lists
 * and one callback with code 10.
 */
package com.dralelin.news.user.account;

import android.content.Context;
import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.ListHolder;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ChannelSyncThread extends Thread {

    final UserApi owner;
    final Context context;
    final boolean forceRefresh;
    final ResultCallback callback;

    ChannelSyncThread(UserApi owner, Context context, boolean forceRefresh, ResultCallback callback) {
        this.owner = owner;
        this.context = context;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public void run() {
        //Fetch cache from database -- ChannelDao & UserChannelDao

        ChannelDao channelHelper = new ChannelDao(context);
        List<ChannelInfo> dbAllChannels = channelHelper.getAllChannels();
        if (!channelHelper.hasChannels()) {
            // no channels stored yet: load the bundled list and cache it
            dbAllChannels = FileCache2.loadChannelsFromAssets(context);
            // The same list instance becomes the application's cachedList, so the selected flags
            // and sort orders set below are visible there too.
            NewsApplication.getInstance().cachedList = dbAllChannels;// Cache this news channel
            (channelHelper == null ? new ChannelDao(context) : channelHelper).saveChannels(dbAllChannels);
        }

        String userId = SettingsPrefs.getUserId(context);
        if (TextUtils.isEmpty(userId))
            userId = SettingsPrefs.getDefaultUserId(context);

        UserChannelDao userChannelDao = new UserChannelDao(context);
        // clear the default user's channels
        if (!forceRefresh && userId == SettingsPrefs.getDefaultUserId(context))
            userChannelDao.deleteUserChannels(userId);

        List<UserChannel> userChannels = userChannelDao.getUserChannels(userId);

        // matchCount counts user channels found among dbAllChannels. wyhIndex stays -1 unless some
        // channel's type equals the app's meta-data channel code. recommendIndex stays 0 when no
        // type-5 channel is seen.
        int matchCount = 0;
        int wyhIndex = -1;
        int recommendIndex = 0;
        List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();
        List<Integer> randoms;
        if (dbAllChannels != null && dbAllChannels.size() > 0
                && userChannels != null && userChannels.size() > 0) {
            // The outer loop follows the user's order, so sortOrder and channelList order both
            // come from userChannels; for example, stored ids [12, 3] give type 12 sortOrder 0 and
            // type 3 sortOrder 1. An id with no matching type adds nothing.
            for (int i = 0; i < userChannels.size(); i++) {// iterate dbChannels throughout for selected
                if (userChannels.get(i) != null) {
                    for (int j = 0; j < dbAllChannels.size(); j++) {
                        if (dbAllChannels.get(j) != null
                                && userChannels.get(i).getChannelId() == dbAllChannels.get(j)
                                .getChannelType()) {
                            dbAllChannels.get(j).setSelected(true);
                            dbAllChannels.get(j).setSortOrder(i);
                            matchCount++;
                            channelList.add(dbAllChannels.get(j));
                            break;
                        }
                        // This check only runs for entries scanned before a match breaks the inner
                        // loop, so recommendIndex ends up as the last type-5 index passed over in
                        // any scan.
                        if (dbAllChannels.get(j).getChannelType() == 5) {// find recommend channel
                            recommendIndex = j;
                        }
                    }
                }
            }
        } else if (dbAllChannels != null && dbAllChannels.size() > 0) {
            for (int i = 0; i < dbAllChannels.size(); i++) {
                if (dbAllChannels.get(i).getChannelType() == 5) {// find recommend channel
                    recommendIndex = i;
                } else if (dbAllChannels.get(i).getChannelType() == NewsApplication.getInstance().readChannelCodeFromMetaData()) {
                    wyhIndex = i;
                }
            }
        }

        // Picks the recommend channel first, then the meta-data channel if one was found, then
        // random picks, giving four distinct indexes; for example, with recommendIndex 2 and no
        // meta-data channel, randoms starts as [2] and three more are drawn.
        if (matchCount < 1 && !forceRefresh) {
            if (dbAllChannels.size() > 3) {
                randoms = new ArrayList<Integer>();
                int loopCount;
                randoms.add(recommendIndex);
                dbAllChannels.get(recommendIndex).setSelected(true);
                channelList.add(dbAllChannels.get(recommendIndex));
                if (wyhIndex != -1) {
                    randoms.add(wyhIndex);
                    dbAllChannels.get(wyhIndex).setSelected(true);
                    channelList.add(dbAllChannels.get(wyhIndex));
                    loopCount = 2;
                } else {
                    loopCount = 3;
                }

                int random;
                for (int i = 0; i < loopCount; i++) {
                    // Relies on owner.nextRandom returning an index inside dbAllChannels. Any
                    // index already in randoms is drawn again, so the loop ends only once an
                    // unused index comes back.
                    random = owner.nextRandom();
                    while (randoms.contains(random)) {
                        random = owner.nextRandom();
                    }

                    randoms.add(random);
                    dbAllChannels.get(random).setSelected(true);
                    channelList.add(dbAllChannels.get(random));
                }
            }
        }

        // The ListHolder setters are static, so the user rows and the selected list are shared
        // with whatever reads ListHolder after the code-10 callback.
        ListHolder dbChannels = new ListHolder(true, dbAllChannels);
        /* Set User Channel */
        ListHolder.setThirdList(userChannels);
        /* User Save List */
        ListHolder.setSecondList(channelList);
        callback.onResult(10, dbChannels);

    }
}
