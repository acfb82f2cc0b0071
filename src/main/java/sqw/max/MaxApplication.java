package sqw.max;

import android.app.Application;
import android.content.Context;

public class MaxApplication extends Application {
	private static MaxApplication instance;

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
	}
}
