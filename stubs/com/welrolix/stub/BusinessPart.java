package com.welrolix.stub;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the business server: the catalog of businesses an account can open (each with
 * its labels and priced items), the items of one (8/0011, pc = business id) and ordering an item
 * (8/0012, pc = item value), paid from the account's balance (short: -1002; already open: -11,
 * shown as a result too). The account info (8/0010) lists each business with its state. Other
 * parts add their businesses with {@link #business} and {@link #item}; the packages and points
 * exchanges of OrderPart are handed on to it.
 */
public final class BusinessPart implements StandInServer.Part {
	/** A business of the catalog. */
	public static final class Business {
		public final String id;
		public final String title;
		public final List<String> labels = new ArrayList<String>();
		public final List<String[]> items = new ArrayList<String[]>();

		Business(String id, String title) {
			this.id = id;
			this.title = title;
		}
	}

	private static final Map<String, Business> catalog = new LinkedHashMap<String, Business>();
	/** Per account nickname: business id to the last day it is open. */
	private static final Map<String, Map<String, LocalDate>> opened = new HashMap<String, Map<String, LocalDate>>();

	static {
		business("1", "去电显号", "开通后，您拨出的电话在对方手机上显示您的手机号码。", "费用从本金余额中扣除，到期可自动续订。");
		item("1", "xianhao_month", "包月：5元/30天", 5, 30, true);
		item("1", "xianhao_season", "包季：12元/90天", 12, 90, false);
	}

	@Override
	public void register(StandInServer server) {
		server.command("8/0011", BusinessPart::items);
		server.command("8/0012", BusinessPart::order);
	}

	public static synchronized void business(String id, String title, String... labels) {
		Business business = new Business(id, title);
		business.labels.addAll(List.of(labels));
		catalog.put(id, business);
	}

	/** An item of a business: value, text, price, days it keeps the business open. */
	public static synchronized void item(String business, String value, String text, double price, int days,
			boolean selected) {
		catalog.get(business).items.add(new String[] { value, text, String.valueOf(price), String.valueOf(days),
				selected ? "1" : "0" });
	}

	/** The day the account's business ends, or null when it is not open. */
	public static synchronized LocalDate openUntil(Account account, String business) {
		LocalDate until = opened.computeIfAbsent(account.nickname, k -> new HashMap<String, LocalDate>()).get(business);
		return until == null || until.isBefore(LocalDate.now()) ? null : until;
	}

	/** The &lt;busi&gt; elements of the account info. */
	static synchronized String subscriptions(Account account) {
		StringBuilder xml = new StringBuilder();
		for (Business business : catalog.values()) {
			LocalDate until = openUntil(account, business.id);
			xml.append("<busi").append(AccountPart.attr("busiid", business.id))
					.append(AccountPart.attr("businame", business.title)).append(AccountPart.attr("issub", until == null ? 0 : 1))
					.append(AccountPart.attr("exiredate", until == null ? "" : "有效期至" + until)).append("/>");
		}
		return xml.toString();
	}

	private static Response items(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.reply(error, error == -1001 ? "密码错误" : "账号不存在", "", "");
		}
		Response packages = OrderPart.payItems(request);
		if (packages != null) {
			return packages;
		}
		Business business = catalog.get(AccountPart.decode(request.param("pc")));
		if (business == null) {
			return AccountPart.reply(-1, "该业务暂未开放", "", "");
		}
		StringBuilder xml = new StringBuilder();
		synchronized (BusinessPart.class) {
			for (String label : business.labels) {
				xml.append("<lable>").append(AccountPart.esc(label)).append("</lable>");
			}
			xml.append("<payitems>");
			for (String[] item : business.items) {
				xml.append("<item").append(AccountPart.attr("value", item[0])).append(AccountPart.attr("selected", item[4]))
						.append(">").append(AccountPart.esc(item[1])).append("</item>");
			}
		}
		return AccountPart.reply(0, "", AccountPart.attr("jf", AccountPart.account(request).points),
				xml.append("</payitems>").toString());
	}

	private static Response order(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.reply(error, error == -1001 ? "密码错误" : "账号不存在", "", "");
		}
		Response packages = OrderPart.order(request);
		if (packages != null) {
			return packages;
		}
		Account account = AccountPart.account(request);
		String value = AccountPart.decode(request.param("pc"));
		synchronized (BusinessPart.class) {
			for (Business business : catalog.values()) {
				for (String[] item : business.items) {
					if (!item[0].equals(value)) {
						continue;
					}
					LocalDate until = openUntil(account, business.id);
					if (until != null) {
						return result(-11, "您已开通" + business.title, business, "有效期至" + until, account);
					}
					double price = Double.parseDouble(item[2]);
					if (account.balance + 1e-9 < price) {
						return AccountPart.reply(-1002, "余额不足，请充值后再开通" + business.title, "", "");
					}
					account.balance -= price;
					until = LocalDate.now().plusDays(Integer.parseInt(item[3]) - 1);
					opened.get(account.nickname).put(business.id, until);
					return result(0, business.title + "开通成功", business, item[1] + "，有效期至" + until, account);
				}
			}
		}
		return AccountPart.reply(-1, "没有该业务项", "", "");
	}

	private static Response result(int error, String description, Business business, String detail, Account account) {
		return AccountPart.reply(error, description, AccountPart.attr("title", business.title), "<subdetail>"
				+ AccountPart.esc(detail) + "</subdetail><balance>" + AccountPart.money(account.balance) + "</balance>");
	}
}
