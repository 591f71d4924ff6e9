/*
 * These are mutable statics, so the last write wins for every reader; the update tests set them
 * before the app starts.
 */
package net.cyneza.credit.update;

/**
 * The update server's answer: where the new archive is, its version code (a string, as sent) and
 * whether updates are offered at all. Off until an answer sets it.
 */
public class UpdateConfig {
	public static String updateUrl = "";
	public static String versionCode = "0";
	public static boolean updateEnabled = false;
}
