/*
 * Background half of the update download: doInBackground streams the response into owner.apkFile
 * off the main thread, and onPostExecute hands the result to owner.handler on the main thread.
 * updateUrl, apkFile and handler are all read from the owner, so they must be set before execute.
 */
package net.cyneza.credit.update;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the owner's updateUrl into its apkFile, reporting the percent done as message 1 and
 * the finished file as message 2 (obj null when the download failed).
 */
class DownloadTask extends AsyncTask<Object, Integer, File> {
	private final UpdateChecker owner;

	DownloadTask(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	protected File doInBackground(Object... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(owner.updateUrl).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			int length = connection.getContentLength();
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(owner.apkFile)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					// done is a long so done * 100 cannot overflow; with 50000 bytes expected and
					// 8192 read, percent is 819200 / 50000 = 16, and an unknown length (-1) keeps
					// it at 0.
					int percent = length > 0 ? (int) (done * 100 / length) : 0;
					// Posting only on a change sends at most one message per percent step.
					if (percent != lastPercent) {
						lastPercent = percent;
						owner.handler.obtainMessage(1, percent, 0).sendToTarget();
					}
				}
			}
			return owner.apkFile;
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(File file) {
		owner.handler.obtainMessage(2, file).sendToTarget();
	}
}
