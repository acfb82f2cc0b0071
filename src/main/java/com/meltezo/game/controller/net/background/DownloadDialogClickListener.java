/*
 * Makes the same install-or-download decision for a button inside an UpdateDialog, after first
 * dismissing that dialog. It chooses external storage or the cache directory and installs
 * dir/fileName when the file exists and configVersion is "1". Otherwise it shows a horizontal
 * progress dialog, starts a DownloadThread writing to that directory, stores both on the receiver
 * and writes configVersion "0".
 */
package com.meltezo.game.controller.net.background;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.meltezo.game.ui.dialog.UpdateDialog;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.DownloadThread;

import java.io.File;

final class DownloadDialogClickListener implements View.OnClickListener {
  private final UpdateDialog dialog;
  private final String fileName;
  private final String url;

  private final Context context;
  private UpdateVersionReceiver receiver;

  DownloadDialogClickListener(UpdateVersionReceiver receiver,
      UpdateDialog dialog, Context context, String fileName, String url) {
    this.receiver = receiver;
    this.dialog = dialog;
    this.context = context;
    this.fileName = fileName;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    String dir;
    // The update dialog is dismissed before either branch, so it closes whether installation or a
    // download follows.
    dialog.dismiss();
    String sdcardState = Environment.getExternalStorageState();
    new StringBuilder("===================>update").append(sdcardState);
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
    // An existing file is installed only when configVersion is "1"; any other value, or none,
    // downloads the file again into the same path.
    if (file.exists() && "1".equals(configVersion)) {
      // 安装新版本
      AppUtil.installApk(context, path);
    } else {
      receiver.progressDialog = new ProgressDialog(context);
      receiver.progressDialog.setTitle("正在下载");
      receiver.progressDialog
          .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

      // Unlike DownloadClickListener, this progress dialog keeps the default cancelable settings,
      // so the user can dismiss it.
      receiver.progressDialog.show();

      receiver.downloadThread = new DownloadThread(context,
              url, dir, fileName, receiver.progressDialog);

      receiver.downloadThread.start();
      // 标记正在更新
      AppUtil.saveConfig(context, "configVersion",
          String.valueOf(0));

    }
  }
}
