/*
 * Runs the update flow end to end against a local HTTP server: configure serves a 50000-byte
 * archive, points UpdateConfig at it with version 2 and updates on, and makes AsyncTask work
 * synchronous, all before HomeActivity starts. The tests then accept or decline the offer and
 * check the file, the update notification, whether the installer starts, and the result without a
 * network.
 */
package net.cyneza.credit.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import bralaro.tiyushishikan.AppTest;

/** The update check that the app's start runs, against an archive served on 127.0.0.1. */
public class UpdateCheckerTest extends AppTest {
	/**
	 * Filled with 7s in configure and compared byte for byte with the downloaded file.
	 */
	private final byte[] archive = new byte[50000];
	private HttpServer server;

	@Override
	protected void configure() throws Exception {
		Arrays.fill(archive, (byte) 7);
		// Port 0 lets the system pick a free port, which is read back below to build the update
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			// Sending the exact length lets DownloadTask work out percentages, so progress ends at
			// 100.
			exchange.sendResponseHeaders(200, archive.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(archive);
			}
		});
		server.start();
		UpdateConfig.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
		UpdateConfig.versionCode = "2";
		UpdateConfig.updateEnabled = true;
		// Runs AsyncTask background work inline on the calling thread, so pressing update
		// downloads at once and idle then delivers the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stop() {
		server.stop(0);
		// Resets the statics so that later tests do not start with an update on offer.
		UpdateConfig.updateEnabled = false;
		UpdateConfig.versionCode = "0";
	}

	private File apkFile() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "体育门户.apk");
	}

	/** Signs the installed app with one signer and the downloaded archive with another. */
	private void sign(String installed, String archived) {
		// The archive info is tied to the expected apk path, and the installed package gets its
		// own signer, so each test picks matching or differing signers.
		PackageInfo archiveInfo = new PackageInfo();
		archiveInfo.packageName = activity.getPackageName();
		archiveInfo.signatures = new Signature[] {new Signature(archived)};
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apkFile().getPath(), archiveInfo);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] {new Signature(installed)};
	}

	/** The app's one update notification, which each notice replaces. */
	private Notification notification() {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification("体育门户".hashCode());
	}

	private CharSequence notificationText() {
		return notification().extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	private void acceptUpdate() {
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void newerVersionIsDownloadedAndItsInstallerOpened() throws Exception {
		sign("0102", "0102");
		acceptUpdate();
		assertArrayEquals(archive, Files.readAllBytes(apkFile().toPath()));
		assertEquals("点击安装最新版本", notificationText().toString());
		Intent installer = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(apkFile().getPath(), installer.getData().getPath());
	}

	@Test
	public void archiveFromAnotherSignerIsNeitherOfferedNorOpened() {
		sign("0102", "0a0b");
		acceptUpdate();
		assertTrue(apkFile().exists());
		// The last progress notice stays, and 50000 of 50000 bytes gives 100%; with differing
		// signers no installer starts.
		assertEquals("下载进度:100%", notificationText().toString());
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}

	@Test
	public void declinedOrNotNewerOffersNothing() {
		// The offer is already showing because the app's start ran the check after configure
		// raised versionCode to 2.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(apkFile().exists());
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		UpdateConfig.versionCode = "1";
		// A second check with versionCode 1 must not offer again, so the newest dialog is still
		// the declined one.
		new UpdateChecker(activity).checkUpdate();
		idle();
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateNoticeHasAnIconWhenTheLabelIsLiteral() {
		// labelRes 0 and a nonLocalizedLabel give a literal label with no resource behind it; the
		// notice must still get a non-zero icon.
		activity.getApplicationInfo().labelRes = 0;
		activity.getApplicationInfo().nonLocalizedLabel = "体育门户";
		new UpdateChecker(activity).showUpdateNotification();
		assertNotEquals(0, notification().icon);
	}

	@Test
	public void withoutNetworkTheResultIsMinusTwo() {
		assertEquals(0, new UpdateChecker(activity).checkUpdate().code);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info makes the same check report -2 instead of 0.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(-2, new UpdateChecker(activity).checkUpdate().code);
	}
}
