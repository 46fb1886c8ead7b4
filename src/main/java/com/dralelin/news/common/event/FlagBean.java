/*
 * A mutable boolean written with setFlag and read back by isAdded; it starts false.
 */
package com.dralelin.news.common.event;

/**
 * A follow added (true) or removed (false), posted on the event bus.
 */
public class FlagBean {

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isAdded() {
        return flag;
    }
}
