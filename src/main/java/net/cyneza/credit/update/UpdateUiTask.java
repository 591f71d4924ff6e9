/*
 * Shows the update prompt from owner.context, titled with owner.appLabel; because it builds a
 * dialog, it must run on the main thread.
 */
package net.cyneza.credit.update;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether to update now. Yes posts the update notice (message 0) and starts the download;
 * no leaves everything as it is.
 */
class UpdateUiTask implements Runnable {
	private final UpdateChecker owner;

	UpdateUiTask(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(owner.context)
				.setTitle(String.format("%s最新版本更新！", owner.appLabel))
				.setMessage("发现新版本，是否现在更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The notice is posted before the download starts, and one AsyncTask
						// instance can be executed only once.
						owner.handler.sendEmptyMessage(0);
						owner.downloadTask.execute();
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
