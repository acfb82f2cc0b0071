package sqw.max.net;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Changes the account's password. The new password becomes the session key.
 */
public final class AccountRequest extends BaseRequest {
	private final String newPassword;

	public AccountRequest(Handler handler, String newPassword) {
		this.handler = handler;
		this.newPassword = newPassword;
		requestId = 4688;
		serviceId = 6;
		commandCode = "0008";
		apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=604131010&ap=" + apParam + "&pc="
				+ encodeParam(newPassword);
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
