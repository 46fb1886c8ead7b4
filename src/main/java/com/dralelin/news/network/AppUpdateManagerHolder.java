/*
 * Holds the single AppUpdateManager, built when this class is first initialised.
 */
package com.dralelin.news.network;

class AppUpdateManagerHolder {
    static final AppUpdateManager instance = new AppUpdateManager();
}
