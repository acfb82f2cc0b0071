package sqw.max.net;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Sends one text for the account (the feedback "type:content") and reads the error code and
 * description of the answer. The switches of the VIP screen send their state the same way.
 */
public class CodeRequest extends BaseRequest {
	private final String text;

	public CodeRequest(Handler handler, String feedback) {
		this(handler, 5792, "0001", DomainConfig.feedbackDomain, feedback);
	}

	protected CodeRequest(Handler handler, int requestId, String commandCode, String host, String text) {
		this.handler = handler;
		this.requestId = requestId;
		this.serviceId = 41;
		this.commandCode = commandCode;
		this.text = text;
		apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		fullUrl = host + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=604131010&ap=" + apParam + "&pc="
				+ encodeParam(text);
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
