/*
 * Stands apart from AppTest and checks the first screen after a launcher-style start: the menu tab
 * is current and titled, its grid lays out the four sport buttons with text and icon, exit is
 * enabled while back, refresh, forward and home are not, and the indicator and ad banner are
 * visible. It then draws the window into a bitmap and writes it out as a PNG.
 */
package bralaro.tiyushishikan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import bralaro.tiyushishikan.model.Menu;

/**
 * The app's start as the README gives it: HomeActivity launched as the launcher
 * launches it; the window is saved as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startShowsTheMenuTab() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("bralaro.tiyushishikan", HomeActivity.class.getName());
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(activity.getString(R.string.menu_title), pager.getAdapter().getPageTitle(0));
		GridView grid = (GridView) activity.findViewById(R.id.main_menu);
		int[] names = {R.string.menu_aoyun, R.string.menu_sports, R.string.menu_football, R.string.menu_basketball};
		// getChildCount counts only the views the grid has laid out, so this also shows that all
		// four buttons are on screen.
		assertEquals(4, grid.getChildCount());
		for (int i = 0; i < 4; i++) {
			Menu button = (Menu) grid.getAdapter().getItem(i);
			assertEquals(activity.getString(names[i]), button.getMenuText());
			assertNotNull(button.getMenuIcon());
		}
		assertTrue(activity.findViewById(R.id.btn_exit).isEnabled());
		for (int id : new int[] {R.id.btn_back, R.id.btn_refresh, R.id.btn_fordward, R.id.btn_home}) {
			assertFalse(activity.findViewById(id).isEnabled());
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

		View window = activity.getWindow().getDecorView();
		// NATIVE graphics mode is what lets draw put real pixels into this bitmap.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, and FileOutputStream throws if target is
		// missing there.
		try (FileOutputStream png = new FileOutputStream("target/home.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}
