/*
 * Accepts only names ending in lowercase ".jpg"; ".JPG" or ".jpeg" are rejected.
 */
package com.dralelin.news.common.util;

import java.io.File;
import java.io.FilenameFilter;

final class JpgFilenameFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String name) {
    return name.endsWith(".jpg");
  }
}
