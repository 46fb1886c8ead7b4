/*
 * Holds one follow flag, which is false until setFollowed is called; isFollowed reads it back.
 */
package com.dralelin.news.common.event;

/**
 * A follow state changed on the user centre, posted on the event bus.
 */
public class SuccessFlag {

    private boolean flag;

    public void setFollowed(boolean flag) {
        this.flag = flag;
    }

    public boolean isFollowed() {
        return flag;
    }
}
