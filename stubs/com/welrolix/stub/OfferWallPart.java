package com.welrolix.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the offer wall's ad server (/adapi, SDK com.norvarel.jifenqiang). It holds the
 * offers and serves their lists a page at a time, their details, logos and apk files (with Range;
 * a test can have it break a download off), and records the reports and reward claims it gets.
 * A request's parameters come in its sign value: URL-safe Base64 of "k=v;k=v;", a dot, a digest.
 */
public final class OfferWallPart implements StandInServer.Part {
	public static final int PAGE = 6;
	private static final String[] NAMES = {"天气小助手", "随手记账本", "单词卡片", "健身计划", "家常菜谱", "公交查询", "拼图乐园", "相册美化"};
	/** The wall style the list replies name: "14" cards, "13" grid, "12" paged mix. */
	public static volatile String style = "14";
	/** Each offer's use before its reward: "ts" in seconds, "expTime" in whole minutes; short, so tests need not wait. */
	public static final int SECONDS = 2;
	/** This many list requests to come answer 500. */
	public static volatile int failLists;
	/** Every report and claim received (reqType 3 to 7), decoded. */
	public static final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();
	/** "appid:start-end" of each apk request served. */
	public static final List<String> served = new CopyOnWriteArrayList<String>();
	private static final Map<Integer, Integer> breakAfter = new ConcurrentHashMap<Integer, Integer>();
	private static final Set<String> paid = ConcurrentHashMap.newKeySet();
	private static String base;

	/** The next download of the app from its start sends this many bytes, then the connection drops. */
	public static void breakOff(int appId, int bytes) {
		breakAfter.put(appId, bytes);
	}

	public static String apkUrl(int appId) {
		return base + "/adapi/apk/" + appId + ".apk";
	}

	public static byte[] apk(int appId) {
		byte[] bytes = new byte[90000 + appId];
		new Random(appId).nextBytes(bytes);
		return bytes;
	}

	@Override
	public void register(StandInServer server) {
		try {
			base = "http://127.0.0.1:" + StandInServer.port();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.path("/adapi/adrequest.do", this::adRequest);
		server.path("/adapi/apk/", this::download);
		server.path("/adapi/logo/", request -> new StandInServer.Response(200, "image/png", logo(idOf(request.path))));
	}

	static Map<String, String> decode(String sign) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		int dot = sign.indexOf('.');
		String packed = new String(Base64.getUrlDecoder().decode(dot < 0 ? sign : sign.substring(0, dot)), StandardCharsets.UTF_8);
		for (String pair : packed.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}

	private static int idOf(String path) {
		return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String offer(int i, boolean detail) {
		int id = 101 + i;
		int rebate = i + 2;
		StringBuilder json = new StringBuilder("{\"appid\":").append(detail ? "\"" + id + "\"" : id)
				.append(",\"name\":\"").append(NAMES[i]).append("\",\"pkg\":\"org.offerwall.sample.app").append(id)
				.append("\",\"logo\":\"").append(base).append("/adapi/logo/").append(id).append(".png\",\"largeLogo\":\"\"")
				.append(",\"downUrl\":\"").append(apkUrl(id)).append("\",\"brief\":\"").append(NAMES[i]).append("，免费下载体验\"")
				.append(",\"rebateUnit\":\"分钟\",\"tr\":\"").append(rebate).append("\",\"rebate\":\"").append(rebate).append(".0\"")
				.append(",\"ar\":\"").append(rebate).append("\",\"t2r\":0,\"cs\":0,\"intval\":2,\"ts\":").append(SECONDS)
				.append(",\"expTime\":").append((SECONDS + 59) / 60)
				.append(",\"step1\":\"").append(rebate).append(".0,1,3\"");
		if (i == 0) {
			json.append(",\"step2\":\"1.0,2,5\",\"step3\":\"1.0,3,5\"");
		}
		if (detail) {
			json.append(",\"size\":\"").append(apk(id).length / 1024).append("K\",\"ver\":\"1.").append(i)
					.append("\",\"lang\":\"中文\",\"image\":\"\",\"type\":\"1\",\"actTime\":\"\",\"how\":\"下载安装后打开体验\"")
					.append(",\"desc\":\"").append(NAMES[i]).append("是一款小巧实用的应用。\\n安装后打开体验三分钟以上，")
					.append("返回即可获得赠送通话时间。\\n每台手机仅可领取一次。\\n体验时请保持网络畅通。\\n奖励将在体验完成后发放到您的账户。\"");
		}
		return json.append('}').toString();
	}

	private StandInServer.Response adRequest(StandInServer.Request request) {
		Map<String, String> p = decode(request.param("sign"));
		String reqType = p.get("reqType");
		if ("1".equals(reqType)) {
			if (failLists > 0) {
				failLists--;
				return new StandInServer.Response(500, "text/plain", "busy".getBytes(StandardCharsets.UTF_8));
			}
			int pn = Math.max(1, number(p.get("pn")));
			List<String> page = new ArrayList<String>();
			for (int i = (pn - 1) * PAGE; i < Math.min(pn * PAGE, NAMES.length); i++) {
				page.add(offer(i, false));
			}
			return StandInServer.Response.json("{\"code\":\"1\",\"data\":{\"style\":\"" + style
					+ "\",\"zone\":1,\"currId\":7,\"ow\":0,\"1\":[" + String.join(",", page) + "]}}");
		}
		if ("2".equals(reqType)) {
			int i = number(p.get("appId")) - 101;
			return StandInServer.Response.json("{\"code\":\"1\",\"data\":" + (i >= 0 && i < NAMES.length ? offer(i, true) : "{}") + "}");
		}
		received.add(p);
		int i = number(p.get("appId")) - 101;
		if (number(reqType) < 5 || i < 0 || i >= NAMES.length) {
			return StandInServer.Response.json("{\"code\":\"1\",\"data\":{}}");
		}
		if (!paid.add(p.get("acc") + "/" + p.get("imei") + "/" + p.get("appId"))) {
			return StandInServer.Response.json("{\"code\":\"0\",\"data\":{\"msg\":\"该应用的奖励已领取过\"}}");
		}
		return StandInServer.Response.json("{\"code\":\"1\",\"data\":{\"msg\":\"领取成功，" + NAMES[i] + "奖励分钟数："
				+ String.format("%02d", i + 2) + "\"}}");
	}

	private StandInServer.Response download(StandInServer.Request request) throws IOException {
		int id = idOf(request.path);
		StandInServer.Response response = apkPart(apk(id), request.header("Range"));
		String span = response.headers.get("Content-Range");
		served.add(id + ":" + span.substring(6, span.indexOf('/')));
		Integer cut = span.startsWith("bytes 0-") && response.body.length > 1 ? breakAfter.remove(id) : null;
		if (cut != null) {
			request.exchange.getResponseHeaders().putAll(Map.of("Content-Type", List.of(response.contentType),
					"Content-Range", List.of(span)));
			request.exchange.sendResponseHeaders(response.status, response.body.length);
			OutputStream out = request.exchange.getResponseBody();
			out.write(response.body, 0, cut);
			out.flush();
			throw new IOException("download of " + id + " broken off after " + cut + " bytes");
		}
		return response;
	}

	/** The apk, or (206) the part a "bytes=start-[end]" Range asks for; with its Content-Range either way. */
	static StandInServer.Response apkPart(byte[] apk, String range) {
		int start = 0;
		int end = apk.length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] bounds = range.substring(6).split("-", 2);
			start = Integer.parseInt(bounds[0]);
			end = bounds[1].isEmpty() ? end : Math.min(end, Integer.parseInt(bounds[1]));
		}
		StandInServer.Response response = new StandInServer.Response(range == null ? 200 : 206,
				"application/vnd.android.package-archive", Arrays.copyOfRange(apk, start, end + 1));
		response.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + apk.length);
		return response;
	}

	static byte[] logo(int id) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, 0x3060a0 + id * 0x0b0d07);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
