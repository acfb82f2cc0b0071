package sqw.max.net;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Sends an SMS through the server (what 4496). The body is "msp:<text>|rec:<n1,n2,...>"; the
 * answer's error is 0 when sent, -2 when the balance is too low, and its "fail" attribute counts
 * the numbers that could not be reached.
 */
public final class SeqCallbackRequest extends BaseRequest {
	private final String body;
	private String failCount = "0";

	public SeqCallbackRequest(Handler handler, String body) {
		this.handler = handler;
		this.body = body;
		this.requestId = 4496;
		this.serviceId = 44;
		this.commandCode = "0004";
		this.apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		this.fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apParam + "&ms=" + encodeParam(body)
				+ "&vi=604131010";
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		failCount = attributeOf("response", "fail");
	}

	/** The number of recipients the message did not reach. */
	public String buildUrl() {
		return failCount;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
