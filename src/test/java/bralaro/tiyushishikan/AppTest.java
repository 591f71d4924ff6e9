/*
 * Base for the app's Robolectric tests: before each test it empties HomeActivity's static tab list
 * and TabFather's shared history map and WebView, lets a subclass prepare through configure, then
 * starts a fresh HomeActivity. Each helper acts as a user would and then drains the main looper,
 * so posted work has run before the test checks anything.
 */
package bralaro.tiyushishikan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts HomeActivity afresh for each test; the tab list and the histories are static. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<HomeActivity> controller;
	protected HomeActivity activity;

	@Before
	public void start() throws Exception {
		// fragments is private and static, so reflection is the way to empty it; otherwise tabs
		// from an earlier test would carry over.
		Field fragments = HomeActivity.class.getDeclaredField("fragments");
		fragments.setAccessible(true);
		((List<?>) fragments.get(null)).clear();
		TabFather.urlMap.clear();
		TabFather.webView = null;
		// configure runs before the activity is built, so whatever it sets is in place during
		// onCreate.
		configure();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** Runs before the app starts. */
	protected void configure() throws Exception {
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	/** Taps a main-menu button and returns the popup it shows. */
	protected PopupWindow tapMenu(int button) {
		GridView grid = (GridView) activity.findViewById(R.id.main_menu);
		grid.performItemClick(grid.getChildAt(button), button, button);
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Goes home, opens a sub-menu and taps one of its sites. */
	protected void openSite(int button, int site) {
		click(R.id.btn_home);
		GridView list = (GridView) tapMenu(button).getContentView().findViewById(R.id.list_menu);
		list.performItemClick(list.getChildAt(site), site, site);
		idle();
	}

	protected String loadedUrl() {
		return shadowOf(TabFather.webView).getLastLoadedUrl();
	}

	/** A link followed in the current page. */
	protected void follow(String url) {
		WebView web = TabFather.webView;
		// Calls the page's WebViewClient directly, as the WebView does for a tapped link, so the
		// app's own rules decide what happens.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		idle();
	}
}
