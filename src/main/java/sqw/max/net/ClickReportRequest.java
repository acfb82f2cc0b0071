package sqw.max.net;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Reports a tap on an app tile with the device id: type 0 for the menu list, 1 for the bottom grid,
 * and the tile's position.
 */
public final class ClickReportRequest extends BaseRequest {
	private final String deviceId;
	private final int type;
	private final int position;

	public ClickReportRequest(Handler handler, String deviceId, int type, int position) {
		this.handler = handler;
		this.deviceId = deviceId;
		this.type = type;
		this.position = position;
		this.requestId = 5072;
		this.serviceId = 44;
		this.commandCode = "0001";
		this.apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		this.fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apParam + "&im="
				+ encodeParam(String.valueOf(deviceId)) + "&tp=" + type + "&ix=" + position + "&vi=604131010";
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
