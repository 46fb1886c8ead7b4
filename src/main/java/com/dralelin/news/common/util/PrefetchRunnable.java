/*
 * Background step behind FileUtils.prefetch. It builds the same hashCode-plus-suffixSmall .DAT
 * name as downloadToCache and downloads only when that file is absent. A .jpg already renamed from
 * that entry is not checked, so it is fetched again as .DAT.
 */
package com.dralelin.news.common.util;

import com.dralelin.news.common.storage.ImageSuffixes;
import com.dralelin.news.common.storage.StoragePaths;

import java.io.File;

final class PrefetchRunnable implements Runnable {
    final String path;

    PrefetchRunnable(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        String url = path;
        String cacheKey = url.hashCode() + ImageSuffixes.suffixSmall;
        String fileName = cacheKey + ".DAT";
        File file = new File(StoragePaths.imageDir + File.separator + fileName);
        if (!file.exists()) {
            FileUtils.downloadToCache(url);
        }
    }
}
