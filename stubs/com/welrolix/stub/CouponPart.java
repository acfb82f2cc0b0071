package com.welrolix.stub;

import static com.welrolix.stub.GameCentrePart.base;
import static com.welrolix.stub.GameCentrePart.q;

import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the coupon service (dianpin, host COUPON_DOMAIN). Signed queries: appkey, and sign
 * = the upper-case hex SHA-1 of the app key, the other parameters' keys and values in key order
 * and the app secret. /find: a city's coupons, by region and category, most downloaded first on
 * sort=2; /regions: a city's regions; /categories; /cities (nearest first with latitude and
 * longitude). JSON {status, list}; a wrong signature
 * gets status "ERROR". Also each coupon's page (/detail) and picture (/pic).
 */
public final class CouponPart implements StandInServer.Part {
	static final String APP_KEY = "YOUR_APP_KEY";
	static final String APP_SECRET = "YOUR_APP_SECRET";

	public static final class Coupon {
		public final int id;
		public final String city, region, category, title, description;
		public final int downloads;

		public Coupon(int id, String city, String region, String category, String title, String description, int downloads) {
			this.id = id;
			this.city = city;
			this.region = region;
			this.category = category;
			this.title = title;
			this.description = description;
			this.downloads = downloads;
		}
	}

	/** The cities served: name, latitude, longitude. */
	public static final List<String[]> cities = new CopyOnWriteArrayList<String[]>(List.of(
			new String[] { "北京", "39.90", "116.40" }, new String[] { "上海", "31.23", "121.47" },
			new String[] { "广州", "23.13", "113.26" }));
	public static final List<Coupon> coupons = new CopyOnWriteArrayList<Coupon>(List.of(
			new Coupon(1, "北京", "朝阳区", "美食", "烤鸭套餐八折", "两人套餐，周末通用", 120),
			new Coupon(2, "北京", "海淀区", "美食", "火锅代金券", "满100元减30元", 340),
			new Coupon(3, "北京", "朝阳区", "休闲娱乐", "KTV欢唱券", "小包三小时", 80),
			new Coupon(4, "上海", "浦东新区", "美食", "本帮菜满减券", "满200元减50元", 200),
			new Coupon(5, "上海", "徐汇区", "购物", "商场购物券", "满300元减40元", 50)));
	/** The signed queries still to refuse as busy (503), counted down. */
	public static final AtomicInteger busy = new AtomicInteger();

	@Override
	public void register(StandInServer server) {
		server.path("/coupon/", CouponPart::answer);
	}

	private static Response answer(Request r) throws IOException {
		String name = r.path.substring("/coupon/".length());
		Coupon coupon = name.equals("detail") || name.equals("pic") ? find(r.param("id")) : null;
		if (name.equals("detail")) {
			return coupon == null ? new Response(404, "text/plain", "no such coupon".getBytes())
					: new Response(200, "text/html; charset=UTF-8", ("<html><body><h1>" + coupon.title + "</h1><p>"
							+ coupon.description + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		}
		if (name.equals("pic")) {
			return new Response(200, "image/png", OfferWallPart.logo(coupon == null ? 0 : coupon.id));
		}
		if (busy.getAndUpdate(n -> Math.max(n - 1, 0)) > 0) {
			return new Response(503, "text/plain", "busy".getBytes());
		}
		Map<String, String> p = new TreeMap<String, String>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			p.put(e.getKey(), decode(e.getValue()));
		}
		String sign = p.remove("sign");
		if (!APP_KEY.equals(p.remove("appkey")) || !sign(p).equals(sign)) {
			return Response.json("{\"status\":\"ERROR\",\"error\":\"invalid signature\"}");
		}
		List<String> list = new ArrayList<String>();
		if (name.equals("find")) {
			List<Coupon> found = new ArrayList<Coupon>();
			for (Coupon c : coupons) {
				if (c.city.equals(p.get("city")) && matches(c.region, p.get("region")) && matches(c.category, p.get("category"))) {
					found.add(c);
				}
			}
			if ("2".equals(p.get("sort"))) {
				found.sort(Comparator.comparingInt((Coupon c) -> c.downloads).reversed());
			}
			for (Coupon c : found) {
				list.add("{\"title\":" + q(c.title) + ",\"description\":" + q(c.description) + ",\"downloads\":" + c.downloads
						+ ",\"image\":" + q(base(r) + "/coupon/pic?id=" + c.id) + ",\"url\":" + q(base(r) + "/coupon/detail?id=" + c.id) + "}");
			}
			name = "coupons";
		} else if (name.equals("cities")) {
			List<String[]> all = new ArrayList<String[]>(cities);
			if (p.containsKey("latitude")) {
				all.sort(Comparator.comparingDouble(c -> Math.hypot(Double.parseDouble(c[1]) - Double.parseDouble(p.get("latitude")),
						Double.parseDouble(c[2]) - Double.parseDouble(p.get("longitude")))));
			}
			all.forEach(c -> list.add(q(c[0])));
		} else {
			Set<String> names = new LinkedHashSet<String>();
			for (Coupon c : coupons) {
				if (name.equals("categories")) {
					names.add(c.category);
				} else if (c.city.equals(p.get("city"))) {
					names.add(c.region);
				}
			}
			names.forEach(n -> list.add(q(n)));
		}
		return Response.json("{\"status\":\"OK\"," + q(name) + ":[" + String.join(",", list) + "]}");
	}

	private static boolean matches(String value, String wanted) {
		return wanted == null || wanted.equals(value);
	}

	private static Coupon find(String id) {
		for (Coupon c : coupons) {
			if (String.valueOf(c.id).equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** A raw query value: UTF-8 sent as is (read here as ISO-8859-1) or percent-encoded. */
	private static String decode(String raw) {
		return URLDecoder.decode(new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
	}

	/** The signature of the parameters (in key order), as the app signs them. */
	static String sign(Map<String, String> params) {
		StringBuilder text = new StringBuilder(APP_KEY);
		params.forEach((k, v) -> text.append(k).append(v));
		try {
			byte[] sha = MessageDigest.getInstance("SHA-1").digest(text.append(APP_SECRET).toString().getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().withUpperCase().formatHex(sha);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
