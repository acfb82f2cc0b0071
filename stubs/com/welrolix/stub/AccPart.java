package com.welrolix.stub;

import static com.welrolix.stub.AccountPart.attr;
import static com.welrolix.stub.AccountPart.esc;
import static com.welrolix.stub.AccountPart.reply;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the account server's side of the account screens: binding a new phone (labels,
 * captcha sent to the new phone, bind), VIP status and its two switches, international call
 * rates, feedback, the recharge order (billing: every order stays unpaid) and the web page the
 * network check loads. Accounts are AccountPart's.
 */
public final class AccPart implements StandInServer.Part {
	/** The captcha sent to each new phone, by phone. */
	public static final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	/** Feedback received: {account, text}. */
	public static final List<String[]> feedback = new CopyOnWriteArrayList<String[]>();
	/** Recharge orders: {trade no, phone, description}; none is ever paid. */
	public static final List<String[]> orders = new CopyOnWriteArrayList<String[]>();
	private static final String[][] RATES = { { "美国", "0.99", "0.39" }, { "加拿大", "0.99", "0.39" },
			{ "日本", "1.59", "0.69" }, { "韩国", "1.59", "0.69" }, { "英国", "1.99", "0.89" } };
	private static final Random random = new Random();
	/** The businesses of the VIP screen and their switches, by nickname (see businesses). */
	private static final Map<String, String[][]> businesses = new HashMap<String, String[][]>();

	/**
	 * The account's VIP month, kinship minutes and SMS pack: {busiid (OrderPart's pay code), businame,
	 * issub "1", exiredate, isopen ("0" = its switch on), leftminute}; then {isopen} of the
	 * international call switch ("1" = on). One ordered through OrderPart is open for 30 days from
	 * when it is first listed here.
	 */
	public static synchronized String[][] businesses(Account a) {
		String[][] b = businesses.computeIfAbsent(a.nickname, n -> new String[][] { { "19", "VIP包月", "0", "", "1", "" },
				{ "14", "亲情套餐", "0", "", "1", "0" }, { "17", "省钱短信包", "0", "", "1", "" }, { "0" } });
		for (int i = 0; i < 3; i++) {
			if (b[i][3].isEmpty() && OrderPart.ordered(a, b[i][0])) {
				b[i][2] = "1";
				b[i][3] = LocalDate.now().plusDays(29).toString();
			}
		}
		return b;
	}

	/** The account info's busi elements of these businesses, then its foreigncall element. */
	static synchronized String business(Account a) {
		String[][] b = businesses(a);
		StringBuilder xml = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			xml.append("<busi").append(attr("busiid", b[i][0])).append(attr("businame", b[i][1]))
					.append(attr("issub", b[i][2])).append(attr("exiredate", b[i][3])).append(attr("isopen", b[i][4]))
					.append(attr("leftminute", b[i][5])).append("/>");
		}
		return xml.append("<foreigncall").append(attr("isopen", b[3][0])).append("/>").toString();
	}

	@Override
	public void register(StandInServer server) {
		server.command("6/0049", AccPart::labels);
		server.command("6/0050", AccPart::confirm);
		server.command("6/0051", AccPart::bind);
		server.command("8/0015", AccPart::vipStatus);
		server.command("41/0002", request -> vipSwitch(request, true));
		server.command("41/0003", request -> vipSwitch(request, false));
		server.command("7/0015", AccPart::rates);
		server.command("41/0001", AccPart::feedback);
		server.command("31/0002", AccPart::order);
		server.path("/netcheck", request -> new Response(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
	}

	private static Response labels(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		return reply(0, "", "", "<lable>当前绑定手机：" + esc(AccountPart.account(request).phone)
				+ "</lable><lable>输入登录密码和新手机号，获取验证码</lable><lable>验证码6位，绑定后请用新手机号登录</lable>");
	}

	private static Response confirm(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		String phone = request.param("np");
		if (AccountPart.find(phone) != null) {
			return reply(-1, "该手机号已绑定其他账号", "", "");
		}
		captchas.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
		return reply(0, "验证码已发送到" + phone, "", "");
	}

	private static Response bind(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		String phone = request.param("pn");
		if (!AccountPart.decode(request.param("pc")).equals(captchas.get(phone))) {
			return reply(-1, "验证码错误", "", "");
		}
		captchas.remove(phone);
		AccountPart.account(request).phone = phone;
		return reply(0, "绑定成功，请用" + phone + "登录", "", "");
	}

	private static Response vipStatus(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		String[] vip = businesses(AccountPart.account(request))[0];
		if (!"1".equals(vip[2])) {
			return reply(-1, "您尚未开通VIP包月", "", "");
		}
		long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(vip[3]));
		return reply(0, "", attr("title", vip[1]) + attr("days", days) + attr("desc", "有效期至" + vip[3]),
				"<shownum" + attr("endtime", vip[3]) + "/>");
	}

	/** pc "0" switches on, "1" off: the VIP switch (subscribers only) or the international one. */
	private static Response vipSwitch(Request request, boolean vip) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		String[][] b = businesses(AccountPart.account(request));
		String state = AccountPart.decode(request.param("pc"));
		synchronized (AccPart.class) {
			if (vip && !"1".equals(b[0][2])) {
				return reply(-1, "请先开通VIP包月", "", "");
			} else if (vip) {
				b[0][4] = state;
			} else {
				b[3][0] = "0".equals(state) ? "1" : "0";
			}
		}
		return reply(0, "设置成功", "", "");
	}

	private static Response rates(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		StringBuilder xml = new StringBuilder("<lable>资费单位：元/分钟</lable><lable>开通后直拨 00+国家码+号码</lable>");
		for (String[] rate : RATES) {
			xml.append("<item").append(attr("country", rate[0])).append(attr("rate", rate[1]))
					.append(attr("sqrate", rate[2])).append("/>");
		}
		return reply(0, "", attr("title", "国际长途资费"), xml.toString());
	}

	private static Response feedback(Request request) {
		Account a = AccountPart.account(request);
		feedback.add(new String[] { a == null ? "" : a.nickname, AccountPart.decode(request.param("pc")) });
		return reply(0, "提交成功", "", "");
	}

	private static Response order(Request request) {
		String tradeNo = String.valueOf(20000001 + orders.size());
		orders.add(new String[] { tradeNo, request.param("pn"), AccountPart.decode(request.param("pc")) });
		return reply(0, "订单" + tradeNo + "未支付", attr("trade_no", tradeNo), "");
	}
}
