package com.norvarel.jifenqiang.download;

public interface ProgressCallback {
	void onProgress(long bytesDownloaded, long bytesTotal, DownloadTask task);
}
