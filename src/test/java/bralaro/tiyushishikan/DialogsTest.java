/*
 * Checks the app's dialogs and ad banner: exit is offered from the toolbar button, the options
 * menu and back on the menu tab, where cancel leaves the process alive and OK kills it; about is
 * an AboutAuthor showing name and version; feedback shows its dialog; and a click hides the
 * banner.
 */
package bralaro.tiyushishikan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import bralaro.tiyushishikan.pop.AboutAuthor;

/** Exit, about, feedback and the ad banner. */
public class DialogsTest extends AppTest {

	/**
	 * Fails unless the newest alert is showing the exit question, then returns it for the caller
	 * to press or dismiss.
	 */
	private AlertDialog exitDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.exit_message), shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void exitIsAskedFromToolbarOptionsMenuAndBackOnTheMenuTab() {
		click(R.id.btn_exit);
		// Dismissing between routes means each later check sees the dialog that route opened, not
		// a leftover.
		exitDialog().dismiss();
		shadowOf(activity).clickMenuItem(R.id.opt_exit);
		exitDialog().dismiss();
		// With only the menu tab open, back asks to exit instead of navigating.
		activity.onBackPressed();
		exitDialog();
	}

	@Test
	public void exitCancelClosesTheDialogAndOkEndsTheProcess() {
		click(R.id.btn_exit);
		AlertDialog dialog = exitDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// wasKilled tells whether Process.killProcess was called for this pid, which only OK may
		// do.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		click(R.id.btn_exit);
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aboutShowsTheAppNameAndVersion() {
		assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.opt_about));
		shadowOf(activity).clickMenuItem(R.id.opt_about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about instanceof AboutAuthor);
		assertTrue(about.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().contains("1.0"));
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(about.isShowing());
	}

	@Test
	public void feedbackShowsTheFeedbackDialog() {
		shadowOf(activity).clickMenuItem(R.id.opt_yijian);
		AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(feedback.isShowing());
		assertEquals("意见反馈", shadowOf(feedback).getTitle().toString());
	}

	@Test
	public void clickOnTheAdBannerHidesIt() {
		View banner = activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		click(R.id.adView);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
