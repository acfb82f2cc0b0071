package com.welrolix.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in for the app wall's server (SDK com.lordafen.complete, APPWALL_DOMAIN). It holds the wall's apps and answers
 * their lists (fg=4001: ltype "rec" the recommended ones, "nor" the others) and details (4003), serves their icons,
 * screenshots and apk files (with Range), records the download (4004), install (4005) and activation (4006) reports, and
 * grants an account an app's minutes once, when the sign is the MD5 of account, soft id, channel, app id and that app id's key.
 */
public final class AppWallPart implements StandInServer.Part {
	private static final String[] TITLES = {"记事便签", "天气日历", "手电筒", "计算器", "二维码扫描", "录音机", "文件管理", "闹钟"};
	private static final int RECOMMENDED = 4;
	/** The wall apps' ids and keys. */
	public static final Map<String, String> APP_KEYS = Map.of("YOUR_APP_ID", "YOUR_APP_SECRET");
	/** Every report received (fg 4004, 4005, 4006), with its parameters. */
	public static final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();
	/** Minutes granted, by "account/softId". */
	public static final Map<String, Integer> rewards = new ConcurrentHashMap<String, Integer>();
	private static String base;

	public static int softId(int i) {
		return 201 + i;
	}

	public static String packageOf(int softId) {
		return "org.appwall.sample.app" + softId;
	}

	public static int minutes(int softId) {
		return softId - 198;
	}

	@Override
	public void register(StandInServer server) {
		try {
			base = "http://127.0.0.1:" + StandInServer.port() + "/appwall/";
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.path("/appwall/api", this::api);
		server.path("/appwall/apk/", this::apk);
		server.path("/appwall/img/", request -> new StandInServer.Response(200, "image/png", OfferWallPart.logo(idOf(request.path))));
	}

	private static int idOf(String path) {
		return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1).split("[-.]")[0]);
	}

	private static String app(int i, boolean detail) {
		int id = softId(i);
		StringBuilder json = new StringBuilder("{\"sourceinfoid\":").append(id).append(",\"title\":\"").append(TITLES[i])
				.append("\",\"package\":\"").append(packageOf(id)).append("\",\"downurl\":\"").append(base).append("apk/").append(id)
				.append(".apk\",\"icon\":\"").append(base).append("img/").append(id).append(".png\",\"integral\":").append(minutes(id))
				.append(",\"grad\":\"").append(3 + i % 3 * 0.5f).append("\",\"downbyte\":\"")
				.append(OfferWallPart.apk(id).length / 1024).append("K\"");
		if (detail) {
			json.append(",\"version\":\"1.").append(i).append("\",\"language\":\"中文\",\"smalltypename\":\"工具\",\"content\":\"<p>")
					.append(TITLES[i]).append("，小巧好用。</p><p>安装后打开使用即可获得赠送通话时间。</p>\",\"images\":[\"")
					.append(base).append("img/").append(id).append("-1.png\",\"").append(base).append("img/").append(id).append("-2.jpg\"]");
		}
		return json.append('}').toString();
	}

	private StandInServer.Response api(StandInServer.Request request) {
		String fg = request.param("fg");
		if ("4001".equals(fg)) {
			boolean recommended = "rec".equals(request.param("ltype"));
			List<String> apps = new ArrayList<String>();
			for (int i = recommended ? 0 : RECOMMENDED; i < (recommended ? RECOMMENDED : TITLES.length); i++) {
				apps.add(app(i, false));
			}
			return StandInServer.Response.json("{\"code\":\"1\",\"results\":[" + String.join(",", apps) + "]}");
		}
		int i = Integer.parseInt("0" + request.param("sid")) - softId(0);
		boolean known = i >= 0 && i < TITLES.length;
		if ("4003".equals(fg)) {
			return StandInServer.Response.json(known ? "{\"code\":\"1\",\"results\":" + app(i, true) + "}" : "{\"code\":\"0\"}");
		}
		received.add(request.params);
		if (!"4006".equals(fg)) {
			return StandInServer.Response.json("{\"code\":\"" + (known ? 1 : 0) + "\"}");
		}
		String account = request.param("account");
		String key = APP_KEYS.get(request.param("appid"));
		boolean signed = key != null && DigestUtils.md5Hex(account + request.param("sid") + request.param("channelid")
				+ request.param("appid") + key).equals(request.param("sign"));
		if (!known || !signed || account.isEmpty() || rewards.putIfAbsent(account + "/" + softId(i), minutes(softId(i))) != null) {
			return StandInServer.Response.json("{\"code\":\"0\"}");
		}
		return StandInServer.Response.json("{\"code\":\"1\",\"results\":{\"integral\":\"" + minutes(softId(i)) + "\"}}");
	}

	private StandInServer.Response apk(StandInServer.Request request) {
		return StandInServer.Response.apk(OfferWallPart.apk(idOf(request.path)), request.header("Range"));
	}
}
