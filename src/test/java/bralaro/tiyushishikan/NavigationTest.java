/*
 * Drives navigation across tabs: pager page 0 is always the menu tab, and each site opened from a
 * sub-menu gets a new page whose TabFather key counts from 0. TabFather.urlMap maps each key to
 * that tab's back and forward stacks, which the tests read and sometimes push to directly to set
 * up a history.
 */
package bralaro.tiyushishikan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import bralaro.tiyushishikan.model.Menu;
import bralaro.tiyushishikan.pop.IMPopupWindow;

/** Sub-menus, opening sites in tabs, back, forward, refresh and home. */
public class NavigationTest extends AppTest {
	/**
	 * First page of the site that button 0, site 0 opens; back should return to it.
	 */
	private static final String TENCENT = "http://info.3g.qq.com/g/s?sid=Ac8DJdikwn70gGHeEPStWMG3&aid=template&tid=2012_h";

	@Test
	public void eachMenuButtonShowsItsSitesUntilTouchedOutside() {
		int[] siteCounts = {6, 8, 6, 4};
		for (int button = 0; button < 4; button++) {
			PopupWindow popup = tapMenu(button);
			assertTrue(popup.isShowing());
			ListAdapter sites = ((GridView) popup.getContentView().findViewById(R.id.list_menu)).getAdapter();
			assertEquals(siteCounts[button], sites.getCount());
			for (int i = 0; i < sites.getCount(); i++) {
				assertNotNull(((Menu) sites.getItem(i)).getMenuIcon());
				assertNotNull(((Menu) sites.getItem(i)).getMenuText());
			}
			final boolean[] reported = {false};
			((IMPopupWindow) popup).setPopOnDismissListener(() -> reported[0] = true);
			// ACTION_OUTSIDE on the popup's root view stands for a touch outside the popup, which
			// must dismiss it and call the listener set just above.
			popup.getContentView().getRootView().dispatchTouchEvent(
					MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
			assertFalse(popup.isShowing());
			assertTrue(reported[0]);
		}
	}

	@Test
	public void tappingASiteOpensItInANewTab() {
		openSite(1, 3);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(1, pager().getCurrentItem());
		assertEquals(activity.getString(R.string.qiutan_sports), pager().getAdapter().getPageTitle(1));
		assertEquals("http://3g.bet007.com/", loadedUrl());
		assertTrue(activity.findViewById(R.id.btn_refresh).isEnabled());
	}

	@Test
	public void backGoesToThePreviousPageAndForwardReturns() {
		openSite(0, 0);
		follow("http://example.org/a");
		// Back moves example.org/a onto the forward stack and reloads the previous page, which
		// enables forward.
		click(R.id.btn_back);
		assertEquals(TENCENT, loadedUrl());
		assertEquals(Arrays.asList("http://example.org/a"), TabFather.urlMap.get(0).historyFordwardUrls);
		assertTrue(activity.findViewById(R.id.btn_fordward).isEnabled());

		click(R.id.btn_fordward);
		assertEquals("http://example.org/a", loadedUrl());
		assertFalse(activity.findViewById(R.id.btn_fordward).isEnabled());

		activity.onBackPressed();
		idle();
		assertEquals(TENCENT, loadedUrl());
	}

	@Test
	public void backSkipsThePagesItLists() {
		openSite(0, 0);
		Stack<String> history = TabFather.urlMap.get(0).historyUrls;
		// Pushing straight onto the stack fakes visited pages, so the history is now TENCENT, b,
		// znmh.
		history.push("http://example.org/b");
		history.push("http://3g.21cn.com/znmh/");
		// Back drops znmh without keeping it, moves b to the forward stack and lands on TENCENT.
		click(R.id.btn_back);
		assertEquals(Arrays.asList(TENCENT), history);
		assertEquals(Arrays.asList("http://example.org/b"), TabFather.urlMap.get(0).historyFordwardUrls);
		assertEquals(TENCENT, loadedUrl());

		// A listed page right after the first one skips nothing, as nothing would be left to load.
		history.push("http://3g.21cn.com/znmh/");
		click(R.id.btn_back);
		assertEquals(Arrays.asList(TENCENT), history);
		assertEquals(TENCENT, loadedUrl());

		// From the weibo start page back goes to the tab's first page.
		openSite(1, 0);
		history = TabFather.urlMap.get(1).historyUrls;
		history.push("http://example.org/c");
		history.push("http://weibo.cn/pub/");
		click(R.id.btn_back);
		assertEquals(Arrays.asList("http://wap.cctv.com/tiyu/node_180.htm"), history);
		assertEquals(Arrays.asList("http://weibo.cn/pub/"), TabFather.urlMap.get(1).historyFordwardUrls);
	}

	@Test
	public void backWithNoHistoryLeftClosesTheTab() {
		openSite(2, 1);
		// A site tab holding only its first page has nothing to go back to, so back closes it,
		// leaving the menu tab and no histories.
		activity.onBackPressed();
		idle();
		assertEquals(1, pager().getAdapter().getCount());
		assertTrue(TabFather.urlMap.isEmpty());
	}

	@Test
	public void closingTheMiddleTabRenumbersTheOthers() {
		// Three site tabs on pages 1 to 3 with keys 0, 1 and 2: TENCENT, CCTV and the NBA page.
		openSite(0, 0);
		openSite(1, 0);
		openSite(3, 0);
		pager().setCurrentItem(2);
		idle();
		// Closing page 2 (key 1) must move the NBA tab down to page 2 and key 1, keep TENCENT at
		// key 0 and select page 1.
		activity.onBackPressed();
		idle();

		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager().getAdapter();
		assertEquals(3, adapter.getCount());
		assertEquals(1, pager().getCurrentItem());
		assertEquals(0, ((TabFather) adapter.getItem(1)).getKey());
		assertEquals(1, ((TabFather) adapter.getItem(2)).getKey());
		assertEquals(TENCENT, TabFather.urlMap.get(0).historyUrls.peek());
		assertEquals("http://nba.sina.cn/?sid=101&pos=10&vt=4", TabFather.urlMap.get(1).historyUrls.peek());
		assertEquals(2, TabFather.urlMap.size());

		pager().setCurrentItem(2);
		idle();
		// The pages actually attached must show the two remaining sites, not the view of the
		// closed CCTV tab.
		List<String> shown = shownUrls();
		assertTrue(shown.containsAll(Arrays.asList(TENCENT, "http://nba.sina.cn/?sid=101&pos=10&vt=4")));
		assertFalse(shown.contains("http://wap.cctv.com/tiyu/node_180.htm"));

		// A tab opened after the close shows its own site, not the tab that stood there before.
		openSite(2, 4);
		assertTrue(shownUrls().contains("http://touch.fifa.com/"));
	}

	private List<String> shownUrls() {
		List<String> shown = new ArrayList<String>();
		// Only pages the ViewPager keeps attached are its children, so this reads the WebViews
		// near the current page.
		for (int i = 0; i < pager().getChildCount(); i++) {
			WebView web = (WebView) pager().getChildAt(i).findViewById(R.id.webview);
			if (web != null) {
				shown.add(shadowOf(web).getLastLoadedUrl());
			}
		}
		return shown;
	}

	@Test
	public void recreatingTheScreenKeepsItsTabs() {
		openSite(0, 0);
		openSite(1, 0);
		// recreate destroys and rebuilds the activity; the menu tab and both site tabs must come
		// back with their titles.
		activity = controller.recreate().get();
		idle();
		assertEquals(3, pager().getAdapter().getCount());
		assertEquals(activity.getString(R.string.cctv_sports), pager().getAdapter().getPageTitle(2));
	}

	@Test
	public void refreshReloadsTheCurrentPage() {
		openSite(2, 4);
		// Loading straight into the view bypasses the history, so refresh must restore the tab's
		// page rather than the view's last load.
		TabFather.webView.loadUrl("about:blank");
		click(R.id.btn_refresh);
		assertEquals("http://touch.fifa.com/", loadedUrl());
	}

	@Test
	public void homeJumpsToTheMenuTab() {
		openSite(3, 3);
		assertTrue(activity.findViewById(R.id.btn_home).isEnabled());
		click(R.id.btn_home);
		assertEquals(0, pager().getCurrentItem());
		assertFalse(activity.findViewById(R.id.btn_home).isEnabled());
		assertFalse(activity.findViewById(R.id.btn_back).isEnabled());
	}

	@Test
	public void historiesDropDuplicatesAndAreKeptPerTab() {
		// storeBackStack skips a URL already in the stack, so the third call adds nothing;
		// storeFordwardStack does the same, and the title argument lands in titles for that key.
		TabFather.storeBackStack("a", "http://x/1", 0);
		TabFather.storeBackStack("a", "http://x/2", 0);
		TabFather.storeBackStack("a", "http://x/1", 0);
		TabFather.storeFordwardStack("b", "http://y/1", 3);
		TabFather.storeFordwardStack("b", "http://y/1", 3);
		assertEquals(Arrays.asList("http://x/1", "http://x/2"), TabFather.urlMap.get(0).historyUrls);
		assertEquals(Arrays.asList("http://y/1"), TabFather.urlMap.get(3).historyFordwardUrls);
		assertEquals("b", TabFather.urlMap.get(3).titles);
	}
}
