package com.welrolix.app.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.util.ContactsRestoreTask;

import sqw.max.net.BackupResult;
import sqw.max.net.ContactCountRequest;
import sqw.max.net.ContactRequest;

/**
 * 通讯备份: the phone's and the server's contact counts; backs the contacts up or, once confirmed,
 * restores the backup, with a progress dialog that the back key stops.
 */
public class ContactsBackUpApp extends Activity implements View.OnClickListener, DialogInterface.OnDismissListener {
	AlertDialog confirmDialog;
	AlertDialog resultDialog;
	Dialog progressDialog;
	TextView titleText;
	TextView serverCountText;
	TextView localCountText;
	Button actionButton;
	View tipView;
	ProgressBar progressView;
	boolean confirmed;
	boolean stopped;
	int restoreCount;
	Handler handler = new ContactsBackupHandler(this);
	BackupResult backupTask;
	ContactsRestoreTask restoreTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_contacts_backup);
		((TextView) findViewById(R.id.tv_title)).setText("通讯备份");
		for (int id : new int[] { R.id.title_bar_left_layout, R.id.backup_btn, R.id.restore_btn }) {
			findViewById(id).setOnClickListener(this);
		}
		localCountText = (TextView) findViewById(R.id.local_count);
		serverCountText = (TextView) findViewById(R.id.server_count);
		localCountText.setText(String.valueOf(getLocalContactCount()));
		progressDialog = new Dialog(this);
		progressDialog.setContentView(R.layout.sys_contacts_progress);
		progressDialog.setOnKeyListener(new ContactsBackUpKeyListener(this));
		progressDialog.setOnDismissListener(this);
		titleText = (TextView) progressDialog.findViewById(R.id.backup_title);
		tipView = progressDialog.findViewById(R.id.backup_tip);
		progressView = (ProgressBar) progressDialog.findViewById(R.id.backup_progress);
		resultDialog = new AlertDialog.Builder(this).setMessage("").setPositiveButton("确定", null).create();
		confirmDialog = new AlertDialog.Builder(this).setTitle("恢复通讯录").setMessage("确定把网络备份的联系人恢复到本机吗？")
				.setPositiveButton("确定", new ContactsBackUpConfirmListener(this)).setNegativeButton("取消", null).create();
		confirmDialog.setOnDismissListener(this);
		new Thread(new ContactCountRequest(handler)).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_layout) {
			finish();
			return;
		}
		actionButton = (Button) v;
		titleText.setText(v.getId() == R.id.backup_btn ? "备份通讯录" : "恢复通讯录");
		if (v.getId() == R.id.restore_btn) {
			confirmed = false;
			confirmDialog.show();
			return;
		}
		showProgress(false);
		backupTask = new BackupResult(handler, getContentResolver());
		new Thread(backupTask).start();
	}

	/** A closed confirmation starts the restore if it was confirmed; a closed progress stops. */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog != confirmDialog) {
			stopped = true;
		} else if (confirmed) {
			showProgress(true);
			new Thread(new ContactRequest(handler)).start();
		}
	}

	private void showProgress(boolean restore) {
		stopped = false;
		tipView.setVisibility(restore ? View.VISIBLE : View.GONE);
		progressView.setVisibility(restore ? View.GONE : View.VISIBLE);
		progressView.setProgress(0);
		progressDialog.show();
	}

	/** The contacts on the phone. */
	int getLocalContactCount() {
		Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		int count = cursor == null ? 0 : cursor.getCount();
		if (cursor != null) {
			cursor.close();
		}
		return count;
	}
}
