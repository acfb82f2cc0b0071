package com.meltezo.game.controller.net;

import com.welrolix.app.util.ConfigReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Posts a packet's parameters as a form to the game centre server and returns its answer.
 */
public final class HttpConnection {
	private final int connectTimeout;
	private final int readTimeout;

	HttpConnection(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public NetPacket request(NetPacket packet, String path) {
		NetPacket response = new NetPacket();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(
					ConfigReader.getValue("domain_config", "GAME_DOMAIN") + path).openConnection();
			c.setConnectTimeout(connectTimeout);
			c.setReadTimeout(readTimeout);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(URLEncodedUtils.format(packet.getParams(), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
			}
			response.statusCode = c.getResponseCode();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = response.statusCode < 400 ? c.getInputStream() : c.getErrorStream()) {
				byte[] buffer = new byte[1024];
				int count;
				while (in != null && (count = in.read(buffer, 0, buffer.length)) != -1) {
					body.write(buffer, 0, count);
				}
			}
			response.body = body.toString("UTF-8");
			response.errorMessage = "服务器繁忙(" + response.statusCode + ")，请稍候重试";
		} catch (IOException e) {
			response.errorMessage = "无法连接网络，请确认网络正常";
		}
		return response;
	}
}
