package com.meltezo.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.ui.MainActivity;
import com.meltezo.game.ui.WelcomeActivity;
import com.welrolix.app.Idle;
import com.welrolix.stub.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the game centre the way the grid tile "游戏中心" does (MaxAppScreenHandler, message 17). */
final class GameCentre {

	static MainActivity open(String nickname) {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		SoxanConfig config = SoxanConfig.newInstance(context);
		config.setAppKey("d8456170d0858469");
		config.setChannelId("default");
		config.setUserId(nickname);
		config.setAppId("DA10000008");
		Intent intent = new Intent();
		intent.setClass(context, WelcomeActivity.class);
		intent.putExtra("key", config);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		return next(welcome, MainActivity.class);
	}

	/** Waits for the screen that from starts next, checks its type, and starts it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/** Lets time pass on the main looper (delays, layout) until the condition holds. */
	static void waitUntil(BooleanSupplier condition) {
		Idle.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}
}
