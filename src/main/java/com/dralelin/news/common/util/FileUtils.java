/*
 * Static helpers for the on-disk image cache: downloading URLs into StoragePaths.imageDir, copying
 * bundled assets out, saving bitmaps, and renaming cached files between the .DAT and .jpg
 * extensions. A cache entry is named from the URL's String.hashCode() plus
 * ImageSuffixes.suffixSmall. downloadToCache, PrefetchRunnable and getCachedJpgPath must build
 * that name the same way to find each other's files. An entry is written as .DAT and becomes .jpg
 * when getCachedJpgPath or getOrDownloadFile reads it, and renameJpgToDat turns it back into .DAT.
 * Errors are logged and swallowed, so callers see them only as a zero size, an empty string or
 * null.
 */
package com.dralelin.news.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.storage.ImageSuffixes;
import com.dralelin.news.common.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileUtils {

    /**
     * Both values are stored as long before multiplying, so the product cannot overflow int.
     * Example: 3000 blocks of 4096 bytes is 12288000 bytes, which is 12000 KB and truncates to 11
     * MB.
     */
    public static long getAvailableStorageMb() {
        File file = Environment.getExternalStorageDirectory();
        StatFs statFS = new StatFs(file.getPath());
        long blocSize = statFS.getBlockSize();
        long availaBlock = statFS.getAvailableBlocks();
        return availaBlock * blocSize / 1024 / 1024;
    }

    /**
     * Streams the URL into path/fileName, creating the directory if needed and overwriting any
     * existing file. It returns the number of bytes written. With no network it returns 0 and
     * touches nothing on disk. If the transfer fails, the partial file stays on disk and the bytes
     * counted so far are still returned.
     */
    public static long downloadFile(String path, String URL, String fileName) {
        long size = 0;
        if (NetworkUtils.isNetworkAvailable()) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File path1 = new File(path);
            if (!path1.exists()) {
                path1.mkdirs();
            }
            File file = new File(path1, fileName);
            try {
                inputStream = new URL(URL).openStream();
                fileOutputStream = new FileOutputStream(file);
                byte[] b = new byte[1024];
                int len;
                while ((len = inputStream.read(b)) != -1) {
                    size = size + len;
                    fileOutputStream.write(b, 0, len);
                    fileOutputStream.flush();
                }
            } catch (Exception e) {
                Logger.error(e.toString());
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }
        }
        return size;
    }

    // Returns the cached file path, starting a background download when it is missing
    public static String getOrDownloadFile(String imgName, String url) {
        String imgPreview = "";
        // With no network this returns an empty string even when the file is already cached.
        if (NetworkUtils.isNetworkAvailable()) {
            File file = new File(StoragePaths.imageDir + "/" + imgName);
            if (!file.exists()) {
                // The download runs on its own thread, so on a first call the next exists check
                // almost always still fails and an empty string is returned; the path shows up on
                // a later call.
                Thread thread = new Thread(new DownloadRunnable(url, imgName));
                thread.start();
            }
            if (file.exists()) {
                // A name containing .DAT is renamed to .jpg on the spot. The new path is returned,
                // or null if no .jpg exists after the rename.
                if (imgName.contains(".DAT")) {
                    imgPreview = renameDatToJpg(file.getAbsolutePath());
                } else {
                    imgPreview = file.getAbsolutePath();
                }
            }
        }

        return imgPreview;
    }

    /**
     * A file at iconPath larger than 1024 bytes is deleted before anything else. The icon.png
     * asset is then copied to iconDataPath unless a file larger than 1024 bytes is already there,
     * so a smaller file is overwritten.
     */
    public static void copyDefaultIcon(Context mContext) {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            File file = new File(StoragePaths.iconPath);
            File file2 = new File(StoragePaths.iconDataPath);
            if (file.exists() && file.length() > 1024) {
                file.delete();
            }
            if (file2.exists() && file2.length() > 1024) {
                return;
            }
            inputStream = mContext.getResources().getAssets().open("icon.png");
            fileOutputStream = new FileOutputStream(file2);
            byte[] b = new byte[1024];
            int len;
            while ((len = inputStream.read(b)) != -1) {
                fileOutputStream.write(b, 0, len);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            Logger.logErrorMessage(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                Logger.logErrorMessage(e);
            }
        }
    }

    /**
     * strFileName is a full path. Only StoragePaths.imageDir is created, so a path inside some
     * other missing directory makes createNewFile throw, and the error is only printed. The bitmap
     * is written as JPEG at quality 100, and an empty name does nothing.
     */
    public static void saveBitmap(Bitmap bitmap, String strFileName) {
        if (TextUtils.isEmpty(strFileName)) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File dirPath = new File(StoragePaths.imageDir);
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            File myCaptureFile = new File(strFileName);
            myCaptureFile.createNewFile();
            fos = new FileOutputStream(myCaptureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a non-empty path names an existing file that File.delete removed.
     * Every other case, including an exception, returns false.
     */
    public static boolean deleteFile(String photoUrl) {
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(photoUrl)) {
                File file = new File(photoUrl);
                if (file.exists()) {
                    flag = file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    // Downloads the URL into the image cache as <hash><suffix>.DAT
    public static long downloadToCache(String URL) {
        long size = 0;
        if (NetworkUtils.isNetworkAvailable() && !TextUtils.isEmpty(URL)) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File path1 = new File(StoragePaths.imageDir);
            if (!path1.exists()) {
                path1.mkdirs();
            }
            // String.hashCode can be negative: a URL whose hash is -42 gives the name "-42" +
            // suffixSmall + ".DAT".
            String name = (URL.hashCode() + ImageSuffixes.suffixSmall) + ".DAT";
            File file = new File(path1, name);
            try {
                inputStream = new URL(URL).openStream();
                fileOutputStream = new FileOutputStream(file);
                byte[] b = new byte[1024];
                int len;
                while ((len = inputStream.read(b)) != -1) {
                    size = size + len;
                    fileOutputStream.write(b, 0, len);
                    fileOutputStream.flush();
                }
            } catch (Exception e) {
                Logger.error(e.toString());
                // Unlike downloadFile, a failure after the output file was opened deletes the
                // partial file, so later existence checks do not find a truncated entry. The
                // returned size still counts the bytes read before the failure.
                if (fileOutputStream != null) {
                    file.delete();
                }
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }
        }
        return size;
    }

    /**
     * Copies the bundled fatheractity.jpg asset to activityImagePath unless a file larger than
     * 1024 bytes is already there.
     */
    public static void copyActivityImage(Context mContext) {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            File file = new File(StoragePaths.activityImagePath);
            if (file.exists() && file.length() > 1024) {
                return;
            }
            inputStream = mContext.getResources().getAssets().open("fatheractity.jpg");
            fileOutputStream = new FileOutputStream(file);
            byte[] b = new byte[1024];
            int len;
            while ((len = inputStream.read(b)) != -1) {
                fileOutputStream.write(b, 0, len);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            Logger.logErrorMessage(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                Logger.logErrorMessage(e);
            }
        }
    }

    public static String stripExtension(String fileName) {
        String result;
        if (fileName != null) {
            // Cuts at the last dot, so "a.b.jpg" becomes "a.b", and "/sd/x.y/1.DAT" becomes
            // "/sd/x.y/1". A name with no dot throws StringIndexOutOfBoundsException, because
            // lastIndexOf returns -1.
            result = fileName.substring(0, fileName.lastIndexOf("."));
        } else {
            // A null name is logged and returned as null.
            result = fileName;
            Logger.error("fileName is null");
        }
        return result;
    }

    /**
     * Starts a new thread on every call, and the fetch happens there.
     */
    public static void prefetch(final String mUrl) {
        Thread thread = new Thread(new PrefetchRunnable(mUrl));
        thread.start();
    }

    /**
     * key must be the same string that was passed to downloadToCache. The .jpg entry is tried
     * first. Otherwise the .DAT entry is renamed to .jpg and that path is returned. The result is
     * null for an empty key, when neither file exists, or when no .jpg exists after the rename.
     */
    public static String getCachedJpgPath(String key) {
        if (!TextUtils.isEmpty(key)) {
            String datName = (key.hashCode() + ImageSuffixes.suffixSmall) + ".DAT";
            String jpgName = datName.replace(".DAT", ".jpg");
            File jpgFile = new File(StoragePaths.imageDir + File.separator + jpgName);
            if (jpgFile.exists()) {
                return jpgFile.getAbsolutePath();
            }

            File datFile = new File(StoragePaths.imageDir + File.separator + datName);
            if (datFile.exists()) {
                // The boolean from renameTo is ignored; the exists check below decides the result.
                datFile.renameTo(jpgFile);
                if (jpgFile.exists()) {
                    return jpgFile.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public static void renameJpgToDat(String mUrl) {
        if (!TextUtils.isEmpty(mUrl)) {
            // The key is the NEWS_IMAGE_URL string resource followed by mUrl, so mUrl is the part
            // after that prefix. Only an existing .jpg entry is renamed back to .DAT.
            String key = NewsApplication.getInstance().getString(R.string.NEWS_IMAGE_URL) + mUrl;
            String filename = (key.hashCode() + ImageSuffixes.suffixSmall) + ".jpg";
            File cImgFile = new File(StoragePaths.imageDir + File.separator + filename);
            if (cImgFile.exists()) {
                String dataName = filename.replace(".jpg", ".DAT");
                cImgFile.renameTo(new File(StoragePaths.imageDir + "/" + dataName));
            }

        }
    }

    /**
     * Renames the file on disk to its path without an extension.
     */
    public static void dropExtensionInPlace(String filePath) {
        // The dot check keeps stripExtension from throwing on a path with no dot.
        if (!TextUtils.isEmpty(filePath) && filePath.contains(".")) {
            File file = new File(filePath);
            if (file.exists()) {
                file.renameTo(new File(stripExtension(filePath)));
            }
        }
    }

    /**
     * Replaces the extension with .jpg, so /img/5.DAT becomes /img/5.jpg. The new absolute path is
     * returned if a file exists there afterwards, otherwise null. A path with no dot throws from
     * stripExtension.
     */
    public static String renameDatToJpg(String mPath) {
        if (!TextUtils.isEmpty(mPath)) {
            File file = new File(mPath);
            String s = stripExtension(mPath) + ".jpg";
            File file2 = new File(s);
            file.renameTo(file2);
            if (file2.exists()) {
                return file2.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Swaps the extension to .DAT for an existing file, the same way renameDatToJpg swaps it to
     * .jpg, and returns nothing.
     */
    public static void renameFileToDat(String mPath) {
        if (!TextUtils.isEmpty(mPath)) {
            File file = new File(mPath);
            if (file.exists()) {
                String s = stripExtension(mPath) + ".DAT";
                File file2 = new File(s);
                file.renameTo(file2);
            }
        }
    }

}
