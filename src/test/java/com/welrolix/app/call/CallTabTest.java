package com.welrolix.app.call;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.sys.SaveMoneyAssistant;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.tools.RecordManager;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.CallPart;
import com.welrolix.stub.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.HandbbRecordUtil;

/** The "call" tab: keypad, call-back, records, contacts, favourites. */
@RunWith(RobolectricTestRunner.class)
public class CallTabTest {
	private static int phones = (int) (System.nanoTime() % 10000000);
	private HostPhone phone;
	private HBMainScreen screen;
	private MaxVoipDialPanel tab;
	private final List<ActivityController<HBCallBackView>> callScreens = new ArrayList<ActivityController<HBCallBackView>>();

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		// a fresh start of the program: no contacts or records loaded yet
		for (Class<?> type : new Class<?>[] { ContactManager.class, RecordManager.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		phone = HostPhone.install().contact(1, "张三", "13800138000").contact(2, "李四", "13900139000")
				.call("13800138000", CallLog.Calls.OUTGOING_TYPE, 5).call("13800138000", CallLog.Calls.INCOMING_TYPE, 60)
				.call("01012345678", CallLog.Calls.MISSED_TYPE, 30);
		// the ring tone the call-back screen plays while it waits
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_RINGTONE_URI),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static AccountPart.Account logIn(double balance) {
		AccountPart.Account account = TestAccount.logIn("136" + (phones++ % 100000000));
		account.balance = balance;
		return account;
	}

	/** The "call" tab of the main screen, once the contacts and records are loaded. */
	private void openCallTab() {
		screen = Robolectric.setupActivity(HBMainScreen.class);
		tab = (MaxVoipDialPanel) screen.getSupportFragmentManager().findFragmentByTag("call");
		Idle.until(() -> tab.contactAdapter.getCount() == 2 && tab.matchContacts.size() == 2
				&& tab.recordAdapter.getCount() == 2);
	}

	private View view(int id) {
		return tab.getView().findViewById(id);
	}

	private void press(String keys) {
		String digits = "123456789*0#";
		int[] ids = { R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout, R.id.five_layout,
				R.id.six_layout, R.id.seven_layout, R.id.eight_layout, R.id.nine_layout, R.id.mi_layout,
				R.id.zero_layout, R.id.jing_layout };
		for (char key : keys.toCharArray()) {
			view(ids[digits.indexOf(key)]).performClick();
		}
	}

	/** Opens the call-back screen with the Intent the tab sent. */
	private HBCallBackView callBack() {
		ActivityController<HBCallBackView> controller = Robolectric.buildActivity(HBCallBackView.class, next()).setup();
		callScreens.add(controller);
		return controller.get();
	}

	@After
	public void closeCallScreens() {
		for (ActivityController<HBCallBackView> controller : callScreens) {
			controller.destroy();
		}
	}

	/** Lets the time pass (idleFor would never end while a call screen's progress timer posts). */
	private static void later(Duration time) {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSystemClock.advanceBy(time);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows the list shows, laid out. */
	private static View row(ListView list, int index) {
		later(Duration.ofMillis(100));
		return list.getChildAt(index);
	}

	private Intent next() {
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void keypadSearchesContactsAndCallsBack() {
		logIn(10);
		openCallTab();
		View callTab = screen.findViewById(R.id.call_layout);
		callTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.INVISIBLE, MaxVoipDialPanel.panelView.getVisibility());
		callTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.VISIBLE, tab.dialPanel.getVisibility());
		press("97");
		Idle.until(() -> tab.searchAdapter.getCount() == 1);
		assertEquals(View.VISIBLE, view(R.id.search_layout).getVisibility());
		View row = row((ListView) view(R.id.search_list), 0);
		assertEquals("张三", text(row, R.id.name));
		assertEquals("13800138000", text(row, R.id.phone));

		view(R.id.delAll).performClick();
		press("1234567890123456789012345");
		assertEquals(24, tab.numberInput.length());
		assertEquals("输入的号码过长", dialogText());

		view(R.id.delAll).performClick();
		press("139001390000");
		view(R.id.delBtn).performClick();
		view(R.id.callBtn).performClick();
		Intent call = next();
		assertEquals("13900139000", call.getStringExtra("PHONE"));
		assertEquals("李四", call.getStringExtra("NAME"));
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
	}

	@Test
	public void callBackIsPlacedRecordedAndEndsWhenThePhoneRings() {
		AccountPart.Account account = logIn(10);
		openCallTab();
		press("13900139000");
		view(R.id.callBtn).performClick();
		HBCallBackView call = callBack();
		Idle.until(() -> call.incoming && ((RelativeLayout.LayoutParams) call.slider.getLayoutParams()).leftMargin > 0);
		assertEquals("正在回拨您的手机，请稍侯", call.statusText.getText().toString());
		CallPart.Call placed = CallPart.calls.get(CallPart.calls.size() - 1);
		assertEquals(account.nickname, placed.account);
		assertEquals("13900139000", placed.callee);
		assertEquals(1, HandbbRecordUtil.findByPhone("13900139000").size());
		assertEquals("李四", text(row((ListView) view(R.id.record_list), 0), R.id.callrecord_nickname));
		assertTrue(call.player.isPlaying());

		shadowOf((TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "02512345678");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(call.isFinishing());
		assertNull(call.player);
	}

	@Test
	public void callBackOffersRechargeShowsRefusalsAndEndsOnAnswerStopOrTimeout() {
		AccountPart.Account account = logIn(0);
		openCallTab();
		press("13900139000");
		view(R.id.callBtn).performClick();
		HBCallBackView poor = callBack();
		Idle.until(() -> poor.dialog != null);
		poor.dialog.findViewById(R.id.dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent recharge = shadowOf(poor).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), recharge.getComponent().getClassName());
		assertTrue(recharge.getBooleanExtra("CHARGE_SELF", false));
		assertTrue(poor.isFinishing());

		AppConfig.setSessionKey("000000");
		view(R.id.callBtn).performClick();
		HBCallBackView refused = callBack();
		Idle.until(refused::isFinishing);
		assertEquals("密码错误", dialogText());

		AppConfig.setSessionKey(account.password);
		account.balance = 10;
		view(R.id.callBtn).performClick();
		HBCallBackView stopped = callBack();
		stopped.findViewById(R.id.call_stop).performClick();
		assertTrue(stopped.isFinishing());
		assertFalse(stopped.player.isPlaying());

		view(R.id.callBtn).performClick();
		HBCallBackView answered = callBack();
		Idle.until(() -> answered.incoming);
		shadowOf((TelephonyManager) answered.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(answered.isFinishing());
		shadowOf((TelephonyManager) answered.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_IDLE, "");

		view(R.id.callBtn).performClick();
		HBCallBackView waiting = callBack();
		Idle.until(() -> waiting.incoming);
		later(Duration.ofSeconds(40));
		assertEquals("系统繁忙，请稍候再拨！", dialogText());
		assertTrue(waiting.isFinishing());
	}

	@Test
	public void withoutNetworkTheCallOffersTheWirelessSettings() {
		logIn(10);
		openCallTab();
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		press("13900139000");
		view(R.id.callBtn).performClick();
		assertEquals(screen.getString(R.string.net_is_null), dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.WIRELESS_SETTINGS", next().getAction());
	}

	@Test
	public void aRecordOfSeveralNumbersCallsThemAllAndNumbersCanBeDialledDirectly() {
		logIn(10);
		openCallTab();
		HandbbRecordUtil.addRecord("13800138000,13900139000", "张三、李四", "");
		Idle.until(() -> tab.recordAdapter.getCount() == 3);
		View group = row((ListView) view(R.id.record_list), 0);
		assertEquals("多方呼叫", text(group, R.id.callrecord_nickname));
		assertEquals("(2人)", text(group, R.id.callrecord_num));
		group.findViewById(R.id.callIv).performClick();
		HBCallBackView call = callBack();
		Idle.until(() -> call.incoming);
		assertEquals("13800138000,13900139000", CallPart.calls.get(CallPart.calls.size() - 1).callee);

		CallLauncher.dialPhone(screen, "10086");
		Intent dial = next();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
	}

	@Test
	public void recordsShowNamesCountsAndAreasAndReloadWhenTheCallLogChanges() {
		openCallTab();
		ListView list = (ListView) view(R.id.record_list);
		Idle.until(() -> "北京".equals(text(row(list, 1), R.id.areaTv)) && "中国移动".equals(text(row(list, 0), R.id.areaTv)));
		assertEquals("张三", text(row(list, 0), R.id.callrecord_nickname));
		assertTrue(row(list, 0).findViewById(R.id.areaTv).getHeight() > 0);
		assertEquals("(2)", text(row(list, 0), R.id.callrecord_num));
		assertEquals("01012345678", text(row(list, 1), R.id.callrecord_nickname));

		// a contact's record changed elsewhere (the detail screen tells the tab by a broadcast)
		phone.db.execSQL("update calls set number = '13900139000' where number = '01012345678'");
		screen.sendBroadcast(new Intent("sqw_update_record_action"));
		Idle.until(() -> "李四".equals(text(row(list, 1), R.id.callrecord_nickname)));

		phone.call("13700137000", CallLog.Calls.INCOMING_TYPE, 0);
		later(Duration.ofSeconds(5));
		Idle.until(() -> tab.recordAdapter.getCount() == 3);
		assertEquals("13700137000", text(row(list, 0), R.id.callrecord_nickname));
	}

	@Test
	public void recordsAreDeletedAfterALongPressSelectAllAndConfirm() {
		openCallTab();
		HandbbRecordUtil.addRecord(screen, "13700137000", "");
		ListView list = (ListView) view(R.id.record_list);
		row(list, 0).findViewById(R.id.item_left_layout).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(R.id.delete_bar).getVisibility());
		assertEquals("确定 （1）", ((TextView) view(R.id.confirm)).getText().toString());
		view(R.id.chooseAll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("确定 （3）", ((TextView) view(R.id.confirm)).getText().toString());
		view(R.id.confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, tab.recordAdapter.getCount());
		assertEquals(View.VISIBLE, view(R.id.record_empty).getVisibility());
		assertEquals(View.GONE, view(R.id.delete_bar).getVisibility());
		assertEquals(0, phone.calls("13800138000") + phone.calls("01012345678"));
		assertEquals(0, HandbbRecordUtil.findByPhone("13700137000").size());
	}

	@Test
	public void contactsAreListedFilteredAndIndexedByLetter() {
		openCallTab();
		view(R.id.contactTv).performClick();
		assertEquals(View.VISIBLE, view(R.id.contact_layout).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.dial_pad).getVisibility());
		ListView list = tab.contactsListView;
		assertEquals("李四", text(row(list, 0), R.id.nameTv));
		assertEquals("张三", text(row(list, 1), R.id.nameTv));

		tab.searchInput.setText("zs");
		Idle.until(() -> tab.contactAdapter.getCount() == 1);
		assertEquals("张三", text(row(list, 0), R.id.nameTv));
		tab.searchInput.setText("1390");
		Idle.until(() -> "李四".equals(text(row(list, 0), R.id.nameTv)));
		tab.searchInput.setText("");
		assertEquals(2, tab.contactAdapter.getCount());

		SideIndexBar index = (SideIndexBar) view(R.id.side_index);
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 26.5f / 27, 0));
		assertEquals("Z", tab.letterHintView.getText().toString());
		assertEquals(1, list.getSelectedItemPosition());
		later(Duration.ofSeconds(1));
		assertEquals(View.GONE, tab.letterHintView.getVisibility());

		row(list, 1).performClick();
		Intent detail = next();
		assertEquals(MaxContactDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("张三", ((CallGroup) detail.getSerializableExtra("CONTACT")).appName);
	}

	@Test
	public void favouritesListTheContactsCalledMostAndCallOrOpenThem() {
		logIn(10);
		openCallTab();
		view(R.id.favoriteTv).performClick();
		Idle.until(() -> tab.favoriteAdapter.getCount() == 1);
		View row = row((ListView) view(R.id.favorite_list), 0);
		assertEquals("张三", text(row, R.id.nameTv));
		assertEquals("(2)", text(row, R.id.numberTv));
		row.findViewById(R.id.item_left).performClick();
		Intent detail = next();
		assertEquals(MaxContactDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("13800138000", detail.getStringExtra("NUMBER"));
		row.findViewById(R.id.callIv).performClick();
		assertEquals("13800138000", next().getStringExtra("PHONE"));
	}

	@Test
	public void numbersAreAddedToTheSystemContacts() {
		openCallTab();
		press("02012345678");
		Idle.until(() -> view(R.id.search_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, view(R.id.no_result).getVisibility());
		view(R.id.new_people).performClick();
		Intent insert = next();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("02012345678", insert.getStringExtra("phone"));
		view(R.id.add_to_exit_people).performClick();
		Intent edit = next();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
		assertEquals("02012345678", edit.getCharSequenceExtra("phone").toString());
		view(R.id.contactTv).performClick();
		tab.searchInput.setText("02087654321");
		view(R.id.add_contactIv).performClick();
		assertEquals("02087654321", next().getStringExtra("phone"));
	}

	@Test
	public void theSaveMoneySwitchOpensTheAssistantOnceLoggedIn() {
		AppConfig.setNickname("");
		openCallTab();
		view(R.id.switchBtn).performClick();
		assertEquals("com.welrolix.app.acc.UserRegisterApp", next().getComponent().getClassName());
		logIn(0);
		view(R.id.switchBtn).performClick();
		assertEquals(SaveMoneyAssistant.class.getName(), next().getComponent().getClassName());
	}
}
