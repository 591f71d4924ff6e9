/*
 * Stand-in for the ad SDK's entry point (net.cyneza.credit). No id or key is checked and nothing
 * is sent anywhere: init keeps the context and starts the SDK's update check, and the feedback
 * screen is a plain dialog.
 */
package net.cyneza.credit;

import android.app.AlertDialog;
import android.content.Context;

import net.cyneza.credit.update.UpdateChecker;

public class CynezaCredit {
	private static Context context;

	public static void init(Context context, String productId, String productKey, boolean debug) {
		CynezaCredit.context = context;
		new UpdateChecker(context).checkUpdate();
	}

	public static void showAppFeedback() {
		new AlertDialog.Builder(context).setTitle("意见反馈").setPositiveButton("关闭", null).show();
	}
}
