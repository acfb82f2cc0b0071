package com.welrolix.app.fill;

/** An Alipay order as the server signs it for the payment client. */
public class AlipayOrderInfo {
	public String subject;
	public String body;
	public String totalFee;
	public String sign;
	public String partner;
	public String seller;
	public String outTradeNo;
	public String notifyUrl;
	public String signType;
	public String alipay;
}
