/*
 * Holds one Intent, which stays null until setIntent is called.
 */
package com.dralelin.news.common.event;

import android.content.Intent;

/**
 * The intent that started the WeChat entry screen, posted on the event bus.
 */
public class ShareIntent {

    private Intent value;

    public void setIntent(Intent value) {
        this.value = value;
    }

    public Intent getIntent() {
        return value;
    }
}
