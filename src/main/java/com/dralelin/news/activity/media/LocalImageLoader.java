/*
 * Serves two data sources: JPEG and PNG images from the device MediaStore, grouped by folder, and
 * stored activity records read through ActivityInfoDao and PictureDao. Image queries go through
 * queryImages, which getFolders and getAllFolders turn into MediaFolder lists. The synchronized
 * DAO methods share the two DAO fields on one instance. Static helpers return the app-wide cached
 * activity config, or start a background load that reports back through ActivityCallback.
 */
package com.dralelin.news.activity.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.MediaFolder;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.database.PictureDao;
import com.dralelin.news.common.util.SettingsPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LocalImageLoader {
	private Context context;
	private ActivityInfoDao activityInfoDao;
	private PictureDao pictureDao;

	/**
	 * Returns the cached config at once, or null. In the null case the callback gets the result
	 * later on the main thread. Each call made while the cache is null starts a new thread.
	 */
	public static ActivityInfo getCachedActivity(final ActivityCallback callback) {
		ActivityInfo activity = NewsApplication.getInstance().getThemeConfig();
		if(activity == null) {
			new Thread(new ActivityLoadTask(callback)).start();
		}
		return activity;
	}

	public static boolean isLoggedIn() {
		return TextUtils.isEmpty(SettingsPrefs.getUserId(NewsApplication.getInstance())) ?
				false : true;
	}

	public LocalImageLoader() {
		this.context = NewsApplication.getInstance();
	}

	/**
	 * Groups image paths by the bare name of their parent directory, newest _id first. Directories
	 * with the same name in different places share one list. On an exception the map holds
	 * whatever rows were read before it.
	 */
	private HashMap queryImages() {
		Cursor cursor = null;
		HashMap photoFolders = new HashMap();
		try {
			cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "_size"}, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "_id desc");
			while (cursor.moveToNext()) {
				String data = cursor.getString(cursor.getColumnIndex("_data"));
				String folder = new File(data).getParentFile().getName();
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				long size = cursor.getLong(cursor.getColumnIndex("_size"));
				NewsItem2 newsItem = new NewsItem2(0, 0, data, "", size, "");
				if (!photoFolders.containsKey(folder)) {
					ArrayList newsItems2 = new ArrayList();
					newsItems2.add(newsItem);
					photoFolders.put(folder, newsItems2);
				} else {
					((ArrayList) photoFolders.get(folder)).add(newsItem);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		return photoFolders;
	}

	/**
	 * The url is used as the subject id in the lookup. The DAOs are created lazily and kept.
	 * Returns null for an empty url, a missing record or any exception.
	 */
	public synchronized SubjectInfo findImage(String url) {
		SubjectInfo subject = null;
		try {
			if(!TextUtils.isEmpty(url)){
				if(this.activityInfoDao == null) {
					this.activityInfoDao = new ActivityInfoDao(this.context);
				}

				SubjectInfo found = this.activityInfoDao.getActivityBySubjectId(url);
				if(found != null) {
					if(this.pictureDao == null){
						this.pictureDao = new PictureDao(this.context);
					}
					found.setMaterialUrls(this.pictureDao.getPictures(found.getId()));
				}
				subject = found;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return subject;
	}

	/**
	 * Returns the images of the default folder: the first folder, or the first
	 * camera folder found after it.
	 */
	public List getFolders() {
		// Stays null when no images exist. The first entry's list is taken, then replaced once by
		// the first later entry named 100MEDIA, camera or dcim (case ignored). For example, with
		// iteration order [Screenshots, Camera, DCIM] the result is Camera's list. HashMap order
		// decides which folder comes first.
		List result = null;
		try {
			HashMap photoFolders = queryImages();
			if (photoFolders.size() == 0) {
				result = null;
			} else {
				String defaultFolder = "100MEDIA";
				boolean setDefaultFolder = true;
				List folders = new ArrayList();
				int itemCurrentNewsCount = 1;
				Iterator iter = photoFolders.entrySet().iterator();
				while (iter.hasNext()) {
					HashMap.Entry entry = (HashMap.Entry) iter.next();
					String folder = (String) entry.getKey();
					ArrayList newsItems = (ArrayList) entry.getValue();
					NewsItem2 newsItem = (NewsItem2) newsItems.get(0);
					String categoryName = newsItem.getSource();
					if (TextUtils.isEmpty(categoryName)) {
						categoryName = newsItem.getTitle();
					}
					MediaFolder folderBean = new MediaFolder(categoryName, folder, newsItems.size(), newsItems);
					folders.add(folderBean);
					if (itemCurrentNewsCount == 1) {
						result = newsItems;
					}
					if ((itemCurrentNewsCount != 1) && (setDefaultFolder) && ((folder.toUpperCase().equals(defaultFolder.toUpperCase())) || (folder.toLowerCase().equals("camera")) || (folder.toLowerCase().equals("dcim")))) {
						setDefaultFolder = false;
						result = newsItems;
					}
					itemCurrentNewsCount++;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public synchronized boolean deleteImage(int id) {
		boolean result = false;
		try {
			// Fresh DAOs replace the cached ones on each call. Pictures are deleted only after the
			// activity row is removed, and the result reflects the picture deletion.
			this.activityInfoDao = new ActivityInfoDao(this.context);
			boolean success = this.activityInfoDao.deleteActivity(id);
			if(success) {
				this.pictureDao = new PictureDao(this.context);
				result = this.pictureDao.deletePictures(id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public synchronized boolean saveImageInfo(String url, int count, int key1, int key2) {
		this.activityInfoDao = new ActivityInfoDao(this.context);
		boolean success;
		// An empty url returns false without touching the database, although the DAO is still
		// created.
		if (TextUtils.isEmpty(url)) {
			success = false;
		} else {
			success = this.activityInfoDao.updateVoteCounts(url, count, key1, key2);
		}
		return success;
	}

	public List getAllFolders() {
		List folders = new ArrayList();
		try {
			HashMap photoFolders = queryImages();
			// Returns null when there are no images, but an empty or partial list when an
			// exception occurs.
			if (photoFolders.size() == 0) {
				folders = null;
			} else {
				Iterator iter = photoFolders.entrySet().iterator();
				while (iter.hasNext()) {
					HashMap.Entry entry = (HashMap.Entry) iter.next();
					String folderKey = (String) entry.getKey();
					ArrayList newsItems = (ArrayList) entry.getValue();
					NewsItem2 newsItem = (NewsItem2) newsItems.get(0);
					String categoryName = newsItem.getSource();
					if (TextUtils.isEmpty(categoryName)) {
						categoryName = newsItem.getTitle();
					}
					MediaFolder folder = new MediaFolder(categoryName, folderKey, newsItems.size(), newsItems);
					folders.add(folder);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return folders;
	}

	public List getImagesInFolder(String s) {
		List images = null;
		Cursor cursor = null;
		// The argument is a file path, and only images in that file's own directory are returned.
		// An empty argument returns null.
		if (TextUtils.isEmpty(s)) {
			return images;
		}
		try {
			images = new ArrayList();
			String parentFolder = new File(s).getParentFile().getAbsolutePath();
			cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "_size"}, "_data like ? and (mime_type=? or mime_type=?)", new String[]{parentFolder + "%", "image/jpeg", "image/png"}, "_id desc");
			while (cursor.moveToNext()) {
				String data = cursor.getString(cursor.getColumnIndex("_data"));
				String folder = data.substring(0, data.lastIndexOf("/"));
				// The LIKE prefix also matches subfolders and sibling names, for example
				// "/sd/DCIM/Camera/b.jpg" or "/sd/DCIM2/c.jpg" for parent "/sd/DCIM", so an exact
				// parent match filters them out.
				if (parentFolder.equals(folder)) {
					long size = cursor.getLong(cursor.getColumnIndex("_size"));
					images.add(new NewsItem2(0, 0, data, "", size, ""));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return images;
	}

}
