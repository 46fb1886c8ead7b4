/*
 * Responds to a tap on a timeline entry in the news detail screen by building NewsDetailParams
 * from the shown story and the tapped entry, then deciding whether to reload. If the activity
 * already shows this story and this entry's original id, it only toggles the sliding menu.
 * Otherwise it saves the scroll position, toggles the menu, shows a loading HUD and asks the
 * activity to load the detail.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.common.model.TimelineEntry;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.request2.NewsDetailParams;
import com.dralelin.news.user.account.UserSession;

class ProgressClickListener implements View.OnClickListener {
    final ProgressAdapter adapter;
    TimelineEntry item;


    public ProgressClickListener(final ProgressAdapter adapter, final TimelineEntry item) {
        this.adapter = adapter;
        this.item = null;
        this.item = item;
    }

    public void onClick(View view) {
        NewsDetailParams params = new NewsDetailParams();
        params.setIsHotDetail("");
        params.setNewsType(this.adapter.listener.getNewsType());
        params.setChannelType(this.adapter.listener.getChannelType());
        params.setNewsId(this.adapter.listener.getNewsId());
        params.setOriginalId(this.item.getNews().getNewsType());
        params.setUserId(UserSession.getUserId(this.adapter.activity));
        // The cast requires the adapter's activity to be a NewsDetailActivity; any other activity
        // throws ClassCastException here.
        NewsDetailActivity activity = (NewsDetailActivity)this.adapter.activity;
        String newsId = activity.mNewsId;
        // mNewsId and originalNewsId must be non-null, since equals is called on them.
        if(newsId.equals(this.adapter.listener.getNewsId())) {
            String originalId = activity.originalNewsId;
            if(originalId.equals(this.item.getNews().getNewsType())) {
                activity.getSlidingMenu().toggle();
                return;
            } else {
                // The scroll position is saved before the new detail replaces the content.
                activity.updateScrollPosition();
                activity.getSlidingMenu().toggle();
                ProgressHUD.showShared(activity, "正在加载", true, true, null);
                activity.loadNewsDetail(false, params);
                return;
            }
        } else {
            activity.updateScrollPosition();
            activity.getSlidingMenu().toggle();
            ProgressHUD.showShared(activity, "正在加载", true, true, null);
            activity.loadNewsDetail(false, params);
        }
    }
}
