package com.welrolix.stub;

import static com.welrolix.stub.AccountPart.attr;
import static com.welrolix.stub.AccountPart.reply;

import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the main screen's commands: the server's tiles of the app grid (40/0002; apps and
 * their plugins only for a logged-in account), reports on business notices (40/0001), the newest
 * discounts with the customer-service numbers (7/0004, pictures under /main/pic/) and the answer to
 * the prompt to change the initial password (6/0052).
 */
public final class MainPart implements StandInServer.Part {
	/** Tiles of the grid: {"menu", id, name, url, target} or {"app", id, name, url, type, tag, package, class}. */
	public static final List<String[]> tiles = new ArrayList<String[]>();
	/** Reports on notices: "batch id:action". */
	public static final List<String> reports = new ArrayList<String>();
	/** Customer-service numbers: {name, number}. */
	public static final List<String[]> cards = new ArrayList<String[]>();
	/** The text of the newest discounts and the ids of their pictures. */
	public static String discount = "充值即送话费，多充多送";
	public static final List<Integer> pictures = new ArrayList<Integer>(List.of(1, 2, 3));

	@Override
	public void register(StandInServer server) {
		server.command("40/0001", MainPart::report);
		server.command("40/0002", MainPart::menu);
		server.command("7/0004", MainPart::discounts);
		server.command("6/0052", MainPart::prompted);
		server.path("/main/pic/", request -> new Response(200, "image/png",
				OfferWallPart.logo(Integer.parseInt(request.path.replaceAll("\\D", "")))));
	}

	private static synchronized Response report(Request request) {
		reports.add(AccountPart.decode(request.param("bi")) + ":" + request.param("ac"));
		return reply(AccountPart.check(request), "", "", "");
	}

	private static synchronized Response menu(Request request) {
		boolean loggedIn = AccountPart.check(request) == 0;
		StringBuilder items = new StringBuilder();
		for (String[] t : tiles) {
			if (t[0].equals("menu")) {
				items.append("<menu" + attr("id", t[1]) + attr("name", t[2]) + attr("url", t[3]) + attr("target", t[4]) + "/>");
			} else if (loggedIn) {
				items.append("<app" + attr("id", t[1]) + attr("name", t[2]) + attr("url", t[3]) + attr("type", t[4])
						+ attr("tag", t[5]) + "/><plugin" + attr("id", t[1]) + attr("name", t[2]) + attr("package", t[6])
						+ attr("class", t[7]) + "/>");
			}
		}
		return reply(0, "", "", items.toString());
	}

	private static synchronized Response discounts(Request request) {
		String host = "http://" + request.header("Host") + "/main/pic/";
		List<String> urls = new ArrayList<String>();
		for (int id : pictures) {
			urls.add(host + id + ".png");
		}
		StringBuilder children = new StringBuilder();
		for (String[] card : cards) {
			children.append("<bussisscard" + attr("type", 1) + attr("name", card[0]) + attr("number", card[1]) + "/>");
		}
		return reply(0, discount, attr("newspicurls", String.join("~~~~", urls)), children.toString());
	}

	private static Response prompted(Request request) {
		int error = AccountPart.check(request);
		if (error == 0) {
			AccountPart.account(request).prompted = true;
		}
		return reply(error, error == 0 ? "已记录" : "账号错误", "", "");
	}
}
