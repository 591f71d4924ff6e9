/*
 * Maps message codes to UpdateChecker actions: 0 posts the update notice, 1 shows progress with
 * arg1 as percent, 2 offers install with obj as the File, and 100 runs the UI task; other codes
 * are ignored.
 */
package net.cyneza.credit.update;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class UpdateHandler extends Handler {
	final UpdateChecker owner;

	UpdateHandler(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			owner.showProgressNotification(message.arg1);
			break;
		case 2:
			owner.showInstallNotification((File) message.obj);
			break;
		case 100:
			owner.runUiTask();
			break;
		case 0:
			owner.showUpdateNotification();
			break;
		}
	}
}
