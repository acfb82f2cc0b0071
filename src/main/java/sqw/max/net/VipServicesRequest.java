/*
 * Fetches the VIP service list with service 8, command "0015" and page code "19", then collects
 * BusinessItem entries into vipList. parseResponse adds one item from the root response tag's own
 * attributes and one per busi tag, and takes an end time from a shownum tag. initHosts sets only
 * the primary host and path. buildUrl returns the list, which is null when neither a response nor
 * a business tag was parsed.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取VIP服务信息.
 * 
 */

public final class VipServicesRequest extends BaseRequest {

	/** 信息列表 */
	private ArrayList vipList;

	/** 结束时间 */
	private String endTime;

	/** 页码 */
	private String pageCode;

	/**
	 * 构造函数.
	 * 
	 * @param handler
	 *            - 回调Handler.
	 */
	public VipServicesRequest(final Handler handler) {
		this.handler = handler;
		this.serviceId = 8;
		this.commandCode = "0015";
		this.requestId = 6560;
		this.apParam = encodeParam(sqw.max.db.model.AppConfig.getNickname()
				+ "," + sqw.max.db.model.AppConfig.getSessionKey());
		// Encoded once here and appended after "&pc=" unchanged.
		this.pageCode = encodeParam("19");
		this.initHosts();
	}

	@Override
	protected final void buildQuery() {
		final StringBuilder query = new StringBuilder();
		query.append("si=").append(this.serviceId).append("&cd=").append(
				this.commandCode).append("&ap=").append(this.apParam).append(
				"&vi=").append(sqw.max.db.model.AppConfig.getAppId()).append(
				"&pc=" + this.pageCode);
		this.queryString = query.toString();
	}

	@Override
	protected final void parseResponse() {
		final StringReader sr = new StringReader(this.responseBody);
		Log.i("HHHHHHHH---GetVipServices", "rawRsp_==" + this.responseBody);
		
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
						final String errorCode = parser.getAttributeValue("",
								"error");
						BusinessItem businessItem = new BusinessItem();
						// Each response tag replaces vipList, so items collected before it are
						// dropped and its own item is first.
						this.vipList = new ArrayList();
						if (errorCode != null && errorCode.length() > 0) {
							this.errorCode = Integer.parseInt(errorCode);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
						// These root attributes may be missing, giving an item whose fields are
						// null.
						businessItem.days = parser.getAttributeValue("", "days");
						businessItem.title = parser.getAttributeValue("", "title");
						businessItem.desc = parser.getAttributeValue("", "desc");
						this.vipList.add(businessItem);

					} else if ("shownum".equalsIgnoreCase(tag)) { // 如果开始标签为shownum
						// endTime becomes "" when the attribute is missing or empty, otherwise its
						// value.
						if (!"".equals(parser.getAttributeValue("", "endtime"))
								&& parser.getAttributeValue("", "endtime") != null) {
							this.endTime = parser.getAttributeValue("",
									"endtime");
						} else {
							this.endTime = "";
						}
					} else if ("business".equalsIgnoreCase(tag)) {
						// Creates the list only if none exists, so items already collected are
						// kept.
						if (this.vipList == null) {
							this.vipList = new ArrayList();
						}
					} else if ("busi".equalsIgnoreCase(tag)) { // 如果标签为busi
						// Needs a response or business tag first; otherwise vipList is null and
						// add throws NullPointerException, which is not among the caught
						// exceptions.
						BusinessItem businessItem = new BusinessItem();
						businessItem.days = parser.getAttributeValue("", "days");
						businessItem.title = parser.getAttributeValue("", "title");
						businessItem.desc = parser.getAttributeValue("", "desc");
						this.vipList.add(businessItem);
					}
					break;

				case XmlPullParser.END_TAG:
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
		}
	}

	@Override
	protected final void initHosts() {
		// No backup host is set here.
		this.primaryHost = sqw.max.db.util.DomainConfig.vMasterDomain;
		this.path = "/gprs/ma.asp?";
	}

	/**
	 * @return 信息列表.
	 */
	public final ArrayList buildUrl() {
		return this.vipList;
	}

	@Override
	public final void run() {
		this.runWithRetry();
	}

}
