/*
 * Handles a click that either installs an already downloaded update package or starts downloading
 * it. It uses external storage when that is mounted and the app cache directory otherwise, builds
 * the target path as dir/fileName, and reads the "configVersion" config value. The progress dialog
 * and DownloadThread it creates are stored on fields of the shared UpdateVersionReceiver.
 */
package com.meltezo.game.controller.net.background;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.DownloadThread;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener {
  private final String fileName;
  private final String url;

  private final Context context;
  private UpdateVersionReceiver receiver;

  DownloadClickListener(UpdateVersionReceiver receiver, Context context,
      String name, String url) {
    this.receiver = receiver;
    this.context = context;
    this.fileName = name;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    String dir;
    String sdcardState = Environment.getExternalStorageState();
    new StringBuilder("===================>update").append(sdcardState);
    // External storage is used only when its state is exactly MEDIA_MOUNTED; any other state,
    // read-only included, falls back to the cache directory.
    if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
      dir = Environment.getExternalStorageDirectory().getAbsolutePath();
      new StringBuilder("===================>update Environment").append(dir);
    } else {
      dir = context.getCacheDir().getAbsolutePath();
      new StringBuilder("===================>update CacheDir").append(dir);
    }

    String configVersion = AppUtil.getConfigValue(
        context, "configVersion");

    String path = dir + "/" + fileName;
    File file = new File(path);
    // Installing needs both an existing file and configVersion equal to "1"; an existing file with
    // any other value, or with no value, leads to a fresh download.
    if (file.exists() && "1".equals(configVersion)) {
      // 安装新版本
      AppUtil.installApk(context, path);
    } else {
      receiver.progressDialog = new ProgressDialog(context);
      receiver.progressDialog.setTitle("正在下载");
      receiver.progressDialog
          .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      // With both flags false, neither the back key nor a touch outside can dismiss the dialog
      // while the download runs.
      receiver.progressDialog.setCancelable(false);
      receiver.progressDialog.setCanceledOnTouchOutside(false);
      receiver.progressDialog.show();

      receiver.downloadThread = new DownloadThread(context,
              url, dir, fileName, receiver.progressDialog);

      // configVersion is written as "0" right after the thread starts, which keeps later clicks
      // out of the install branch until the value reads "1" again.
      receiver.downloadThread.start();
      // 标记正在更新
      AppUtil.saveConfig(
          context, "configVersion",  String.valueOf(0));

    }
  }
}
