/*
 * Checks whether a newer build is configured and reports through status-bar notifications.
 * checkUpdate compares the installed versionCode with UpdateConfig and, when an update is due,
 * sends message 100 to UpdateHandler, which runs the UI task on the activity's thread. Other
 * handler messages drive the progress, update and install notifications. Every notification uses
 * the id appLabel.hashCode(), so each one replaces the last. Installing goes ahead only for an
 * archive whose package name and signing certificates match the installed app.
 */
package net.cyneza.credit.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import net.cyneza.credit.utils.NetworkUtil;
import net.cyneza.credit.utils.StorageUtil;

public class UpdateChecker extends UpdateBase {

	String updateUrl =

	"http://test.update.example/appscore4/miidiadcore.bin?trackInfoStr=a3fd9fd54beb601cd3454788dd9478a9f7ac75ad85a178c5102f5221e23d64445fa838704dc23a4ecfbcca64f4142afb4d0c7ba96379bd01d3878cae64f3f943c902593df6ea30e3";

	/**
	 * Built during construction with Handler's no-argument constructor, so it binds to the
	 * constructing thread's Looper, which that thread has to have.
	 */
	final Handler handler = new UpdateHandler(this);

	private Runnable uiTask = new UpdateUiTask(this);
	
	AsyncTask downloadTask = new DownloadTask(this);

	Context context;
	ApplicationInfo appInfo;
	private PackageInfo packageInfo;
	String appLabel;
	private NotificationManager notificationManager;
	File apkFile;

	/**
	 * Any failure here is swallowed, leaving every field assigned after the failing call null.
	 */
	public UpdateChecker(Context context) {
		this.context = context;
		try {
			appInfo = context.getApplicationInfo();
			packageInfo = context.getPackageManager().getPackageInfo(
			    context.getPackageName(), 0);
			appLabel = appInfo.loadLabel(context.getPackageManager()).toString();
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		} catch (Exception e) {
		}
	}

	/**
	 * progress is a percentage placed in the text, e.g. 42 is shown as 42%.
	 */
	void showProgressNotification(int progress) {
		int icon = android.R.drawable.stat_sys_download;
		String text = String.format("%s最新版本更新！",appLabel);
		Notification notification = new Notification(icon, text,
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		String text1 = "下载进度:" + progress +"%";
		PendingIntent pendingintent = PendingIntent.getService(context, 0,
				new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		notification.setLatestEventInfo(context, text, text1,
				pendingintent);
		notificationManager.notify(appLabel.hashCode(), notification);
	}

	/**
	 * Certificates are compared as sets, so their order does not matter. A missing archive, no
	 * certificates, a different package name or any exception gives false.
	 */
	private boolean isSignedLikeInstalledPackage(File file) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null) {
				return false;
			}
			if (!context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Besides posting a notification that opens the package installer, it starts the installer at
	 * once; a file failing the signature check gets neither.
	 */
	void showInstallNotification(File file) {
		if (file == null || !isSignedLikeInstalledPackage(file)) {
			return;
		}
		int icon = context.getApplicationInfo().icon;
		String text = String.format("%s最新版本更新！",appLabel);
		Notification notification = new Notification(icon, text, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		String text1 = "点击安装最新版本";
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0,
				intent, Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		notification.setLatestEventInfo(context, text, text1, pendingintent);
		notificationManager.notify(appLabel.hashCode(), notification);
		context.startActivity(intent);
	}

	/**
	 * Uses the same notification id as the others, with the default sound added.
	 */
	final void showUpdateNotification() {
		int icon = context.getApplicationInfo().icon;
		String text = String.format("%s最新版本更新！", appLabel);
		Notification notification = new Notification(icon, text, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		PendingIntent pendingintent = PendingIntent.getService(context, 0,new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		notification.setLatestEventInfo(context, appLabel, text,pendingintent);
		notificationManager.notify(appLabel.hashCode(), notification);
	}

	/**
	 * Runs only when context is an Activity; otherwise the cast fails, the exception is swallowed
	 * and the task never runs.
	 */
	final void runUiTask() {
		try {
			((Activity) context).runOnUiThread(uiTask);
		} catch (Exception e) {
		}
	}

	@Override
	public UpdateResult checkUpdate() {
		UpdateResult result = new UpdateResult(this);
		// Without a network the result gets code -2 before any version check.
		if (!new NetworkUtil(context).isNetworkAvailable()) {
			result.code = -2;
			return result;
		}
		updateUrl = UpdateConfig.updateUrl;
		try {
			// An update is due only when enabled and the remote code is larger: installed 5 with
			// remote "7" qualifies, remote "5" does not. A non-numeric remote code throws and is
			// swallowed, so nothing is signalled and the result keeps its initial code.
			int remoteVersionCode = Integer.parseInt(UpdateConfig.versionCode);
			int versionCode = packageInfo.versionCode;
			boolean needUpdate = UpdateConfig.updateEnabled && versionCode < remoteVersionCode;
			if (needUpdate) {
				apkFile = new File(StorageUtil.getDownloadDir(), appLabel + ".apk");
				// Message 100 reaches runUiTask through UpdateHandler.
				handler.sendEmptyMessage(100);
			}
		} catch (Exception e) {
		}
		return result;
	}
}
