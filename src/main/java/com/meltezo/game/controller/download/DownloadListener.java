package com.meltezo.game.controller.download;

/**
 * Download events, delivered on the main thread while the controller is resumed.
 */
public interface DownloadListener {
	void onDownloadComplete(String packageName);

	void onDownloadStateChange(String packageName, int state);

	void onDownloadError(String packageName, int errorCode);

	void onProgressUpdate(String packageName, long total, long downloaded);
}
