/*
 * A click on the download manager screen opens JiFenQiangActivity on top of it; the download
 * manager activity is not finished, so it stays in the back stack.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class OpenWallClickListener2 implements View.OnClickListener {
    final DownloadManagerActivity activity;

    OpenWallClickListener2(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, JiFenQiangActivity.class);
        activity.startActivity(intent);
    }
}
