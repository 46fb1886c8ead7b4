/*
 * Callback pair reporting that a named platform was checked or unchecked.
 */
package com.dralelin.news.user.ui;

public abstract interface PlatformCheckCallback {

    public abstract void onPlatformUnchecked(String platformName);

    public abstract void onPlatformChecked(String platformName);
}
