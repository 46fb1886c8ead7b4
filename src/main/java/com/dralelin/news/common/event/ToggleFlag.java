/*
 * Holds one flag, which is false until setFlag runs; isChecked returns the value last set.
 */
package com.dralelin.news.common.event;

/**
 * A news item added to (true) or removed from (false) the favourites, posted on the event bus.
 */
public class ToggleFlag {

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isChecked() {
        return flag;
    }
}
