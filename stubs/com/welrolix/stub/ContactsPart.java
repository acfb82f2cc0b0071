package com.welrolix.stub;

import static com.welrolix.stub.AccountPart.attr;
import static com.welrolix.stub.AccountPart.reply;

import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for inviting friends (si 48, invented: the app names no command for it). 48/0001
 * answers which of a contact's numbers have no account yet (status 1: the app sends them the
 * invitation text it is given) and keeps them as invited; 48/0002 counts an account's invitations
 * sent to the friends it chose.
 */
public final class ContactsPart implements StandInServer.Part {
	/** The numbers each account invited. */
	public static final Map<String, List<String>> invited = new ConcurrentHashMap<String, List<String>>();
	/** How often each account sent its invitation to chosen friends. */
	public static final Map<String, Integer> invitationsSent = new ConcurrentHashMap<String, Integer>();

	@Override
	public void register(StandInServer server) {
		server.command("48/0001", ContactsPart::invite);
		server.command("48/0002", ContactsPart::sent);
	}

	private static Response invite(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		Account account = AccountPart.account(request);
		StringBuilder contacts = new StringBuilder();
		for (String phone : request.param("ph").split(",")) {
			if (phone.isEmpty()) {
				continue;
			}
			boolean user = AccountPart.find(phone) != null;
			if (!user) {
				invited.computeIfAbsent(account.nickname, k -> new ArrayList<String>()).add(phone);
			}
			contacts.append("<contact").append(attr("phone", phone)).append(attr("status", user ? 0 : 1)).append("/>");
		}
		String text = AccountPart.decode(request.param("nm")) + "，我在用省钱电话，注册就送话费，邀请人：" + account.nickname;
		return reply(0, "", attr("content", text), contacts.toString());
	}

	private static Response sent(Request request) {
		int error = AccountPart.check(request);
		if (error != 0) {
			return AccountPart.failure(error);
		}
		invitationsSent.merge(AccountPart.account(request).nickname, 1, Integer::sum);
		return reply(0, "", "", "");
	}
}
