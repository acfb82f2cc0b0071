package com.welrolix.stub;

import com.welrolix.stub.StandInServer.Request;
import com.welrolix.stub.StandInServer.Response;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the app's web pages (host WAP_DOMAIN: the terms page that the in-app browser
 * opens; any other page is missing).
 */
public final class SysPart implements StandInServer.Part {
	@Override
	public void register(StandInServer server) {
		server.path("/wap/", SysPart::page);
	}

	private static Response page(Request request) {
		if (!request.path.equals("/wap/xy.jsp")) {
			return new Response(404, "text/html; charset=UTF-8", "<html><body>404</body></html>".getBytes());
		}
		return new Response(200, "text/html; charset=UTF-8",
				"<html><body><h1>使用条约和隐私政策</h1></body></html>".getBytes(StandardCharsets.UTF_8));
	}
}
