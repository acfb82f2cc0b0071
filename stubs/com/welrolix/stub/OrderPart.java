package com.welrolix.stub;

import static com.welrolix.stub.AccountPart.attr;
import static com.welrolix.stub.AccountPart.esc;
import static com.welrolix.stub.AccountPart.reply;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the server's packages and orders: the lists on offer by pay code (8/0011), an order
 * paid from the account's points or balance (8/0012), the call summary (6/0099) and the daily
 * sign-in (7/0014 status, 6/0035 sign in, 6/0016 points and rules). Billing stays unpaid: nothing
 * here adds money, so a package that costs money is refused (-1002) until a test sets a balance.
 */
public final class OrderPart implements StandInServer.Part {
	/** One package: its code, text, cost and whether it is paid in points; what it gives. */
	static final class Item {
		final String code, text, gives;
		final int cost;
		final boolean points;

		Item(String code, String text, int cost, boolean points, String gives) {
			this.code = code;
			this.text = text;
			this.cost = cost;
			this.points = points;
			this.gives = gives;
		}
	}

	/** Lines shown above each list, and its items, by pay code. */
	private static final Map<String, String[]> labels = new LinkedHashMap<String, String[]>();
	private static final Map<String, List<Item>> lists = new LinkedHashMap<String, List<Item>>();
	/** Sign-in state by nickname: {last day signed (epoch day), days in a row, call credit given}. */
	private static final Map<String, long[]> signs = new LinkedHashMap<String, long[]>();
	static final int SIGN_POINTS = 10;
	static final String RULES = "每天签到送" + SIGN_POINTS + "积分;连续签到满7天再送1元话费;积分可兑换短信、话费、亲情套餐和去显";

	static {
		offer("14", "亲情套餐：设3个亲情号码，拨打亲情号码每分钟0.05元;按月扣费，可随时退订",
				new Item("QQ5", "亲情套餐5元/月", 5, false, "plan"), new Item("QQ10", "亲情套餐10元/月(含60分钟)", 10, false, "plan"));
		offer("15", "积分兑换的短信存入您的账户;每次兑换一项",
				new Item("JFDX20", "200积分兑20条短信", 200, true, "sms"), new Item("JFDX50", "450积分兑50条短信", 450, true, "sms"));
		offer("16", "积分兑换的话费存入赠送余额",
				new Item("JFHF1", "1000积分兑1元话费", 1000, true, "present:1"), new Item("JFHF5", "4500积分兑5元话费", 4500, true, "present:5"));
		offer("17", "省钱短信包：包内短信每条0.03元;勾选自动续订则到期自动续订",
				new Item("DXB3", "3元包100条短信", 3, false, "plan"), new Item("DXB5", "5元包200条短信", 5, false, "plan"));
		offer("18", "用积分兑换一个月亲情套餐",
				new Item("JFQQ1", "3000积分兑亲情套餐1个月", 3000, true, "plan"));
		offer("19", "VIP包月：拨打电话享VIP资费;开通自动续费则每月自动扣费",
				new Item("VIP10", "VIP包月", 10, false, "vip"), new Item("VIP25", "VIP包季", 25, false, "vip"));
		offer("20", "去显：对方来电不显示您的号码",
				new Item("JFQX1", "800积分兑去显1个月", 800, true, "plan"));
		offer("1", "去电显号：开通后，您拨出的电话在对方手机上显示您的手机号码;费用从本金余额中扣除，可选择到期自动续订",
				new Item("XH5", "包月：5元/月", 5, false, "plan"), new Item("XH12", "包季：12元/3个月", 12, false, "plan"));
	}

	/** Whether the account has ordered an item of the list under a pay code. */
	public static synchronized boolean ordered(Account a, String payCode) {
		for (Item item : lists.get(payCode)) {
			if (a.orders.contains(item.code)) {
				return true;
			}
		}
		return false;
	}

	/** Puts a list on offer under a pay code; labels are separated by ';'. */
	private static void offer(String payCode, String labelText, Item... items) {
		labels.put(payCode, labelText.split(";"));
		lists.put(payCode, List.of(items));
	}

	@Override
	public void register(StandInServer server) {
		server.command("8/0011", OrderPart::payItems);
		server.command("8/0012", OrderPart::order);
		server.command("6/0099", OrderPart::callSummary);
		server.command("7/0014", OrderPart::signInfo);
		server.command("6/0035", OrderPart::signIn);
		server.command("6/0016", OrderPart::rules);
	}

	private static Response payItems(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		String payCode = AccountPart.decode(request.param("pc"));
		List<Item> items = lists.get(payCode);
		if (items == null) {
			return reply(-1, "暂无可订购的业务", "", "");
		}
		StringBuilder xml = new StringBuilder();
		for (String label : labels.get(payCode)) {
			xml.append("<lable>").append(esc(label)).append("</lable>");
		}
		xml.append("<payitems>");
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			xml.append("<item").append(attr("selected", i == 0 ? 1 : 0)).append(attr("value", item.code))
					.append(attr("price", item.cost)).append(">").append(esc(item.text)).append("</item>");
		}
		return reply(0, "", attr("jf", AccountPart.account(request).points), xml.append("</payitems>").toString());
	}

	/**
	 * An order (pc = item code, ct = 1 for renewal): paid from points or balance, refused with
	 * -1002 when they fall short; -11 when the plan is already ordered.
	 */
	private static Response order(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account a = AccountPart.account(request);
		Item item = find(AccountPart.decode(request.param("pc")));
		if (item == null) {
			return reply(-1, "该业务不存在", "", "");
		}
		synchronized (AccountPart.class) {
			if (!item.gives.equals("sms") && !item.gives.startsWith("present") && a.orders.contains(item.code)) {
				return reply(-11, "您已订购" + item.text + "，无需重复订购", attr("title", "已订购"), balance(a));
			}
			if (item.points ? a.points < item.cost : a.balance < item.cost) {
				return reply(-1002, item.points ? "积分不足，无法兑换" : "余额不足，请充值后再订购", "", "");
			}
			if (item.points) {
				a.points -= item.cost;
			} else {
				a.balance -= item.cost;
			}
			a.orders.add(item.code);
			if (item.gives.startsWith("present:")) {
				a.present += Integer.parseInt(item.gives.substring(8));
			} else if (item.gives.equals("vip")) {
				a.level = Math.max(a.level, 1);
			}
			String renew = "1".equals(request.param("ct")) ? "，已开通自动续订" : "";
			return reply(0, (item.points ? "兑换成功：" : "订购成功：") + item.text + renew,
					attr("title", item.points ? "兑换成功" : "订购成功"), balance(a));
		}
	}

	private static synchronized Item find(String code) {
		for (List<Item> items : lists.values()) {
			for (Item item : items) {
				if (item.code.equals(code)) {
					return item;
				}
			}
		}
		return null;
	}

	private static String balance(Account a) {
		return "<subdetail>" + esc("已订购：" + String.join("、", a.orders)) + "</subdetail><balance>"
				+ esc("账户余额" + AccountPart.money(a.balance) + "元，积分" + a.points) + "</balance>";
	}

	/** Talk length and the SMS the account sent through the server (MessagePart). */
	private static Response callSummary(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account a = AccountPart.account(request);
		int sms = 0;
		synchronized (MessagePart.class) {
			for (String[] sent : MessagePart.sent.getOrDefault(a, List.of())) {
				sms += sent[0].split(",").length;
			}
		}
		return reply(0, "", attr("talklength", a.talkSeconds) + attr("msgcount", sms), "");
	}

	private static synchronized long[] sign(Account a) {
		return signs.computeIfAbsent(a.nickname, n -> new long[3]);
	}

	private static String signXml(long[] s, boolean rewarded) {
		long today = LocalDate.now().toEpochDay();
		return "<signinfo" + attr("issign", s[0] == today ? 1 : 0) + attr("signcount", s[0] >= today - 1 ? s[1] : 0)
				+ attr("lastsigntime", s[0] == 0 ? "" : LocalDate.ofEpochDay(s[0]).toString())
				+ attr("isreceivecalls", rewarded ? 1 : 0) + attr("signaccumcalls", s[2]) + "/>";
	}

	private static Response signInfo(Request request) {
		int error = AccountPart.check(request);
		return error != 0 ? AccountPart.failure(error) : reply(0, "", "", signXml(sign(AccountPart.account(request)), false));
	}

	/** Once a day: points, and call credit on every 7th day in a row. */
	private static Response signIn(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account a = AccountPart.account(request);
		long today = LocalDate.now().toEpochDay();
		synchronized (AccountPart.class) {
			long[] s = sign(a);
			if (s[0] == today) {
				return reply(-1, "您今天已经签过到了，明天再来吧", "", signXml(s, false));
			}
			s[1] = s[0] == today - 1 ? s[1] + 1 : 1;
			s[0] = today;
			a.points += SIGN_POINTS;
			boolean rewarded = s[1] % 7 == 0;
			if (rewarded) {
				a.present += 1;
				s[2] += 1;
			}
			return reply(0, "签到成功，获得" + SIGN_POINTS + "积分" + (rewarded ? "，连续签到7天再送1元话费" : ""), "",
					signXml(s, rewarded));
		}
	}

	private static Response rules(Request request) {
		int error = AccountPart.check(request);
		return error != 0 ? AccountPart.failure(error)
				: reply(0, "", attr("userjf", AccountPart.account(request).points) + attr("rule", RULES)
						+ attr("des", "签到规则"), "");
	}
}
