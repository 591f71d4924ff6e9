/*
 * Follows links in a site tab through its WebViewClient: an ordinary URL must load, be pushed on
 * the tab's history and show a progress dialog until the page finishes; a video URL goes to an
 * outside player; the _21CN_JIANBAN link only shows a notice; and a load error closes the progress
 * dialog and is reported twice.
 */
package bralaro.tiyushishikan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bralaro.tiyushishikan.util.URLUtil;

/** Following links in a web tab. */
public class BrowsingTest extends AppTest {
	private static final String UEFA = "http://m.uefa.com/";

	@Test
	public void followedLinkIsPushedAndLoadedWithProgress() {
		// Button 2, site 5 opens UEFA as the only site tab, so its history sits under key 0.
		openSite(2, 5);
		follow("http://example.org/news");
		assertEquals("http://example.org/news", loadedUrl());
		assertEquals(Arrays.asList(UEFA, "http://example.org/news"), TabFather.urlMap.get(0).historyUrls);
		// Fetched right after the link is followed, this is the progress dialog that loading the
		// link opened.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		WebView web = TabFather.webView;
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.org/news");
		assertFalse(progress.isShowing());
	}

	@Test
	public void videoLinksGoToAnExternalPlayer() {
		openSite(2, 5);
		follow("http://v.example.org/clip.mp4");
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("http://v.example.org/clip.mp4", player.getDataString());
		// The unchanged history and loaded URL show that the video was handed off and not loaded
		// in the tab.
		assertEquals(Arrays.asList(UEFA), TabFather.urlMap.get(0).historyUrls);
		assertEquals(UEFA, loadedUrl());
	}

	@Test
	public void jianbanLinkShowsANoticeAndLoadsNothing() {
		openSite(2, 5);
		follow(URLUtil._21CN_JIANBAN);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals(activity.getString(R.string.urljianban), shadowOf(notice).getMessage().toString());
		assertEquals(UEFA, loadedUrl());
		assertEquals(1, TabFather.urlMap.get(0).historyUrls.size());
	}

	@Test
	public void loadErrorShowsAToastAndAnErrorDialog() {
		openSite(2, 5);
		follow("http://example.org/missing");
		Dialog progress = ShadowDialog.getLatestDialog();
		WebView web = TabFather.webView;
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the same description must end up in both the
		// toast and the dialog.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED",
				"http://example.org/missing");
		assertFalse(progress.isShowing());
		assertEquals(activity.getString(R.string.urldear) + "net::ERR_NAME_NOT_RESOLVED",
				ShadowToast.getTextOfLatestToast());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals(activity.getString(R.string.urlerror), shadowOf(error).getTitle().toString());
		assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());
	}
}
