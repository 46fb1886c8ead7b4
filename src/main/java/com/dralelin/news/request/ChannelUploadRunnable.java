/*
 * Runs on a thread started by NewsApi.uploadChannelStats and searches a list for a given channel
 * type. If the type is missing, NewsApi subscribes to it; if it is present, the channel code read
 * from application metadata is saved in settings.
 */
package com.dralelin.news.request;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.util.SettingsPrefs;

import java.util.List;

class ChannelUploadRunnable implements Runnable {

    final NewsApi owner;
    final List list;
    final int channelType;

    ChannelUploadRunnable(NewsApi newsApi, List list, int type){
        owner = newsApi;
        this.list = list;
        channelType = type;
    }

    @Override
    public void run() {
        boolean isExist = false;
        // Every element must be a ChannelInfo, since a cast failure here throws on the worker
        // thread.
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo info = (ChannelInfo) list.get(i);
            if(info.getChannelType() == channelType){
                isExist = true;
                break;
            }
        }
        if(!isExist){
            owner.subscribeChannel(channelType);
        }else{
            final int pakegeChannelCode = NewsApplication.getInstance().readChannelCodeFromMetaData();
            SettingsPrefs.setPakegeChannelType(NewsApplication.getInstance(), pakegeChannelCode);
        }
    }
}
