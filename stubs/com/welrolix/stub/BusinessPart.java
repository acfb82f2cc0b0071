package com.welrolix.stub;

import com.welrolix.stub.AccountPart.Account;

/**
 * Stands in for the account info's caller-ID business (去电显号, pay code "1"): its list and orders
 * are OrderPart's; the account info (8/0010) shows it ordered or not.
 */
public final class BusinessPart {
	private BusinessPart() {
	}

	/** The &lt;busi&gt; element of the caller-ID business. */
	static String subscriptions(Account a) {
		boolean ordered = OrderPart.ordered(a, "1");
		return "<busi" + AccountPart.attr("busiid", "1") + AccountPart.attr("businame", "去电显号")
				+ AccountPart.attr("issub", ordered ? 1 : 0) + AccountPart.attr("exiredate", ordered ? "已开通" : "") + "/>";
	}
}
