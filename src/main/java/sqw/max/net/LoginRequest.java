package sqw.max.net;

import android.os.Handler;

import sqw.max.db.util.DomainConfig;

/**
 * Logs in with the key of the registration SMS. The answer names the account (its nickname), its
 * password and the phone it was registered from.
 */
public final class LoginRequest extends BaseRequest {
	private final String smsKey;
	private String nickname = "";
	private String password = "";
	private String regPhone = "";

	public LoginRequest(Handler handler, String smsKey) {
		this.handler = handler;
		this.smsKey = smsKey;
		requestId = 4752;
		serviceId = 6;
		commandCode = "0018";
		initHosts();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=604131010&vc=" + DomainConfig.appDomain
				+ "&ap=" + encodeParam(smsKey);
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		nickname = attributeOf("response", "account");
		password = attributeOf("response", "pwd");
		regPhone = attributeOf("response", "phone");
	}

	/** The nickname of the account. */
	public String buildUrl() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getRegPhone() {
		return regPhone;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
