/*
 * Builds the about dialog in its constructor: the title is the application label, the message is
 * the about_version string filled with the installed version name, and the one button only
 * dismisses the dialog.
 */
package bralaro.tiyushishikan.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import bralaro.tiyushishikan.R;

/** 关于:应用名称和版本 **/
public class AboutAuthor extends AlertDialog {

	public AboutAuthor(Context context) {
		super(context);
		PackageManager pm = context.getPackageManager();
		setTitle(context.getApplicationInfo().loadLabel(pm));
		String version = "";
		// A failed lookup is swallowed, so the dialog still shows, just without a version.
		try {
			version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		setMessage(context.getString(R.string.about_version, version));
		setButton(BUTTON_POSITIVE, context.getString(R.string.exit_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}
}
