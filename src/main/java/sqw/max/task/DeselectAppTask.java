package sqw.max.task;

import android.os.Handler;

/** Takes an app out of the account's find-treasure subscriptions (what 5040). */
public final class DeselectAppTask extends SelectAppTask {
	public DeselectAppTask(Handler handler, String appId, int position) {
		super(handler, appId, position);
		this.requestId = 5040;
		this.commandCode = "0003";
	}
}
