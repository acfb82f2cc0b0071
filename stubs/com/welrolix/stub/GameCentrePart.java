package com.welrolix.stub;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the game centre's server (com.meltezo.game, host GAME_DOMAIN): the game lists
 * (the must-play groups and the rank list), the specials, the splash config, member sign-in and
 * nickname, the download-state and launch reports, and the games' apks and pictures. JSON
 * answers {ret, msg, data}; members and reports are kept in memory.
 */
public final class GameCentrePart implements StandInServer.Part {
	/** The host's user in one app. */
	public static final class Member {
		public final String cd;
		public volatile String nickname;
		public volatile int coin;

		Member(String cd, String nickname) {
			this.cd = cd;
			this.nickname = nickname;
		}
	}

	/** Members by "appid/userId". */
	public static final Map<String, Member> members = new ConcurrentHashMap<String, Member>();
	/** Download-state reports, "memberCd gameCd state". */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	/** Launch reports, by member code. */
	public static final List<String> launches = Collections.synchronizedList(new ArrayList<String>());

	static final String[] GROUPS = { "今日必玩", "精品推荐", "休闲益智" };
	static final int GAMES = 45;
	static final int GROUP_SIZE = 20;
	static final String[][] SPECIALS = {
		{ "S1", "暑期新游合集", "这个夏天最值得一玩的新游戏都在这里。" },
		{ "S2", "经典益智精选", "动动脑筋，消磨时光的好选择。" },
		{ "S3", "单机离线也能玩", "没有网络的时候，也有游戏陪着你。" },
	};

	@Override
	public void register(StandInServer server) {
		server.path("/game/list", this::games);
		server.path("/game/special/list", this::specials);
		server.path("/game/splash", r -> json(0, "OK", "{\"img\":" + q(base(r) + "/game/pic/splash" + p(r, "type") + ".png")
				+ ",\"showtime\":2000,\"expiratime\":" + (System.currentTimeMillis() + 86400000L) + "}"));
		server.path("/game/user/register", this::signIn);
		server.path("/game/user/nickname", this::nickname);
		server.path("/game/download/state", this::state);
		server.path("/game/launch", r -> {
			launches.add(p(r, "memberCd"));
			return json(0, "OK", null);
		});
		server.path("/game/apk/", this::apk);
		server.path("/game/pic/", this::picture);
	}

	static String p(StandInServer.Request r, String name) {
		return URLDecoder.decode(r.param(name), StandardCharsets.UTF_8);
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String base(StandInServer.Request r) {
		return "http://" + r.header("Host");
	}

	static StandInServer.Response json(int ret, String msg, String data) {
		return StandInServer.Response.json("{\"ret\":" + ret + ",\"msg\":" + q(msg) + (data == null ? "" : ",\"data\":" + data) + "}");
	}

	static int onliners(int n) {
		return n * 37 % 100 * 10 + 5;
	}

	/** A page of games in groups; type 2 is the rank list, by players, in one group. */
	private StandInServer.Response games(StandInServer.Request r) {
		List<Integer> order = new ArrayList<Integer>();
		for (int n = 1; n <= GAMES; n++) {
			order.add(n);
		}
		boolean rank = "2".equals(p(r, "type"));
		if (rank) {
			order.sort(Comparator.comparingInt(GameCentrePart::onliners).reversed());
		}
		int size = Integer.parseInt(p(r, "pageSize"));
		int from = Math.min(order.size(), (Integer.parseInt(p(r, "currPage")) - 1) * size);
		int to = Math.min(order.size(), from + size);
		StringBuilder data = new StringBuilder("[");
		String title = null;
		for (int n : order.subList(from, to)) {
			String group = rank ? "排行榜" : GROUPS[(n - 1) / GROUP_SIZE];
			if (!group.equals(title)) {
				data.append(title == null ? "" : "]},").append("{\"title\":").append(q(group)).append(",\"games\":[");
				title = group;
			} else {
				data.append(',');
			}
			data.append("{\"cd\":\"G").append(n).append("\",\"name\":").append(q("游戏" + n))
					.append(",\"packageName\":\"com.example.game").append(n).append("\",\"url\":")
					.append(q(base(r) + "/game/apk/G" + n + ".apk")).append(",\"icon\":")
					.append(q(base(r) + "/game/pic/G" + n + ".png")).append(",\"size\":\"").append(3 + n * 7 % 60)
					.append("M\",\"score\":\"").append(6 + n * 13 % 40 / 10.0).append("\",\"onliners\":")
					.append(onliners(n)).append('}');
		}
		data.append(title == null ? "]" : "]}]");
		return StandInServer.Response.json("{\"ret\":0,\"msg\":\"OK\",\"more\":" + (to < order.size()) + ",\"data\":" + data + "}");
	}

	private StandInServer.Response specials(StandInServer.Request r) {
		int size = Integer.parseInt(p(r, "pageSize"));
		int from = Math.min(SPECIALS.length, (Integer.parseInt(p(r, "currPage")) - 1) * size);
		StringBuilder data = new StringBuilder("[");
		for (int i = from; i < Math.min(SPECIALS.length, from + size); i++) {
			String pic = q(base(r) + "/game/pic/" + SPECIALS[i][0] + ".png");
			data.append(i > from ? "," : "").append("{\"cd\":").append(q(SPECIALS[i][0])).append(",\"titile\":")
					.append(q(SPECIALS[i][1])).append(",\"content\":").append(q(SPECIALS[i][2]))
					.append(",\"logo\":").append(pic).append(",\"thumb\":").append(pic).append('}');
		}
		return json(0, "OK", data.append(']').toString());
	}

	/** Signs a host user in, making a member (named after the user) on first sight. */
	private StandInServer.Response signIn(StandInServer.Request r) {
		String userId = p(r, "userId");
		if (userId.isEmpty() || p(r, "appid").isEmpty()) {
			return json(2, "用户信息不完整", null);
		}
		Member m = members.computeIfAbsent(p(r, "appid") + "/" + userId, k -> new Member("M" + (1001 + members.size()), userId));
		return json(0, "登录成功", "{\"cd\":" + q(m.cd) + ",\"nickname\":" + q(m.nickname) + ",\"coin\":" + m.coin + ",\"img\":\"\"}");
	}

	static Member byCd(String cd) {
		for (Member m : members.values()) {
			if (m.cd.equals(cd)) {
				return m;
			}
		}
		return null;
	}

	private StandInServer.Response nickname(StandInServer.Request r) {
		Member m = byCd(p(r, "memberCd"));
		if (m == null) {
			return json(3, "用户不存在", null);
		}
		if (p(r, "nickname").isEmpty()) {
			return json(4, "昵称不能为空", null);
		}
		m.nickname = p(r, "nickname");
		return json(0, "昵称修改成功", null);
	}

	/** Records a download state once; a repeat answers 14. */
	private StandInServer.Response state(StandInServer.Request r) {
		String game = p(r, "gameCd");
		if (!game.matches("G\\d+") || Integer.parseInt(game.substring(1)) > GAMES) {
			return json(5, "游戏不存在", null);
		}
		String report = p(r, "memberCd") + " " + game + " " + p(r, "state");
		if (reports.contains(report)) {
			return json(14, "已上报", null);
		}
		reports.add(report);
		return json(0, "OK", null);
	}

	/** A game's apk, 48 KB, from the byte a Range header asks for. */
	private StandInServer.Response apk(StandInServer.Request r) {
		String cd = r.path.substring("/game/apk/".length()).replace(".apk", "");
		byte[] apk = new byte[48 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31 + cd.hashCode());
		}
		return StandInServer.Response.apk(apk, r.header("Range"));
	}

	/** A plain square picture, its colour taken from its name. */
	private StandInServer.Response picture(StandInServer.Request r) throws IOException {
		return new StandInServer.Response(200, "image/png", OfferWallPart.logo(r.path.hashCode()));
	}
}
