/*
 * Stores Java-serialized objects as files in the application's cache directory, one file per key,
 * with the key used as the file name. The MemoryCacheAware methods get, put and remove pass
 * straight to loadObject, putObject and removeObject, which in turn use exists2, readObject2 and
 * writeObject. Each call rebuilds the path from NewsApplication's cache directory, so the object
 * holds no state of its own. Failures while writing or reading are printed or swallowed, never
 * thrown to the caller.
 */
package com.dralelin.news.cache;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.dralelin.news.base.NewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

/**
 * 自定义 缓存在本地 文件中 方法
 */
public class FileObjectCache implements MemoryCacheAware<String, Object> {


    /**
     * Checks for the file first, so a missing key returns null without opening a stream;
     * readObject2 also returns null when the file exists but cannot be deserialized.
     */
    public Object loadObject(String imageUri) {

        Object imageInfo = null;

        if (exists2(imageUri)) {
            imageInfo = readObject2(imageUri);
        }

        return imageInfo;
    }

    /**
     * Writes through writeObject, which only prints any failure, and returns false whatever
     * happened.
     */
    public boolean putObject(String imageUri, Object object) {
        writeObject(imageUri, object);

        return false;
    }

    /**
     * Deletes the key's file if there is one and returns null, not the removed value.
     */
    public Object removeObject(String imageUri) {
        File cacheDir = NewsApplication.getInstance().getCacheDir();
        File cacheFile = new File(cacheDir.getAbsolutePath(), imageUri);
        cacheFile.delete();
        return null;
    }

    /**
     * Deletes and recreates any existing file for the key before writing, so an earlier value is
     * replaced. IOExceptions, including one for a value that cannot be serialized, are printed,
     * not thrown.
     */
    public void writeObject(String imageUri, Object info) {
        File cacheFile = new File(NewsApplication.getInstance().getCacheDir(), imageUri);

        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        ObjectOutputStream oos = null;
        try {
            cacheFile.createNewFile();
            oos = new ObjectOutputStream(
                    new FileOutputStream(cacheFile.getPath()));
            oos.writeObject(info);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null when the file is missing or when opening or deserializing it throws, since
     * every exception is caught here. The finally block closes only fis, the stream that ois
     * wraps.
     */
    public Object readObject2(String imageUri) {
        Object imageInfo = null;

        File cacheDir = NewsApplication.getInstance().getCacheDir();
        File cacheFile = new File(cacheDir.getAbsolutePath(), imageUri);

        if (cacheFile.exists()) {
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(cacheFile.getPath());
                ois = new ObjectInputStream(fis);
                imageInfo = ois.readObject();
            } catch (Exception e) {

            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return imageInfo;
    }

    /**
     * Deletes each entry directly inside the whole application cache directory, including files
     * that other code placed there. File.delete leaves any subdirectory that still holds files.
     * The directory itself is only scheduled for deletion when the JVM exits.
     */
    @Override
    public void clear() {
        File cacheDir = NewsApplication.getInstance().getCacheDir();
        File cacheFile = new File(cacheDir.getAbsolutePath());
        File[] files = cacheFile.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        cacheFile.deleteOnExit();
    }

    /**
     * True when a file named by the key exists in the cache directory, whatever its contents.
     */
    public boolean exists2(String imageUri) {
        File cacheFile = new File(NewsApplication.getInstance().getCacheDir(), imageUri);
        return cacheFile.exists();
    }

    @Override
    public Object get(String key) {
        return loadObject(key);
    }

    @Override
    public boolean put(String key, Object value) {
        return putObject(key, value);
    }

    @Override
    public Object remove(String key) {
        return removeObject(key);
    }

    /**
     * Returns null rather than a collection of keys.
     */
    @Override
    public Collection<String> keys() {
        return null;
    }

}
