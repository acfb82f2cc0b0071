package com.welrolix.stub;

import static com.welrolix.stub.AccountPart.attr;
import static com.welrolix.stub.AccountPart.reply;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the contacts portal (/portal/android20.do: the count of an account's backup 19/0003,
 * backing up 45/0001, fetching the backup 45/0002; backups kept per account), the profile's QQ
 * number (45/0003), the find-treasure apps on offer (45/0004), the share text (34/0011) and the
 * app's web pages (WAP_DOMAIN: the terms page and pictures under /wap/pic/; any other is missing)
 * and the feedback page (FEED_BACK_DOMIN /feedback/index.asp, for the account and key it carries).
 */
public final class SysPart implements StandInServer.Part {
	/** Each account's backed-up contacts, {name, number}. */
	public static final Map<String, List<String[]>> backups = new ConcurrentHashMap<String, List<String[]>>();
	/** The apps on offer in the find-treasure list. */
	static final int APPS = 25;
	/** Each account's QQ number. */
	public static final Map<String, String> qq = new ConcurrentHashMap<String, String>();

	@Override
	public void register(StandInServer server) {
		server.path("/wap/", SysPart::page);
		server.path("/feedback/index.asp", SysPart::feedback);
		server.path("/portal/android20.do", SysPart::contacts);
		server.command("45/0003", SysPart::qq);
		server.command("34/0011", SysPart::share);
		server.command("45/0004", SysPart::apps);
	}

	private static Response page(Request request) throws IOException {
		if (request.path.startsWith("/wap/pic/")) {
			return new Response(200, "image/png", OfferWallPart.logo(request.path.hashCode()));
		}
		if (!request.path.equals("/wap/xy.jsp")) {
			return new Response(404, "text/html; charset=UTF-8", "<html><body>404</body></html>".getBytes());
		}
		return new Response(200, "text/html; charset=UTF-8",
				"<html><body><h1>使用条约和隐私政策</h1></body></html>".getBytes(StandardCharsets.UTF_8));
	}

	private static Response feedback(Request request) {
		if (AccountPart.check(request.param("account"), AccountPart.decode(request.param("pwd"))) != 0) {
			return new Response(403, "text/html; charset=UTF-8", "<html><body>403</body></html>".getBytes());
		}
		Account account = AccountPart.find(request.param("account"));
		return new Response(200, "text/html; charset=UTF-8", ("<html><body><h1>反馈有奖</h1><p>账号" + account.nickname
				+ "（" + account.phone + "），欢迎留下您的意见和建议</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static Response contacts(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		String account = AccountPart.account(request).nickname;
		List<String[]> backup = backups.get(account);
		switch (request.param("si") + "/" + request.param("cd")) {
		case "19/0003":
			return reply(0, "", "", "<contacts" + attr("total", backup == null ? 0 : backup.size()) + "/>");
		case "45/0001":
			List<String[]> contacts = new ArrayList<String[]>();
			for (String line : AccountPart.decode(request.param("cs")).split("\n")) {
				if (line.contains("\t")) {
					contacts.add(line.split("\t", 2));
				}
			}
			backups.put(account, contacts);
			return reply(0, "备份成功", "", "");
		case "45/0002":
			if (backup == null) {
				return reply(-1, "您还没有备份过通讯录", "", "");
			}
			StringBuilder xml = new StringBuilder();
			for (String[] contact : backup) {
				xml.append("<contact").append(attr("name", contact[0])).append(attr("phone", contact[1])).append("/>");
			}
			return reply(0, "", "", xml.toString());
		default:
			return new Response(404, "text/plain", "no such command".getBytes());
		}
	}

	private static Response qq(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account account = AccountPart.account(request);
		if (request.param("tp").isEmpty()) {
			qq.put(account.nickname, AccountPart.decode(request.param("qq")));
			return reply(0, "保存成功", "", "");
		}
		return reply(0, "", attr("qq", qq.getOrDefault(account.nickname, "")), "");
	}

	private static Response share(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account account = AccountPart.account(request);
		return reply(0, "", "", "<lable>好友通过您的链接注册后，您可获赠通话时长</lable><shareInfo>"
				+ AccountPart.esc("我在用省钱电话，注册就送话费：http://127.0.0.1:" + request.exchange.getLocalAddress().getPort()
						+ "/share.do?id=" + account.nickname)
				+ "</shareInfo>");
	}

	/** A page of the apps on offer, each marked state 1 when the account has subscribed to it (MessagePart). */
	private static Response apps(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		int size = Integer.parseInt(request.param("ps"));
		int first = (Integer.parseInt(request.param("pg")) - 1) * size;
		Set<String> chosen = MessagePart.chosenApps(AccountPart.account(request));
		StringBuilder xml = new StringBuilder();
		for (int i = first + 1; i <= Math.min(first + size, APPS); i++) {
			String id = "app" + i;
			xml.append("<app").append(attr("id", id)).append(attr("name", "精选应用" + i)).append(attr("icon", ""))
					.append(attr("state", chosen.contains(id) ? 1 : 0)).append("/>");
		}
		return reply(0, "", attr("pages", (APPS + size - 1) / size), xml.toString());
	}
}
