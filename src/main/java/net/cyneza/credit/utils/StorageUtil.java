/*
 * Gives the public Downloads folder on external storage; mkdirs does nothing when the folder
 * already exists.
 */
package net.cyneza.credit.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtil {
	/** The download folder on external storage, made when missing. */
	public static File getDownloadDir() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		return dir;
	}
}
