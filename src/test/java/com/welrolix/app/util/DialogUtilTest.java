package com.welrolix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.welrolix.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
	private final List<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received.add(Message.obtain(msg));
		}
	};
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void confirmButtonsSendTheirWhatAndClose() {
		LoadingDialog dialog = DialogUtil.showConfirmDialog(activity, handler, "提示", "是否马上充值？", "充值", "返回", 3,
				Dialog.BUTTON_NEGATIVE);
		dialog.findViewById(R.id.dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(3, received.get(0).what);

		DialogUtil.showConfirmDialog(activity, handler, "找回密码", "发送到手机？", 101, 102)
				.findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(102, received.get(1).what);
	}

	@Test
	public void choiceSendsTheChosenRow() {
		LoadingDialog dialog = DialogUtil.showChoiceDialog(activity, handler, "请选择您要购买的次数",
				new String[] { "1次", "10次" });
		ListView list = dialog.getListView();
		shadowOf(list).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, received.get(0).what);
		assertEquals(1, received.get(0).arg1);
	}
}
