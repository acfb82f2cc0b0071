package com.welrolix.stub;

import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Stands in for the app's account server: registration (automatic and by phone), login by
 * password or by the key of the registration SMS, user info, balance, account info, password
 * change and recovery, and the notice server (/pull). Accounts live in memory with password,
 * balance, gift balance, level, points, the SMS the server sent them and their notices (each with
 * its sender and channel). The password is also the session key, as the app stores it. User info
 * carries the software update on offer (the app's own version unless a newer one is set).
 */
public final class AccountPart implements StandInServer.Part {
	/** One account. */
	public static final class Account {
		public final String nickname;
		public final String regPhone;
		public String phone;
		public String password;
		public boolean passwordChanged;
		/** The account answered the prompt to change its initial password (6/0052). */
		public boolean prompted;
		public double balance;
		public double present;
		public int level;
		public int points;
		/** Texts the server sent to the account's phone. */
		public final List<String> sms = new ArrayList<String>();
		/** Notices for the /pull server: {type, title, content, href, dateline seconds, picture, type text, sender, channel name}. */
		public final List<String[]> notices = new ArrayList<String[]>();
		/** Codes of the packages ordered (OrderPart). */
		public final List<String> orders = new ArrayList<String>();
		/** Seconds talked in the account's call-back calls (the call summary; no call is really placed). */
		public long talkSeconds;

		Account(String nickname, String phone, String password) {
			this.nickname = nickname;
			this.regPhone = phone;
			this.phone = phone;
			this.password = password;
		}
	}

	private static final List<Account> accounts = new ArrayList<Account>();
	private static final Random random = new Random();
	/** The app's own version, which the server offers as current by default. */
	static final String APP_VERSION = "1.0";
	/** The software update the server offers (user info): version, download address and notes. */
	public static String updateVersion = APP_VERSION, updateUrl = "", updateInfo = "";

	@Override
	public void register(StandInServer server) {
		server.command("6/0017", AccountPart::autoRegister);
		server.command("6/0001", AccountPart::registerPhone);
		server.command("6/0018", AccountPart::smsLogin);
		server.command("6/0020", AccountPart::userInfo);
		server.command("6/0007", AccountPart::balance);
		server.command("8/0010", AccountPart::accountInfo);
		server.command("6/0008", AccountPart::changePassword);
		server.command("6/0009", AccountPart::findPassword);
		server.command("6/0010", AccountPart::findPassword);
		server.path("/pull", AccountPart::pull);
	}

	/** A parameter as the app encodes it (4 hex digits per char, then %xx and %uXXXX escapes). */
	public static String decode(String hex) {
		StringBuilder raw = new StringBuilder();
		for (int i = 0; i + 4 <= hex.length(); i += 4) {
			raw.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < raw.length(); i++) {
			char c = raw.charAt(i);
			if (c == '%' && i + 5 < raw.length() && raw.charAt(i + 1) == 'u') {
				out.append((char) Integer.parseInt(raw.substring(i + 2, i + 6), 16));
				i += 5;
			} else if (c == '%' && i + 2 < raw.length()) {
				out.append((char) Integer.parseInt(raw.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/** The account named by the request's "ap" (nickname or phone, then password), or null. */
	public static Account account(Request request) {
		return find(decode(request.param("ap")).split(",", 2)[0]);
	}

	/** 0 for a known account with the right password, -1003 for an unknown one, -1001 else. */
	public static int check(Request request) {
		String[] pair = decode(request.param("ap")).split(",", 2);
		return check(pair[0], pair.length > 1 ? pair[1] : null);
	}

	/** 0 for a known account (nickname or phone) with the password, -1003 for an unknown one, -1001 else. */
	public static int check(String name, String password) {
		Account account = find(name);
		return account == null ? -1003 : account.password.equals(password) ? 0 : -1001;
	}

	/** The account of a nickname or phone, or null. */
	public static synchronized Account find(String name) {
		for (Account account : accounts) {
			if (account.nickname.equals(name) || account.phone.equals(name) || account.regPhone.equals(name)) {
				return account;
			}
		}
		return null;
	}

	/** Adds a notice for the account's next pull. */
	public static void notice(Account account, String type, String title, String content, String href) {
		notice(account, type, title, content, href, "", System.currentTimeMillis() / 1000);
	}

	/** Adds a notice with a picture (or "") dated at the given second, from 10000 in the 消息中心. */
	public static void notice(Account account, String type, String title, String content, String href,
			String pic, long dateline) {
		notice(account, type, title, content, href, pic, dateline, "10000", "消息中心");
	}

	/** Adds a notice with a picture (or "") dated at the given second, from a sender in a channel. */
	public static synchronized void notice(Account account, String type, String title, String content, String href,
			String pic, long dateline, String from, String channel) {
		account.notices.add(new String[] { type, title, content, href, String.valueOf(dateline), pic, "", from, channel });
	}

	/** An answer in the app's format: attributes and children of the response element. */
	public static Response reply(int error, String description, String attributes, String children) {
		return Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response" + attr("error", error)
				+ attr("description", description) + attributes + ">" + children + "</response>");
	}

	/** One XML attribute, escaped. */
	public static String attr(String name, Object value) {
		return " " + name + "=\"" + esc(value) + "\"";
	}

	/** Text escaped for XML. */
	public static String esc(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	static Response failure(int error) {
		return reply(error, error == -1001 ? "密码错误" : "账号不存在", "", "");
	}

	private static synchronized Account create(String phone) {
		Account account = new Account(String.valueOf(100000001 + accounts.size()), phone,
				String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
		accounts.add(account);
		notice(account, "info", "欢迎", "您的账号" + account.nickname + "已开通", "");
		return account;
	}

	private static Response autoRegister(Request request) {
		String phone = request.param("pn");
		Account account = find(phone);
		if (account == null) {
			account = create(phone);
		}
		return reply(0, "", attr("account", account.nickname) + attr("pwd", account.password), "");
	}

	private static Response registerPhone(Request request) {
		String phone = request.param("pn");
		if (find(phone) != null) {
			return reply(-2, "该手机号已注册，请直接登录", "", "");
		}
		Account account = create(phone);
		return reply(0, "注册成功", attr("account", account.nickname) + attr("pwd", account.password)
				+ attr("reginfo", "账号：" + account.nickname + "*密码：" + account.password),
				"<dropdown" + attr("title", "修改密码") + attr("explanation", "为了账号安全，*请尽快修改初始密码") + "/>");
	}

	private static Response smsLogin(Request request) {
		Account account = find(decode(request.param("ap")));
		if (account == null) {
			return failure(-1003);
		}
		return reply(0, "", attr("account", account.nickname) + attr("pwd", account.password)
				+ attr("phone", account.regPhone), "");
	}

	private static Response userInfo(Request request) {
		int error = check(request);
		if (error != 0) {
			return failure(error);
		}
		Account account = account(request);
		return reply(0, "登录成功", attr("userLevel", account.level) + attr("leavemoney", money(account.balance))
				+ attr("posterswitch", 1) + attr("accountid", account.phone) + attr("phone", account.regPhone),
				"<install" + attr("updateVersion", updateVersion) + attr("updateUrl", updateUrl) + attr("updateInfo", updateInfo)
						+ attr("pInfo", "") + "/><plugin type=\"ad_sdk\" switch=\"on\"/>");
	}

	private static Response balance(Request request) {
		int error = check(request);
		if (error != 0) {
			return failure(error);
		}
		Account a = account(request);
		return reply(0, "", "", "<contentText" + attr("leavemoney", money(a.balance))
				+ attr("presentmoney", money(a.present)) + attr("totalmoney", money(a.balance + a.present))
				+ attr("fillmoney", 0) + attr("upmoney", "") + attr("userlevel", a.level) + attr("bjexpiredate", "")
				+ attr("zsbjexpiredate", "") + attr("jf", a.points) + attr("isprompt", a.passwordChanged || a.prompted ? 1 : 0)
				+ "/>账户余额\n可用余额" + money(a.balance) + "元，赠送余额" + money(a.present) + "元，积分" + a.points);
	}

	private static Response accountInfo(Request request) {
		int error = check(request);
		if (error != 0) {
			return failure(error);
		}
		Account a = account(request);
		return reply(0, "", attr("account", a.nickname) + attr("phone", a.phone) + attr("levelmoney", money(a.balance))
				+ attr("userLevel", a.level > 0 ? "VIP" + a.level : "普通用户") + attr("presentmoney", money(a.present))
				+ attr("userlevelnum", a.level) + attr("vaildityleave", "") + attr("validitypresent", "")
				+ attr("validityacc", ""), "<business>" + AccPart.business(a) + BusinessPart.subscriptions(a) + "</business>");
	}

	private static Response changePassword(Request request) {
		int error = check(request);
		if (error != 0) {
			return failure(error);
		}
		String password = decode(request.param("pc"));
		if (password.isEmpty()) {
			return reply(-1, "新密码不能为空", "", "");
		}
		Account account = account(request);
		account.password = password;
		account.passwordChanged = true;
		return reply(0, "密码修改成功", "", "");
	}

	private static Response findPassword(Request request) {
		Account account = find(request.param("pn"));
		if (account == null) {
			return reply(-1003, "该手机号没有注册账号", "", "");
		}
		if ("0009".equals(request.param("cd"))) {
			return reply(0, "密码将以短信发送到" + account.phone + "，是否继续？", "", "");
		}
		account.sms.add("您的账号" + account.nickname + "的密码是" + account.password);
		return reply(0, "密码已发送到" + account.phone + "，请注意查收", "", "");
	}

	private static Response pull(Request request) {
		Account account = find(request.param("id"));
		long since = request.param("t").matches("\\d+") ? Long.parseLong(request.param("t")) : 0;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><notifies"
				+ attr("tm", System.currentTimeMillis() / 1000) + ">");
		List<String[]> notices = new ArrayList<String[]>();
		if (account != null) {
			synchronized (AccountPart.class) {
				notices.addAll(account.notices);
			}
		}
		for (int i = 0; i < notices.size(); i++) {
			String[] n = notices.get(i);
			if (Long.parseLong(n[4]) >= since) {
				String expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
						.format(new Date((Long.parseLong(n[4]) + 30L * 86400) * 1000));
				xml.append("<notify").append(attr("type", n[0])).append(attr("action", "notice" + (i + 1)))
						.append(attr("from", n[7])).append(attr("dateline", n[4])).append(attr("brand", 1))
						.append(attr("batchid", "notice" + (i + 1))).append(attr("expire-time", expires))
						.append(attr("channel-name", n[8])).append(attr("channel-icon", "")).append("><title>")
						.append(esc(n[1])).append("</title><content>").append(esc(n[2])).append("</content><a")
						.append(attr("href", n[3])).append(">").append(esc(n[1])).append("</a>")
						.append(!n[5].isEmpty() ? "<pic" + attr("href", n[5]) + "/>" : "")
						.append(!n[6].isEmpty() ? "<type>" + esc(n[6]) + "</type>" : "").append("</notify>");
			}
		}
		return Response.xml(xml.append("</notifies>").toString());
	}
}
