/*
 * Reads Java-serialized objects from files under StoragePaths.seriDir and starts writes on new
 * threads through ObjectWriteTask. loadObject returns null when the file is missing or reading
 * fails, logging the exception, so a caller cannot tell those cases from a stored null.
 */
package com.dralelin.news.common.util;

import com.dralelin.news.common.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class FileCache {
	public static Object loadObject(String fileName) {
		Object visableCmd = null;
		String filePath = StoragePaths.seriDir + "/" + fileName;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			if (fileExists(filePath)) {
				fis = new FileInputStream(new File(filePath));
				ois = new ObjectInputStream(fis);
				visableCmd = ois.readObject();
			}
		} catch (Exception e) {
			Logger.info(e.toString());
		} finally {
			try {
				// ois wraps fis and is closed first; fis is then closed as well, which also covers
				// the case where the ObjectInputStream constructor failed after fis was opened.
				if (ois != null) {
					ois.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return visableCmd;
	}

	// write the object in background thread
	public static void saveObjectAsync(Object visableCmd, String filePath) {
		// Each call starts its own thread and returns at once; nothing orders two saves to the
		// same path, and no result or error reaches the caller.
		Thread t = new Thread(new ObjectWriteTask(filePath, visableCmd));
		t.start();
	}

	private static boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}
}
