package com.welrolix.stub;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the call-back server (si 43, invented: the app names no command for it). The
 * real server rings the account's phone and then the numbers called; this one checks the
 * account and its balance, records the call and answers with the call's id. It also answers the
 * network check's call to the call server (5/0001), whose "ap" is "order,password,account,order".
 */
public final class CallPart implements StandInServer.Part {
	/** One call-back the server placed. */
	public static final class Call {
		public final String account;
		public final String phone;
		public final String callee;

		Call(String account, String phone, String callee) {
			this.account = account;
			this.phone = phone;
			this.callee = callee;
		}
	}

	/** The call-backs placed, oldest first. */
	public static final List<Call> calls = new ArrayList<Call>();

	@Override
	public void register(StandInServer server) {
		server.command("43/0001", CallPart::callBack);
		server.command("5/0001", CallPart::check);
	}

	private static Response check(Request request) {
		String[] ap = (AccountPart.decode(request.param("ap")) + ",,").split(",", -1);
		int error = AccountPart.check(ap[2], ap[1]);
		return error != 0 ? AccountPart.failure(error) : AccountPart.reply(0, "", "", "");
	}

	private static Response callBack(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account account = AccountPart.account(request);
		String callee = request.param("cn");
		if (!callee.matches("[0-9*#]{3,24}(,[0-9*#]{3,24}){0,2}")) {
			return AccountPart.reply(-1, "被叫号码有误", "", "");
		}
		if (account.balance + account.present <= 0) {
			return AccountPart.reply(-2, "VIP账户余额不足", "", "");
		}
		int id;
		synchronized (calls) {
			calls.add(new Call(account.nickname, account.phone, callee));
			id = calls.size();
		}
		return AccountPart.reply(0, "正在回拨", "", "<call" + AccountPart.attr("id", id)
				+ AccountPart.attr("callee", callee) + "/>");
	}
}
