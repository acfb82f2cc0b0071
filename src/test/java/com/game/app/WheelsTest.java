package com.game.app;

import static com.welrolix.app.Views.dialog;
import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.RewardItem;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.sys.HBMakeCalls;
import com.welrolix.app.tools.HBShowTipsApp;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.WheelPart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily and festival lucky-draw wheels, opened from the "more" feature list, against the stand-in's
 * draws and the account's money.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelsTest {
	/** Lets requests and the wheel's animations run until the condition holds. */
	static void spinUntil(BooleanSupplier condition) {
		Idle.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return condition.getAsBoolean();
		});
	}

	/** Opens a wheel as the row of the "more" feature list with the title does. */
	private static <T extends Activity> T fromMoreList(Class<T> wheel, String title) {
		HBMakeCalls more = Robolectric.setupActivity(HBMakeCalls.class);
		ListView list = more.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				row.findViewById(R.id.item_layout).performClick();
			}
		}
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(wheel.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(wheel, intent).setup().get();
	}

	private static List<String> messages(ArrayList rewardTypes) {
		List<String> messages = new ArrayList<String>();
		for (Object reward : rewardTypes) {
			messages.add(((RewardItem) reward).message);
		}
		return messages;
	}

	/** Buys draws through the choice dialog: row 0 one draw, row 1 ten. */
	private static void buy(Activity app, int row) {
		app.findViewById(R.id.btn_buy).performClick();
		shadowOf(dialog().getListView()).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dailyDrawSpinsToAPrizeOfTheWheel() {
		Account account = TestAccount.logIn("13900001801");
		TurnTableApp app = fromMoreList(TurnTableApp.class, "每日抽奖");
		spinUntil(() -> text(app, R.id.leave_time).equals("1"));
		assertEquals(View.VISIBLE, app.findViewById(R.id.btn_start).getVisibility());

		app.findViewById(R.id.btn_start).performClick();
		spinUntil(() -> !app.spinning);
		assertTrue(messages(app.rewardTypes).contains(dialogText()));
		String won = dialogText();
		assertEquals(won.contains("本金") ? Double.parseDouble(won.replaceAll("[^\\d.]", "")) : 0, account.balance, 1e-9);
		assertEquals(won.contains("积分") ? 10 : 0, account.points);
		int left = WheelPart.draws(account, 0)[0];
		assertEquals(String.valueOf(left), text(app, R.id.leave_time));
		assertEquals(left > 0 ? View.VISIBLE : View.GONE, app.findViewById(R.id.btn_start).getVisibility());

		app.findViewById(R.id.btn_right).performClick();
		assertEquals(HBQueryBalance.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void boughtDrawsArePaidFromTheBalance() {
		Account account = TestAccount.logIn("13900001802");
		account.balance = 3;
		TurnTableApp app = fromMoreList(TurnTableApp.class, "每日抽奖");
		spinUntil(() -> text(app, R.id.leave_time).equals("1"));
		buy(app, 1);
		spinUntil(() -> text(app, R.id.leave_time).equals("11"));
		assertEquals(0, account.balance, 1e-9);
		assertEquals(11, WheelPart.draws(account, 0)[0]);
	}

	@Test
	public void purchaseOnAZeroBalanceIsRefusedAndOffersARecharge() {
		Account account = TestAccount.logIn("13900001803");
		TurnTableApp app = fromMoreList(TurnTableApp.class, "每日抽奖");
		spinUntil(() -> text(app, R.id.leave_time).equals("1"));
		buy(app, 0);
		spinUntil(() -> dialogText().contains("余额不足"));
		assertEquals(1, WheelPart.draws(account, 0)[0]);
		assertEquals("1", text(app, R.id.leave_time));

		dialog().findViewById(R.id.dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
	}

	@Test
	public void multipleModeDrawsAllAndListsTheResults() {
		Account account = TestAccount.logIn("13900001804");
		account.balance = 0.3;
		TurnTableApp app = fromMoreList(TurnTableApp.class, "每日抽奖");
		spinUntil(() -> text(app, R.id.leave_time).equals("1"));
		buy(app, 0);
		spinUntil(() -> text(app, R.id.leave_time).equals("2"));

		app.findViewById(R.id.times_switch).performClick();
		app.findViewById(R.id.btn_start).performClick();
		spinUntil(() -> !app.spinning);
		LoadingDialog list = dialog();
		assertEquals("多次抽奖结果", ((TextView) list.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals(2, list.getListView().getAdapter().getCount());
		assertEquals(String.valueOf(WheelPart.draws(account, 0)[0]), text(app, R.id.leave_time));
	}

	@Test
	public void festivalDrawIsBoughtWithTheGiftBalanceAndShowsItsRules() {
		Account account = TestAccount.logIn("13900001805");
		account.present = 5;
		FeastTurnTableApp app = fromMoreList(FeastTurnTableApp.class, "节日抽奖");
		spinUntil(() -> !app.loadingDialog.isShowing());
		assertEquals("0", text(app, R.id.leave_time));

		app.findViewById(R.id.turntable_tips).performClick();
		Intent tips = shadowOf(app).getNextStartedActivity();
		assertEquals(HBShowTipsApp.class.getName(), tips.getComponent().getClassName());
		assertEquals("抽奖说明", tips.getStringExtra("title"));

		buy(app, 0);
		spinUntil(() -> text(app, R.id.leave_time).equals("1"));
		assertEquals(0, account.present, 1e-9);
		app.findViewById(R.id.btn_start).performClick();
		spinUntil(() -> !app.spinning);
		assertTrue(messages(app.rewardTypes).contains(dialogText()));
		assertEquals(String.valueOf(WheelPart.draws(account, 1)[1]), text(app, R.id.leave_time));
	}
}
