/*
 * Reports by platform name that a share platform became checked or unchecked.
 */
package com.dralelin.news.news.ui;

public interface PlatformCheckCallback {
    void onPlatformUnchecked(String name);

    void onPlatformChecked(String name);
}
