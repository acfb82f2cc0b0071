package sqw.max.net;

import android.net.Uri;
import android.os.Handler;

import sqw.max.db.util.DomainConfig;

/**
 * Binds a new phone to the account with the captcha that the confirm step sent to it.
 */
public final class PhoneBindRequest extends BaseRequest {
	private final String phone;
	private final String captcha;

	public PhoneBindRequest(Handler handler, String accountId, String sessionKey, String phone, String captcha) {
		this.handler = handler;
		this.phone = phone;
		this.captcha = captcha;
		requestId = 5648;
		serviceId = 6;
		commandCode = "0051";
		apParam = encodeParam(accountId + "," + sessionKey);
		fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=604131010&ap=" + apParam + "&pn=" + Uri.encode(phone)
				+ "&pc=" + encodeParam(captcha);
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
