/*
 * Static helpers for the app's disk caches: serialized objects and text files under
 * StoragePaths.seriDir, and downloaded images under StoragePaths.imageDir. The object helpers
 * prefix the tag with "news_", so writeCachedObject, hasCachedObject and readCachedObject must use
 * the same tag, while the text helpers take the file name as given. clearCache starts a
 * CacheClearThread over the image directory, and getCacheSize measures that directory and formats
 * it with formatFileSize. Most failures are logged or printed rather than thrown, so callers see
 * null, an empty list or no file.
 */
package com.dralelin.news.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.news.parser.ChannelListParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileCache2 {

  private static String newsListFileName = "news_list_file_name";
  private static String hotwordsFileName = "hotwords_file_name";
  private static String newsListKeyName = "news_list_key_name";
  private static String hotwordsKeyName = "hotwords_key_name";
  /**
   * Shared by all clearCache calls, so a second call is ignored while a clear is still running.
   */
  private static Thread cleanThread;

  private static FilenameFilter jpgFilter = new JpgFilenameFilter();

  
  
  /**
   * Reads the bundled asset channel.cache into memory, decodes it with the platform default
   * charset and passes the text to ChannelListParser. Any failure is logged, and the list created
   * up front is returned, so a failed read yields an empty list.
   */
  @SuppressWarnings("unchecked")
  public static List loadChannelsFromAssets(Context ctx) {
    InputStream is = null;
    ByteArrayOutputStream baos = null;
    List channelList = new ArrayList();
    try {
      is = ctx.getResources().getAssets().open("channel.cache");
      baos = new ByteArrayOutputStream();
      int len = 0;
      byte[] buf = new byte[1024];
      while ((len = is.read(buf)) != -1) {
        baos.write(buf, 0, len);
        baos.flush();
      }
      channelList = ChannelListParser.parseChannels(new String(baos.toByteArray())); // 解析文件中的频道数据
    } catch (Exception e) {
      Logger.info(e.toString());
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (baos != null) {
          baos.close();
        }
      } catch (IOException e) {
        Logger.info(e.toString());
      }
    }

    return channelList;
  }

  
  
  /**
   * Serializes obj to seriDir/news_<tag>, creating the directory if needed and replacing any old
   * file. obj must be Serializable; otherwise the IOException is printed, and the new file is left
   * empty or partial, which hasCachedObject still reports as present.
   */
  public static void writeCachedObject(String tag, Object obj) {
    String filename = "news_" + tag;
    File dir = new File(StoragePaths.seriDir);
    File file = new File(StoragePaths.seriDir, filename);
    if (!dir.exists()) {
      dir.mkdirs();
    }

    if (file.exists()) {
      file.delete();
    }

    ObjectOutputStream out = null;
    try {
      file.createNewFile();
      out = new ObjectOutputStream(new FileOutputStream(file.getPath()));
      out.writeObject(obj);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

  }

  
  
  /**
   * Checks only that the file exists, not that it can be deserialized.
   */
  public static boolean hasCachedObject(String tag) {
    String filename = "news_" + tag;
    File file = new File(StoragePaths.seriDir, filename);
    return file.exists();
  }

  
  
  /**
   * Returns the object stored in seriDir/news_<tag>, or null if the file is missing or any read or
   * class error occurs, because the catch discards the exception.
   */
  public static Object readCachedObject(String tag) {
    String filename = "news_" + tag;
    File file = new File(StoragePaths.seriDir, filename);
    ObjectInputStream in = null;
    FileInputStream fis = null;
    Object obj = null;
    try {
      if (file.exists()) {
        fis = new FileInputStream(file.getPath());
        in = new ObjectInputStream(fis);
        obj = in.readObject();
      }
    } catch (Exception e) {

    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          Logger.info(e.toString());
        }
      }
    }
    return obj;
  }

  
  
  /**
   * Writes text to seriDir/<filename> in the platform default charset, replacing any old file.
   * Nothing is written when storage is not mounted or text is null or empty.
   */
  public static void saveTextFile(String filename, String text) {
    if (!NetworkUtils.isSdCardMounted()) {
      Logger.info(NewsApplication.getInstance().getString(R.string.sdcard_didnot_mounted));
      return;
    }
    if (TextUtils.isEmpty(text)) {
      Logger.info("频道列表数据为空");
      return;
    }

    ByteArrayInputStream bais = new ByteArrayInputStream(text.getBytes());
    OutputStream os = null;
    File dir = new File(StoragePaths.seriDir);
    File file = new File(StoragePaths.seriDir, filename);
    try {
      if (!dir.exists()) {
        dir.mkdirs();
      }
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
      os = new FileOutputStream(file);
      int len = 0;
      byte[] buf = new byte[1024];
      while ((len = bais.read(buf)) != -1) {
        os.write(buf, 0, len);
        os.flush();
      }
      Logger.info("cached news!");
    } catch (Exception e) {
      Logger.info(e.toString());
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          Logger.info(e.toString());
        }
      }

      if (bais != null) {
        try {
          bais.close();
        } catch (IOException e) {
          Logger.info(e.toString());
        }
      }


    }
  }

  
  
  /**
   * Returns the whole file decoded with the platform default charset, matching saveTextFile, or
   * null if the file is missing or reading fails.
   */
  public static String readTextFile(String filename) {
    String content = null;
    File file = new File(StoragePaths.seriDir, filename);
    InputStream is = null;
    try {
      if (file.exists()) {
        is = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = is.read(buf)) != -1) {
          bos.write(buf, 0, len);
          bos.flush();
        }
        content = new String(bos.toByteArray());
      }
    } catch (Exception e) {

    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          Logger.info(e.toString());
        }
      }
    }

    return content;
  }

  
  
  /**
   * Sums the lengths of regular files under dir, recursing into subdirectories. dir must be an
   * existing readable directory, because listFiles returns null otherwise.
   */
  public static long directorySize(File dir) {
    // 初始化总长度
    long size = 0;
    // 取得该目录中的所有文件和目录
    File[] fileList = dir.listFiles();
    // 对该目录中所有的文件和目录进行统计
    for (int i = 0; i < fileList.length; i++) {
      if (fileList[i].isDirectory()) {
        // 如果是目录则递归进行统计
        size += directorySize(fileList[i]);
      } else {
        // 不是目录就直接进行累计
        size += fileList[i].length();
      }
    }
    // 返回目录总大小
    return size;
  }

  
  
  /**
   * Returns without doing anything when storage is not mounted or a previous clear is still
   * running. Back closes the dialog but does not stop the thread, and tv is set to 0B once
   * deletion ends.
   */
  public static void clearCache(final Activity activity, final TextView tv) {
    if (!NetworkUtils.isSdCardMounted()) {
      return;
    }
    
    if(cleanThread != null && cleanThread.isAlive()){
      return;
    }
    
    final ProgressDialog mProgressDialog = new ProgressDialog(activity);
    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
    mProgressDialog.setTitle("提示");// 设置标题
    mProgressDialog.setMessage("正在删除，请稍等...");// 设置正文内容
    mProgressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
    mProgressDialog.setIndeterminate(false);// 设置进度条是否是否明确
    mProgressDialog.show();

    cleanThread = new CacheClearThread(mProgressDialog, activity, tv);
    cleanThread.start();

  }

  
  
  /**
   * When storage is not mounted, it shows a toast but still measures, giving "0B" if the path does
   * not exist. A plain file at imageDir is measured by its own length.
   */
  public static String getCacheSize(Activity context) {
    // 手机SD卡是否已经mount
    if (!NetworkUtils.isSdCardMounted()) {
      ToastHelper.showToastRes(NewsApplication.getInstance(), R.string.sdcard_didnot_mounted);
    }

    long size = 0;
    File file = new File(StoragePaths.imageDir);
    if (file != null && file.exists()) {
      if (file.isDirectory()) {
        size = directorySize(file);
      } else {
        size = file.length();
      }
    }

    return formatFileSize(size+0);
  }

  
  
  /**
   * Picks the largest unit that keeps the value at least 1, in steps of 1024, and rounds to a
   * whole number with DecimalFormat's default half-even rounding. Examples: 1023 gives "1023B",
   * 1536 (1.5 KB) gives "2KB", 2560 (2.5 KB) gives "2KB", and 5242880 gives "5MB".
   */
  public static String formatFileSize(long num) {

    DecimalFormat df = new DecimalFormat("0");

    String fileSizeString = "";
    if (num < 1024) {
      fileSizeString = df.format((double) num) + "B";
    } else if (num < 1048576) {
      fileSizeString = df.format((double) num / 1024) + "KB";
    } else if (num < 1073741824) {
      fileSizeString = df.format((double) num / 1048576) + "MB";
    } else {
      fileSizeString = df.format((double) num / 1073741824) + "GB";
    }

    return fileSizeString;
  }

  
}
