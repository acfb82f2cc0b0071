package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.call.HostPhone;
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
	private HostPhone phone;
	private ContactsBackUpApp app;

	@Before
	public void open() {
		phone = HostPhone.install().contact(1, "张三", "13800000001").contact(2, "李四", "13800000002");
		String number = "1370060010" + phones++;
		Intent tile = Screens.tile(number, "通讯备份");
		account = AccountPart.find(number).nickname;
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

		app.getContentResolver().delete(Phone.CONTENT_URI, Phone.NUMBER + "=?", new String[] { "13800000001" });
		restore();
		Idle.until(() -> result().equals("恭喜您，您的通讯录恢复成功！"));
		assertEquals("2", text(R.id.local_count));
		assertEquals("张三", phone.name("13800000001"));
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
		phone.gate = new java.util.concurrent.CountDownLatch(1);
		restore();
		Idle.until(() -> app.restoreTask != null);
		app.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		phone.gate.countDown();
		phone.gate = null;
		Idle.until(() -> Thread.getAllStackTraces().values().stream().noneMatch(trace -> java.util.Arrays.stream(trace)
				.anyMatch(frame -> frame.getClassName().equals(ContactsRestoreTask.class.getName()))));
		assertFalse(app.progressDialog.isShowing());
		assertEquals("王五", phone.name("13800000003"));
		assertNull(phone.name("13800000004"));
	}
}
