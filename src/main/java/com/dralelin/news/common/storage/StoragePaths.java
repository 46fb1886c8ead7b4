/*
 * Builds fixed file-system paths once, when the class loads, by appending fixed names to the
 * external storage root, and every other path sits under appDir. Only strings are built here, so
 * nothing creates the directories. The icon, icon data and activity image entries name files
 * rather than directories.
 */
package com.dralelin.news.common.storage;

import android.os.Environment;

public class StoragePaths {
	public static final String externalRoot; // 外存根目录
	public static final String appDir; // 应用程序目录, 应用程序相关的文件均存放在这个目录下
	public static final String imageDir; // 图片目录
	public static final String seriDir; // 序列化数据
    public static final String privateMsgDir; // 私信缓存
    public static final String updateDir; // 升级文件缓存目录
    public static final String iconPath; // 应用图标
    public static final String iconDataPath;
    public static final String activityImagePath;
    public static final String videoDir; // 视频文件缓存目录
	
	static {
		externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

		appDir = externalRoot + "/dralelin_news";

		imageDir = appDir + "/images";

		seriDir = appDir + "/news_seri";
        
        privateMsgDir = appDir + "/news_private_msg";
        
        updateDir = appDir + "/update";

        iconPath = appDir + "/icon.png";

        iconDataPath = appDir + "/icon.DAT";

        activityImagePath = appDir + "/activity.png";

        videoDir=appDir+"/video";
	}

}
