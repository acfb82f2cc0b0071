/*
 * Starts an online payment with service 31, command "0002": the constructor joins product
 * description and amount into one encoded parameter and points the URL at the payment domain read
 * through ConfigReader. buildQuery adds the phone number, and the account parameter only when a
 * session is present. After run goes through runWithRetry, parseResponse stores the trade number
 * from the root tag, and buildUrl returns it.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.ConfigReader;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 在线支付请求
 * 
 */
public final class PaymentRequest extends BaseRequest {

	/** 交易号 */
	private String tradeNo;

	/** 电话号码 */
	private String phoneNumber;

	/** 产品描述 */
	private String productDesc;

	/**
	 * 构造函数.
	 * 
	 * @param handler
	 *            - 回调Handler.
	 * @param productDesc
	 *            - 产品描述.
	 * @param money
	 *            - 支付金额.
	 * @param phoneNumber
	 *            - 电话号码.
	 */
	public PaymentRequest(final Handler handler, String productDesc,
			final String money, final String phoneNumber) {
		this.handler = handler;
		this.requestId = 5824; // = 0x16c0
		this.serviceId = 31;

		this.phoneNumber = phoneNumber;

		// For example description "A" and money "10" give "A*示例应用银联充值*在线支付功能*10" before encoding.
		productDesc = productDesc + "*示例应用银联充值*在线支付功能*" + money;

		// Encoded once here, so buildQuery appends it unchanged.
		this.productDesc = encodeParam(productDesc);
		this.commandCode = "0002";
		this.maxRetries = 0;

		this.fullUrl = ConfigReader.getValue("domain_config", "PAYMENT_DOMAIN");
		this.fullUrl += "/gprs/ma.asp?";
	}

	@Override
	protected final void buildQuery() {
		final StringBuffer query = new StringBuffer();
		query.append("si=");
		query.append(this.serviceId);
		query.append("&cd=");
		query.append(this.commandCode);
		query.append("&pn=");
		query.append(this.phoneNumber);
		// With a null or empty nickname or session key the query has no ap parameter at all; the
		// account text comes from ActivityNavigator.getAccountInfo when the query is built.
		if (sqw.max.db.model.AppConfig.getNickname() != null
				&& sqw.max.db.model.AppConfig.getSessionKey() != null
				&& !sqw.max.db.model.AppConfig.getNickname().equals("")
				&& !sqw.max.db.model.AppConfig.getSessionKey().equals("")) {
			query.append("&ap=");// 账户参数
			query.append(this.encodeParam(ActivityNavigator.getAccountInfo()));
		}
		query.append("&pc=").append(this.productDesc);
		query.append("&vi=").append(sqw.max.db.model.AppConfig.getAppId());
		query.append("&ct=").append("0");

		this.queryString = query.toString();
	}

	@Override
	protected final void parseResponse() {
		final StringReader sr = new StringReader(this.responseBody);
		try {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();
			String tag;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tag = parser.getName();

					if ("response".equalsIgnoreCase(tag)) {
						final String cd = parser.getAttributeValue("", "error");
						if (cd != null && cd.length() > 0) {
							this.errorCode = Integer.parseInt(cd);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
						// tradeNo stays null if the root tag lacks trade_no or parsing fails
						// before reaching it.
						this.tradeNo = parser.getAttributeValue("", "trade_no");
					}
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					if ("calllist".equalsIgnoreCase(tag)) { // 如果结束标签为calllist
					} else if ("missedcall".equalsIgnoreCase(tag)) { // 如果结束标签为missedcall
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (final XmlPullParserException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (final IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (final NullPointerException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * @return 交易号.
	 */
	public final String buildUrl() {
		return this.tradeNo;
	}

	@Override
	public final void run() {
		this.runWithRetry();
	}

}
