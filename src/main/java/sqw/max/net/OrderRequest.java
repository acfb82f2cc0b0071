package sqw.max.net;

import android.content.Context;
import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/** Tells the server that the account sent its invitation to the friends it chose (what 6). */
public final class OrderRequest extends BaseRequest {
	public OrderRequest(Context context, Handler handler) {
		this.handler = handler;
		this.requestId = 6;
		this.serviceId = 48;
		this.commandCode = "0002";
		this.apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		this.fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apParam + "&pn=" + AppConfig.getAccountId()
				+ "&vi=604131010";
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
