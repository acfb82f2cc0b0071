package sqw.max.task;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;
import sqw.max.net.BaseRequest;

/**
 * Subscribes the account to an app of the find-treasure list (what 5024). getAppId() gives back
 * the row's position in the list, which the result handler reads.
 */
public class SelectAppTask extends BaseRequest {
	private final String appId;
	private final int position;

	public SelectAppTask(Handler handler, String appId, int position) {
		this.handler = handler;
		this.appId = appId;
		this.position = position;
		this.requestId = 5024;
		this.serviceId = 44;
		this.commandCode = "0002";
		this.apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		this.fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apParam + "&id="
				+ encodeParam(appId) + "&vi=604131010";
	}

	@Override
	protected final void parseResponse() {
		parseXmlResponse();
	}

	public final int getAppId() {
		return position;
	}

	@Override
	public final void run() {
		runWithRetry();
	}
}
