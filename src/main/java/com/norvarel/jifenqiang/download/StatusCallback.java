package com.norvarel.jifenqiang.download;

public interface StatusCallback {
	void onStatusChanged(DownloadTask task);
}
