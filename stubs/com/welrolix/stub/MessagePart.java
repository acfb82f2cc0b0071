package com.welrolix.stub;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's message services: SMS sent through the server (charged to the account's
 * balance, one charge per delivered number; kept per account), the customer-service contact (one
 * of the service staff, assigned to an account when it first asks), click reports on app tiles and
 * the find-treasure app subscriptions.
 */
public final class MessagePart implements StandInServer.Part {
	/** The price of one SMS to one number. */
	static final double SMS_PRICE = 0.1;
	/** Service staff: {id, name, phone, qq, remark}. */
	private static final String[][] STAFF = {
		{ "1", "小美", "4006000001", "800000001", "工作日 9:00-18:00" },
		{ "2", "小丽", "4006000002", "800000002", "每天 8:00-22:00" } };

	/** Click reports: {device id, type, position, account or ""}. */
	public static final List<String[]> clicks = new ArrayList<String[]>();
	/** SMS sent per account: {numbers delivered, text}. */
	public static final Map<Account, List<String[]>> sent = new HashMap<Account, List<String[]>>();
	private static final Map<Account, Set<String>> chosenApps = new HashMap<Account, Set<String>>();
	private static final Map<Account, String[]> secretaries = new HashMap<Account, String[]>();

	@Override
	public void register(StandInServer server) {
		server.command("44/0001", MessagePart::click);
		server.command("44/0002", request -> choose(request, true));
		server.command("44/0003", request -> choose(request, false));
		server.command("44/0004", MessagePart::sendSms);
		server.command("14/0006", MessagePart::secretary);
	}

	/** The apps an account has subscribed to in the find-treasure list. */
	public static synchronized Set<String> chosenApps(Account account) {
		Set<String> apps = chosenApps.get(account);
		if (apps == null) {
			chosenApps.put(account, apps = new LinkedHashSet<String>());
		}
		return apps;
	}

	private static synchronized Response click(Request request) {
		Account account = AccountPart.account(request);
		clicks.add(new String[] { AccountPart.decode(request.param("im")), request.param("tp"), request.param("ix"),
				account == null ? "" : account.nickname });
		return AccountPart.reply(0, "", "", "");
	}

	private static synchronized Response choose(Request request, boolean add) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Set<String> apps = chosenApps(AccountPart.account(request));
		String app = AccountPart.decode(request.param("id"));
		if (add ? !apps.add(app) : !apps.remove(app)) {
			return AccountPart.reply(-1, add ? "您已订阅该应用" : "您未订阅该应用", "", "");
		}
		return AccountPart.reply(0, add ? "订阅成功" : "已取消订阅", "", "");
	}

	/**
	 * "msp:text|rec:n1,n2": every 11-digit mobile number gets the text, others count as failed; the
	 * balance must pay for all delivered numbers, else -2.
	 */
	private static synchronized Response sendSms(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		String body = AccountPart.decode(request.param("ms"));
		int bar = body.lastIndexOf("|rec:");
		String text = body.startsWith("msp:") && bar > 0 ? body.substring(4, bar) : "";
		if (text.isEmpty()) {
			return AccountPart.reply(-1, "短信内容不能为空", "", "");
		}
		List<String> delivered = new ArrayList<String>();
		int failed = 0;
		for (String number : body.substring(bar + 5).split(",")) {
			if (number.matches("1\\d{10}")) {
				delivered.add(number);
			} else {
				failed++;
			}
		}
		Account account = AccountPart.account(request);
		if (delivered.isEmpty()) {
			return AccountPart.reply(-1, "没有可以发送的号码", "", "");
		}
		double cost = SMS_PRICE * delivered.size();
		if (account.balance < cost - 1e-9) {
			return AccountPart.reply(-2, "VIP账户余额不足", "", "");
		}
		account.balance -= cost;
		List<String[]> list = sent.get(account);
		if (list == null) {
			sent.put(account, list = new ArrayList<String[]>());
		}
		list.add(new String[] { String.join(",", delivered), text });
		return AccountPart.reply(0, String.format(Locale.ROOT, "发送成功，扣费%.2f元", cost),
				AccountPart.attr("fail", failed), "");
	}

	private static synchronized Response secretary(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account account = AccountPart.account(request);
		String[] staff = secretaries.get(account);
		if (staff == null) {
			secretaries.put(account, staff = STAFF[secretaries.size() % STAFF.length]);
		}
		return AccountPart.reply(0, "", "", "<Secretary" + AccountPart.attr("secretarycid", staff[0])
				+ AccountPart.attr("secretarycname", staff[1]) + AccountPart.attr("secretarycphone", staff[2])
				+ AccountPart.attr("secretarycqq", staff[3]) + AccountPart.attr("secretarycremark", staff[4]) + "/>");
	}
}
