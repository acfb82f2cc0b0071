package sqw.max.net;

import android.os.Handler;

import com.welrolix.app.tools.ActivityNavigator;

import sqw.max.db.model.AppConfig;

/**
 * The account's QQ number: type "0" reads it, type "" saves the number given.
 */
public final class QqInfoRequest extends BaseRequest {
	private final String qq;
	private final String type;
	private String number = "";

	public QqInfoRequest(Handler handler, String qq, String type) {
		this.handler = handler;
		this.qq = qq;
		this.type = type;
		requestId = 6144;
		serviceId = 45;
		commandCode = "0003";
		apParam = encodeParam(ActivityNavigator.getAccountInfo());
		initHosts();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + AppConfig.getAppId() + "&ap=" + apParam
				+ "&qq=" + encodeParam(qq) + "&tp=" + type;
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		number = attributeOf("response", "qq");
	}

	/** The QQ number the server holds. */
	public String buildUrl() {
		return number;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
