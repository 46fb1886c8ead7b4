/*
 * Sends getUserId to NewsApi's callback as code 801 from a worker thread.
 */
package com.dralelin.news.request;

class UserInfoRunnable implements Runnable{

    final NewsApi owner;

    UserInfoRunnable(NewsApi api) {
        owner = api;
    }

    @Override
    public void run() {
        owner.callback.onResult(801, owner.getUserId());
    }
}
