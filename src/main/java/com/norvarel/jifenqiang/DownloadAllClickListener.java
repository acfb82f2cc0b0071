/*
 * Calls startDownloads on JiFenQiangSDK.wallAdapter, then dismisses the dialog that holds the
 * button, even if nothing was queued.
 */
package com.norvarel.jifenqiang;

import android.app.Dialog;
import android.view.View;

import com.welrolix.app.Logger;

final class DownloadAllClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DownloadAllClickListener(Dialog dialog2) {
        dialog = dialog2;
    }

    public final void onClick(View view) {
        Logger.info("一键下载...");
        JiFenQiangSDK.wallAdapter.startDownloads();
        dialog.dismiss();
    }
}
