/*
 * Keeps a reference to SubscribeChannelActivity as an ActivityMarker and adds no methods of its
 * own.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

class SubscribeChannelCallback implements ActivityMarker {

    final SubscribeChannelActivity activity;

    SubscribeChannelCallback(SubscribeChannelActivity target) {
        activity = target;
    }

}
