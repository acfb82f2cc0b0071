/*
 * Turns worker-thread messages into changes on ContactsBackUpApp's screen, reading and writing
 * that app's fields directly: dialogs, the action button, the count labels and the running backup
 * or restore task. A successful backup starts a ContactCountRequest on a new thread, and a count
 * reply fills the server count label. A successful contact download switches the button to restore
 * mode and starts a ContactsRestoreTask over the downloaded list. The button's text serves as the
 * shared mode flag: an interruption reads it to choose which task to halt and which message to
 * show.
 */
package com.welrolix.app.sys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.util.ContactsRestoreTask;

import java.util.List;

import sqw.max.net.BackupResult;
import sqw.max.net.ContactCountRequest;
import sqw.max.net.ContactRequest;

///通讯录备份处理类
final class ContactsBackupHandler extends Handler {
    final ContactsBackUpApp app;

    /**
     * Uses the no-argument Handler constructor, so it must be built on a thread that has a Looper.
     */
    ContactsBackupHandler(final ContactsBackUpApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 2 and 100 both set the progress bar to msg.arg1, but only while the progress
            // dialog is showing, so ticks that arrive after a dismiss are dropped.
            case 2:
                if (app.progressDialog.isShowing()) {
                    app.progressView.setProgress(msg.arg1);
                }
                break;
            case 100:// 更新进度条
                if (app.progressDialog.isShowing()) {
                    app.progressView.setProgress(msg.arg1);
                }
                break;
            case 4368:
                // Download replies are ignored once app.stopped is true, so no restore thread is
                // started then.
                if (!app.stopped) {
                    try {
                        // The cast and all later steps sit inside the try block, so a wrong
                        // payload type or a failing view call is only printed.
                        ContactRequest contactRequest = (ContactRequest) msg.obj;
                        if (contactRequest.isSuccess()) {
                            List list = contactRequest.buildUrl();
                            app.restoreCount = list.size();
                            // This text matters later: case 102 compares the button text with the
                            // backup label to decide whether to cancel the backup or stop the
                            // restore.
                            app.actionButton.setText("恢复联系人");
                            app.tipView.setVisibility(View.GONE);
                            app.progressView.setVisibility(View.VISIBLE);
                            com.welrolix.app.Logger.debug("hbContactInfos", "The size for download contacts is ==> " + app.restoreCount);
                            // The task is kept in app.restoreTask so that case 102 can call stop()
                            // on it.
                            app.restoreTask = new ContactsRestoreTask(app, app.handler, list);
                            new Thread(app.restoreTask).start();
                        } else {
                            app.resultDialog.setTitle("提示");
                            app.resultDialog.setMessage(contactRequest.getErrorMessage());
                            app.resultDialog.show();
                            if (app.progressDialog.isShowing()) {
                                app.progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Unlike case 4368, backup results are handled even when app.stopped is set.
            case 4352:
                try {
                    BackupResult backupResult = (BackupResult) msg.obj;
                    if (backupResult.isSuccess()) {
                        if (app.progressDialog.isShowing())
                            app.progressDialog.dismiss();
                        app.resultDialog.setTitle("备份成功");
                        app.resultDialog.setMessage("恭喜您，您的通讯录已经备份成功了，您再也不用担心丢失联系人啦！");
                        app.resultDialog.show();
                        // After a successful backup, the server count is requested again on a new
                        // thread.
                        new Thread(new ContactCountRequest(app.handler)).start();
                    } else {
                        app.resultDialog.setTitle("提示");
                        app.resultDialog.setMessage(backupResult.getErrorMessage());
                        app.resultDialog.show();
                        if (app.progressDialog.isShowing())
                            app.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Interruption: if the progress dialog is still up, the task matching the button's
            // mode is halted before the dialog closes. The local count label is then reloaded so
            // it shows what the interrupted run left.
            case 102:
                try {
                    if (app.progressDialog.isShowing()) {
                        if (app.actionButton.getText().toString().equals("备份通讯录"))
                            app.backupTask.cancel();
                        else {
                            app.restoreTask.stop();
                        }
                        app.progressDialog.dismiss();
                    }
                    if (app.actionButton.getText().toString().equals("备份通讯录"))
                        app.resultDialog.setMessage("备份中断，网络联系人资料不齐，稍后请备份完整！");
                    else {
                        app.resultDialog.setMessage("恢复中断，网络联系人下载到本地的资料不齐，稍后请恢复完整！");
                    }
                    app.resultDialog.setTitle("提示");
                    app.resultDialog.show();
                    app.localCountText.setText((new StringBuilder(String.valueOf(app.getLocalContactCount()))).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4448:
                ContactCountRequest contactCountRequest = (ContactCountRequest) msg.obj;
                if (contactCountRequest.isSuccess()) {
                    int result = contactCountRequest.buildUrl();
                    StringBuilder sb = new StringBuilder(String.valueOf(result));
                    app.serverCountText.setText(sb.toString());
                } else {
                    // A failed count request shows 未知 (unknown); on success the int from
                    // buildUrl() is shown as text, so 120 becomes "120".
                    app.serverCountText.setText("未知");
                }
                break;
            // Restore finished: shows the success dialog, closes the progress dialog and reloads
            // the local contact count into its label.
            case 1:
                try {
                    app.resultDialog.setTitle("提示");
                    app.resultDialog.setMessage("恭喜您，您的通讯录恢复成功！");
                    app.resultDialog.show();
                    app.progressDialog.dismiss();
                    String result = new StringBuilder(String.valueOf(app.getLocalContactCount())).toString();
                    app.localCountText.setText(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
