package sqw.max.net;

import android.os.Handler;

import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Buys draws of a lucky-draw wheel ("0" daily, "1" festival) and answers the draws left; buying 0
 * only asks for them. Result type 0 carries the count; 1 is a balance too short (-1002), for which
 * the screen offers a recharge.
 */
public final class PurchaseRequest extends BaseRequest {
	private final String times;
	private final String type;
	private int count;
	private int resultType;

	public PurchaseRequest(Handler handler, int times, String type) {
		this.handler = handler;
		this.times = String.valueOf(times);
		this.type = type;
		commandCode = "0001";
		serviceId = 47;
		requestId = 4784;
		initHosts();
	}

	@Override
	protected void initHosts() {
		primaryHost = DomainConfig.cMasterDomain;
		backupHost = DomainConfig.cSlaveDomain;
		path = "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=604131010&vc=" + DomainConfig.appDomain
				+ "&pc=" + StringEncoder.encode(StringEncoder.encrypt(times)) + "&ct=" + type + "&ap="
				+ StringEncoder.encode(StringEncoder.encrypt(AppConfig.getNickname() + "," + AppConfig.getSessionKey()));
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		if (errorCode == -1002) {
			resultType = 1;
			errorCode = 0;
		}
		String left = attributeOf("response", "count");
		count = left.matches("\\d+") ? Integer.parseInt(left) : 0;
	}

	public int getCount() {
		return count;
	}

	public int getResultType() {
		return resultType;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
