/*
 * A mutable wrapper for one Intent, null until setIntent is called and read back through
 * getIntent.
 */
package com.dralelin.news.common.event;

import android.content.Intent;

/**
 * An intent handed on to a screen, posted on the event bus.
 */
public class IntentHolder {

    private Intent value;

    public void setIntent(Intent value) {
        this.value = value;
    }

    public Intent getIntent() {
        return value;
    }
}
