package com.welrolix.stub;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the lucky-draw server of the two wheels (ct "0" daily, "1" festival): the draws
 * left and buying draws (47/0001; the daily wheel gives one free draw a day, a daily draw costs 0.30
 * of the balance, a festival draw 5.00 of the gift balance, short: -1002), and drawing (14/0009):
 * each draw is one of the prizes of the wheel's asset, taken at random; its type-7 prize gives the
 * draw back, and a prize whose value is "本金N元" or "N积分" adds to the account's balance or points.
 */
public final class WheelPart implements StandInServer.Part {
	private static final double[] PRICE = { 0.3, 5 };
	private static final Map<String, int[]> draws = new HashMap<String, int[]>();
	private static final Map<String, LocalDate> freeDrawn = new HashMap<String, LocalDate>();
	private static final List<List<Integer>> prizes = new ArrayList<List<Integer>>();
	private static final int[] again = new int[2];
	/** The prizes' values, keyed "wheel/id". */
	private static final Map<String, String> values = new HashMap<String, String>();
	private static final Random random = new Random();

	@Override
	public void register(StandInServer server) {
		load(0, "turntable_config.xml");
		load(1, "feast_turntable_config.xml");
		server.command("47/0001", WheelPart::purchase);
		server.command("14/0009", WheelPart::draw);
	}

	private static void load(int wheel, String asset) {
		List<Integer> ids = new ArrayList<Integer>();
		try {
			String xml = new String(Files.readAllBytes(Paths.get("src/main/assets", asset)), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("<reward_type id=\"(\\d+)\"[^>]*?( type=\"7\")?/>").matcher(xml);
			while (m.find()) {
				ids.add(Integer.valueOf(m.group(1)));
				if (m.group(2) != null) {
					again[wheel] = Integer.parseInt(m.group(1));
				}
			}
			Matcher v = Pattern.compile("<reward_value id=\"(\\d+)\" value=\"([^\"]*)\"/>").matcher(xml);
			while (v.find()) {
				values.put(wheel + "/" + v.group(1), v.group(2));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		prizes.add(ids);
	}

	/** A parameter as the wheel requests send it: Base64, then encoded like "ap". */
	static String param(Request request, String name) {
		return new String(Base64.getDecoder().decode(AccountPart.decode(request.param(name))), StandardCharsets.UTF_8);
	}

	/** The account of a wheel request whose session key matches, or null. */
	private static Account account(Request request) {
		String[] pair = param(request, "ap").split(",", 2);
		return AccountPart.check(pair[0], pair.length > 1 ? pair[1] : null) == 0 ? AccountPart.find(pair[0]) : null;
	}

	/** The draws left of the account on a wheel, with today's free daily draw given. */
	public static synchronized int[] draws(Account account, int wheel) {
		int[] left = draws.computeIfAbsent(account.nickname, k -> new int[2]);
		if (wheel == 0 && !LocalDate.now().equals(freeDrawn.get(account.nickname))) {
			freeDrawn.put(account.nickname, LocalDate.now());
			left[0]++;
		}
		return left;
	}

	private static Response purchase(Request request) {
		Account account = account(request);
		if (account == null) {
			return AccountPart.reply(-1001, "登录已失效，请重新登录", "", "");
		}
		int wheel = "1".equals(request.param("ct")) ? 1 : 0;
		int times = Integer.parseInt(param(request, "pc"));
		synchronized (WheelPart.class) {
			int[] left = draws(account, wheel);
			double cost = PRICE[wheel] * times;
			double funds = wheel == 0 ? account.balance : account.present;
			if (funds + 1e-9 < cost) {
				return AccountPart.reply(-1002, (wheel == 0 ? "本金" : "赠送金") + "余额不足，请充值后再购买",
						AccountPart.attr("count", left[wheel]), "");
			}
			if (wheel == 0) {
				account.balance -= cost;
			} else {
				account.present -= cost;
			}
			left[wheel] += times;
			return AccountPart.reply(0, times > 0 ? "购买成功" : "", AccountPart.attr("count", left[wheel]), "");
		}
	}

	private static Response draw(Request request) {
		Account account = account(request);
		if (account == null) {
			return AccountPart.reply(-1001, "登录已失效，请重新登录", "", "");
		}
		int wheel = "1".equals(request.param("ct")) ? 1 : 0;
		int times = Integer.parseInt(param(request, "pc"));
		StringBuilder items = new StringBuilder();
		synchronized (WheelPart.class) {
			int[] left = draws(account, wheel);
			if (left[wheel] <= 0) {
				return AccountPart.reply(-1, "您的抽奖次数已用完，请购买抽奖次数", "", "");
			}
			for (int i = 0; i < times && left[wheel] > 0; i++) {
				List<Integer> ids = prizes.get(wheel);
				int prize = ids.get(random.nextInt(ids.size()));
				if (prize != again[wheel]) {
					left[wheel]--;
					String won = values.get(wheel + "/" + prize);
					if (won.matches("本金[\\d.]+元")) {
						account.balance += Double.parseDouble(won.replaceAll("[^\\d.]", ""));
					} else if (won.matches("\\d+积分")) {
						account.points += Integer.parseInt(won.replaceAll("\\D", ""));
					}
				}
				items.append("<reward").append(AccountPart.attr("level", prize)).append(AccountPart.attr("content", ""))
						.append("/>");
			}
		}
		return AccountPart.reply(0, "", "", items.toString());
	}
}
