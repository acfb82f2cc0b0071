package com.welrolix.app.main;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.PopupWindow;

import com.welrolix.app.R;
import com.welrolix.app.call.MaxVoipDialPanel;

import java.util.Timer;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountLoginRequest;
import sqw.max.net.BalanceRequest2;
import sqw.max.net.BusinessCardRequest;
import sqw.max.net.NotifyListRequest;
import sqw.max.net.UserInfoRequest;

/**
 * The start screen: the bottom tab bar over the content of its tabs, "call" (the dial panel),
 * "save" (the app grid) and "more" (the account page). It starts the background notice service
 * and the account flows of the start (MainMessageHandler): the login by the key of a registration
 * SMS, the automatic registration of the phone's number, then the user info, the balance popup and
 * the customer-service numbers of the account.
 */
public class HBMainScreen extends BaseActivity {
	private static final String[] TABS = { "call", "save", "more" };

	Context context;
	Handler handler;
	int smsLoginRetries;
	ContactState contactState;
	PopupWindow couponPopup;
	View.OnClickListener couponClickListener;
	public MaxMainBottom bottomBar;
	private final Handler contactsHandler = new ContactsSyncHandler(this);

	/** Reloads the contacts (103) when they change; skipReload passes over one change of the app's own. */
	final class ContactState extends ContentObserver {
		boolean skipReload;

		ContactState() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.sendEmptyMessage(103);
		}
	}

	/** Hands the customer-service numbers of the business cards (5120) to the contact sync (4097). */
	private final Handler cardsHandler = new Handler(message -> {
		BusinessCardRequest cards = (BusinessCardRequest) message.obj;
		if (cards.isSuccess() && !cards.getCards().isEmpty()) {
			contactState.skipReload = true;
			contactsHandler.obtainMessage(4097, cards.getCards()).sendToTarget();
		}
		return true;
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new MainMessageHandler(this);
		couponClickListener = new CouponDialogClickListener(this);
		contactState = new ContactState();
		setContentView(R.layout.main_screen);
		bottomBar = (MaxMainBottom) findViewById(R.id.main_bottom);
		bottomBar.init(this, this, "call", getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE).getBoolean("mx_theme", false));
		bottomBar.hideUnreadFlag(this);
		startService(new Intent(this, BackstageService.class));
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactState);
		new Timer().schedule(new LastSmsCheckTask(this), 0);
		if (AppConfig.getNickname().length() == 0) {
			String number = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
			if (number != null && number.length() > 0) {
				new Thread(new AccountLoginRequest(number, handler)).start();
			}
		} else if (MaxApplication.getInstance().isLoggedIn()) {
			loadAccount();
		}
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(contactState);
		super.onDestroy();
	}

	/** The user info, the balance popup and the customer-service numbers of the account. */
	private void loadAccount() {
		new Thread(new UserInfoRequest(handler, AppConfig.getNickname())).start();
		new Thread(new BalanceRequest2(handler)).start();
		new Thread(new BusinessCardRequest(cardsHandler)).start();
	}

	/** The phone's number got its account (4464): loads it and pulls its notices now. */
	void onAutoRegistered() {
		loadAccount();
		new Thread(new NotifyListRequest(handler, String.valueOf(System.currentTimeMillis() / 1000 - 172800))).start();
	}

	/** Tries the login by the registration SMS's key again in a second. */
	void retrySmsLogin() {
		new Timer().schedule(new LastSmsCheckTask(this), 1000);
	}

	/** Shows the content of a tab, made the first time it is shown; the other tabs are hidden. */
	public void switchContent(String tag) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (String tab : TABS) {
			Fragment content = manager.findFragmentByTag(tab);
			if (!tab.equals(tag)) {
				if (content != null) {
					transaction.hide(content);
				}
			} else if (content != null) {
				transaction.show(content);
			} else {
				transaction.add(R.id.main_content, "call".equals(tab) ? new MaxVoipDialPanel()
						: "save".equals(tab) ? new MaxAppScreen() : new HBSettingsApp(), tab);
			}
		}
		transaction.commitNowAllowingStateLoss();
	}

	/** The grid shows the message centre tile with the unread mark once notices are counted. */
	public void refreshUnreadCount() {
		MaxAppScreen grid = (MaxAppScreen) getSupportFragmentManager().findFragmentByTag("save");
		if (grid != null) {
			grid.sendUpdateMessage();
		}
	}
}
