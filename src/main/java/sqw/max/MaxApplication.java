package sqw.max;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welrolix.app.R;
import com.welrolix.app.call.ContactGroup;
import com.welrolix.app.call.MaxVoipDialPanel;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.NetworkChecker;
import com.welrolix.app.util.AreaQueryManager;
import com.welrolix.app.util.CommonPhoneParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.SystemSettings;
import sqw.max.net.AccountInfoRequest;
import sqw.max.net.BaseRequest;
import sqw.max.net.model.SignInfo;

/**
 * The application: shared state of the screens, the account gates, and the activity list kept
 * from the activities' own life cycle.
 */
public class MaxApplication extends Application {
	private static MaxApplication instance;

	/** The poster switch of the last user info answer ("1" shows posters). */
	public static String posterSwitch = "1";

	/** The groups a message goes to; an 8-digit key is a group id. */
	public List<CallGroup> callGroups = new ArrayList<CallGroup>();
	/** The commonly used phone numbers, by group. */
	public List<ContactGroup> contacts = new ArrayList<ContactGroup>();
	public List selectedContacts = new ArrayList();
	/** Number to contact name, filled when the contacts load. */
	public HashMap<String, String> phoneNameMap = new HashMap<String, String>();
	public Map<String, Drawable> imageCache = new HashMap<String, Drawable>();
	/** The notices of the last pull. */
	public List notifyMessages;
	public SignInfo signData;
	public boolean contactsLoaded;
	public boolean callRecordsChanged;

	private final ActivityList activities = new ActivityList();
	private Activity currentActivity;
	private int startedActivities;

	/** The activities alive, in the order they were created. */
	public static final class ActivityList {
		final List<Activity> list = new ArrayList<Activity>();

		/** Finishes every activity of the app. */
		public void exitAll() {
			for (Activity activity : new ArrayList<Activity>(list)) {
				activity.finish();
			}
			list.clear();
		}
	}

	private final ActivityLifecycleCallbacks lifecycle = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle state) {
			activities.list.add(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedActivities++;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			currentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedActivities--;
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			activities.list.remove(activity);
			if (currentActivity == activity) {
				currentActivity = null;
			}
		}
	};

	public static MaxApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(lifecycle);
		BaseRequest.setContext(this);
		List common = CommonPhoneParser.parseCommonPhones(this);
		if (common != null) {
			contacts = common;
		}
	}

	public ActivityList getActivityManager() {
		return activities;
	}

	/** The resumed screen when it can host fragments, else null. */
	public FragmentActivity getCurrentActivity() {
		return currentActivity instanceof FragmentActivity ? (FragmentActivity) currentActivity : null;
	}

	/** The "call" tab of the main screen, or null while no screen shows it. */
	public MaxVoipDialPanel getCallTab() {
		for (Activity activity : activities.list) {
			if (activity instanceof FragmentActivity) {
				Fragment tab = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("call");
				if (tab instanceof MaxVoipDialPanel) {
					return (MaxVoipDialPanel) tab;
				}
			}
		}
		return null;
	}

	/** The main screen while it is alive, else null. */
	public HBMainScreen getMainScreen() {
		for (Activity activity : activities.list) {
			if (activity instanceof HBMainScreen) {
				return (HBMainScreen) activity;
			}
		}
		return null;
	}

	/** Shows the new unread count on the main screen (its message centre tile). */
	public void refreshUnreadCount() {
		HBMainScreen screen = getMainScreen();
		if (screen != null) {
			screen.refreshUnreadCount();
		}
	}

	/** True when no screen of the app is visible. */
	public boolean isInBackground() {
		return startedActivities <= 0;
	}

	/** An account is set up on this phone: it has a nickname and a session key. */
	public boolean isLoggedIn() {
		return AppConfig.getNickname().length() > 0 && AppConfig.getSessionKey().length() > 0;
	}

	/**
	 * True when logged in. Otherwise opens the login screen (the register screen while there is no
	 * account at all) and returns false.
	 */
	public boolean checkLogin(Context context) {
		if (isLoggedIn()) {
			return true;
		}
		String screen = AppConfig.getNickname().length() > 0 ? "UserLoginApp" : "UserRegisterApp";
		Intent intent = new Intent().setClassName(context, "com.welrolix.app.acc." + screen);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	/** Logged in (see checkLogin) and online; offline it offers the network settings. */
	public boolean checkAccess(Context context) {
		return checkLogin(context) && !NetworkChecker.getInstance(context).checkNetwork();
	}

	/**
	 * Keeps the account in the settings row and asks the server for its account info; the answer
	 * goes to the handler.
	 */
	public void syncAccount(Handler handler, String accountId) {
		SystemSettings.setAccount(AppConfig.getNickname());
		SystemSettings.setPassword(AppConfig.getSessionKey());
		SystemSettings.setUserPhone(accountId);
		new Thread(new AccountInfoRequest(handler)).start();
	}

	/** Drops what belongs to the account that was logged in before. */
	public void reinitialize() {
		callGroups.clear();
		selectedContacts.clear();
		notifyMessages = null;
		signData = null;
	}

	/** The local table of number areas. */
	public static AreaQueryManager getAreaStore() {
		return AreaQueryManager.getInstance();
	}

	/** The area of a number looked up before, or null. */
	public String getArea(String number) {
		return AreaQueryManager.getInstance().getArea(number);
	}

	/** The background of a message avatar until its image is loaded. */
	public int getPlaceholderBg() {
		return R.drawable.max_placeholder_bg;
	}
}
