package sqw.max.net;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * The call-back request (what 4480): the server rings the account's phone, then the numbers
 * called (a comma list for a multi-way call). getData() is the server's id of the call.
 */
public final class ServerResponse extends BaseRequest {
	private final String callee;
	private String data = "";

	public ServerResponse(Handler handler, String callee) {
		this.handler = handler;
		this.callee = callee;
		this.requestId = 4480;
		this.serviceId = 43;
		this.commandCode = "0001";
		this.apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		this.fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apParam + "&pn=" + AppConfig.getAccountId()
				+ "&cn=" + callee + "&vi=604131010";
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		data = attributeOf("call", "id");
	}

	public String getData() {
		return data;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
