/*
 * Runnable that serializes data to seriDir/<fileName>, creating the directory if needed and
 * overwriting any existing file. Unlike FileCache2.writeCachedObject, it adds no "news_" prefix,
 * so readCachedObject finds the file only if fileName already starts with it. Errors are logged,
 * not thrown, so whatever runs the task sees no failure.
 */
package com.dralelin.news.common.util;

import com.dralelin.news.common.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

final class ObjectWriteTask implements Runnable {
  final String fileName;
  final Object data;
  
  ObjectWriteTask(final String fileName, final Object data) {
    this.fileName = fileName;
    this.data = data;
  }

  @Override
  public void run() {
    FileOutputStream fos = null;
    ObjectOutputStream out = null;
    try {
      final File dir = new File(StoragePaths.seriDir);
      final File file = new File(StoragePaths.seriDir, fileName);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      fos = new FileOutputStream(file);
      out = new ObjectOutputStream(fos);
      out.writeObject(data);
    } catch (Exception e) {
      Logger.info(e.toString());
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          Logger.error(e.toString());
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          Logger.error(e.toString());
        }
      }
    }
  }
  
  
}
