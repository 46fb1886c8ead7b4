/*
 * Reports whether an operation succeeded; SaveGifTask calls it after a save.
 */
package com.dralelin.news.common.util;

public interface ResultCallback {

    void onResult(boolean isTure);
}
