package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.util.ContactsRestoreTask;
import com.welrolix.app.R;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.SysPart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactsBackupTest {
	private static int phones;
	private String account;
	private ContactsBackUpApp app;

	@Before
	public void open() {
		SysTestSupport.Contacts.rows.clear();
		SysTestSupport.Contacts.rows.add(new String[] { "张三", "13800000001" });
		SysTestSupport.Contacts.rows.add(new String[] { "李四", "13800000002" });
		Robolectric.setupContentProvider(SysTestSupport.Contacts.class, ContactsContract.AUTHORITY);
		String phone = "1370060010" + phones++;
		Intent tile = SysTestSupport.tile(phone, "通讯备份");
		account = AccountPart.find(phone).nickname;
		app = Robolectric.buildActivity(ContactsBackUpApp.class, tile).setup().get();
		Idle.until(() -> text(R.id.server_count).equals("0"));
		assertEquals("2", text(R.id.local_count));
	}

	private String text(int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	private String result() {
		return shadowOf(app.resultDialog).getMessage().toString();
	}

	private void restore() {
		app.findViewById(R.id.restore_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		while (!app.progressDialog.isShowing()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void backsUpThenRestoresOnAPhoneWithoutThem() {
		app.findViewById(R.id.backup_btn).performClick();
		Idle.until(() -> text(R.id.server_count).equals("2"));
		assertEquals("恭喜您，您的通讯录已经备份成功了，您再也不用担心丢失联系人啦！", result());
		assertEquals("李四", SysPart.backups.get(account).get(1)[0]);

		SysTestSupport.Contacts.rows.remove(0);
		restore();
		Idle.until(() -> result().equals("恭喜您，您的通讯录恢复成功！"));
		assertEquals("2", text(R.id.local_count));
		assertEquals("13800000001", SysTestSupport.Contacts.rows.get(1)[1]);
		assertFalse(app.progressDialog.isShowing());
	}

	@Test
	public void restoreOnAnAccountWithoutBackupShowsTheServersWord() {
		restore();
		Idle.until(() -> app.resultDialog.isShowing());
		assertEquals("您还没有备份过通讯录", result());
		assertFalse(app.progressDialog.isShowing());
	}

	@Test
	public void backStopsTheRestore() {
		SysPart.backups.put(account, java.util.Arrays.asList(new String[] { "王五", "13800000003" },
				new String[] { "赵六", "13800000004" }));
		SysTestSupport.Contacts.gate = new java.util.concurrent.CountDownLatch(1);
		restore();
		Idle.until(() -> app.restoreTask != null);
		app.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SysTestSupport.Contacts.gate.countDown();
		SysTestSupport.Contacts.gate = null;
		Idle.until(() -> Thread.getAllStackTraces().values().stream().noneMatch(trace -> java.util.Arrays.stream(trace)
				.anyMatch(frame -> frame.getClassName().equals(ContactsRestoreTask.class.getName()))));
		assertFalse(app.progressDialog.isShowing());
		assertEquals(3, SysTestSupport.Contacts.rows.size());
	}
}
