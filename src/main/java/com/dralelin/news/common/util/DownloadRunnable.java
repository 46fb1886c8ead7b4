/*
 * Runnable that downloads one URL into the shared image directory under the given file name, off
 * the calling thread. The byte count it gets back is discarded.
 */
package com.dralelin.news.common.util;

import com.dralelin.news.common.storage.StoragePaths;

final class DownloadRunnable implements Runnable {
    final String url;
    final String fileName;

    DownloadRunnable(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        FileUtils.downloadFile(StoragePaths.imageDir, url, fileName);
    }
}
