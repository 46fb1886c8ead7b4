/*
 * Callback for image loads: final success or failure, plus progress counts while downloading.
 */
package com.dralelin.news.common.util;

public interface ImageLoadListener {
    public void onSuccess();
    public void onFailure();
    public void onProgress(int progress, int total);

}
