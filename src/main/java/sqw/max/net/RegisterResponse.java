package sqw.max.net;

import android.os.Handler;

import sqw.max.db.util.DomainConfig;

/**
 * Registers a new account for a phone number. The answer carries the new nickname and session key
 * and the texts shown after registering; error -2 means the phone has an account already.
 */
public final class RegisterResponse extends BaseRequest {
	private final String phone;
	private String nickname = "";
	private String sessionKey = "";
	private String registerInfo = "";
	private String dropdownTitle = "";
	private String dropdownExplanation = "";

	public RegisterResponse(Handler handler, String phone) {
		this.handler = handler;
		this.phone = phone;
		requestId = 4144;
		serviceId = 6;
		commandCode = "0001";
		initHosts();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=604131010&vc=" + DomainConfig.appDomain
				+ "&pn=" + phone;
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		nickname = attributeOf("response", "account");
		sessionKey = attributeOf("response", "pwd");
		registerInfo = attributeOf("response", "reginfo");
		dropdownTitle = attributeOf("dropdown", "title");
		dropdownExplanation = attributeOf("dropdown", "explanation");
	}

	public String getNickname() {
		return nickname;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getRegisterInfo() {
		return registerInfo;
	}

	public String getDropdownTitle() {
		return dropdownTitle;
	}

	public String getDropdownExplanation() {
		return dropdownExplanation;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
