package sqw.max.net;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Reports what became of a business notice, by its batch id: "arrived" (pulled), "fillPage" (its
 * recharge dialog was followed) or "closeWindow" (the dialog was closed).
 */
public final class BatchStatusRequest extends BaseRequest {
	private final String action;
	private final String batchId;

	public BatchStatusRequest(Handler handler, String action, String batchId) {
		this.handler = handler;
		this.action = action;
		this.batchId = batchId;
		requestId = 40001;
		serviceId = 40;
		commandCode = "0001";
		primaryHost = DomainConfig.vMasterDomain;
		backupHost = DomainConfig.vSlaveDomain;
		path = "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=604131010&ap="
				+ encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey()) + "&ac=" + action + "&bi="
				+ encodeParam(batchId);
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
