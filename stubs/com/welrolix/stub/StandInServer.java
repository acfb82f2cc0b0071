package com.welrolix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to (its own account/call server, the push server, the
 * contacts portal, the offer wall's, the game centre's and the coupon service). One local HTTP
 * server on 127.0.0.1, at the port that the app's asset domain_config names. State lives in memory
 * in the parts registered below; each answer is computed from the request and that state.
 */
public final class StandInServer {
	/** A part of the stand-in: registers its commands and paths. */
	public interface Part {
		void register(StandInServer server);
	}

	/** Answers one request. */
	public interface Handler {
		Response handle(Request request) throws IOException;
	}

	/** The parts that answer; each issue adds its own. */
	private static final Part[] PARTS = {
		// account
		new AccountPart(),

		// main
		new MainPart(),

		// acc
		new AccPart(),

		// myapp

		// call
		new MessagePart(),
		new CallPart(),
		new ContactsPart(),

		// sys
		new SysPart(),
		new OrderPart(),

		// dianpin
		new CouponPart(),

		// offer wall
		new OfferWallPart(),

		// app wall
		new AppWallPart(),

		// game centre
		new GameCentrePart(),

		// wheels and plugins
		new WheelPart(),

	};

	private static StandInServer running;

	private final HttpServer http;
	private final Map<String, Handler> commands = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> paths = new ConcurrentHashMap<String, Handler>();

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::dispatch);
		http.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts the server once per JVM and returns it. */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				running = new StandInServer(port());
				for (Part part : PARTS) {
					part.register(running);
				}
				running.http.start();
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server could not start", e);
			}
		}
		return running;
	}

	/** The port of VMASTDOMAIN in src/main/assets/domain_config. */
	static int port() throws IOException {
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/domain_config")) {
			config.load(in);
		}
		return URI.create(config.getProperty("VMASTDOMAIN")).getPort();
	}

	/** A command of /gprs/ma.asp, keyed "si/cd", e.g. "6/0020". */
	public void command(String siCd, Handler handler) {
		commands.put(siCd, handler);
	}

	/** A handler for every request whose path starts with the prefix. */
	public void path(String prefix, Handler handler) {
		paths.put(prefix, handler);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		Request request = new Request(exchange);
		Response response;
		try {
			Handler handler = null;
			if (request.path.startsWith("/gprs/ma.asp")) {
				handler = commands.get(request.param("si") + "/" + request.param("cd"));
			}
			if (handler == null) {
				String best = null;
				for (String prefix : paths.keySet()) {
					if (request.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
						best = prefix;
					}
				}
				handler = best == null ? null : paths.get(best);
			}
			response = handler == null ? new Response(404, "text/plain", "no such command".getBytes())
					: handler.handle(request);
		} catch (RuntimeException e) {
			e.printStackTrace();
			response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, String> header : response.headers.entrySet()) {
			exchange.getResponseHeaders().set(header.getKey(), header.getValue());
		}
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response.body);
		}
	}

	/** One request: method, path, raw query parameters, headers and body. */
	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final byte[] body;
		public final HttpExchange exchange;

		Request(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			method = exchange.getRequestMethod();
			URI uri = exchange.getRequestURI();
			path = uri.getRawPath();
			parse(uri.getRawQuery());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(bytes);
			body = bytes.toByteArray();
			if ("POST".equals(method) && !exchange.getRequestHeaders().containsKey("Range")) {
				parse(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parse(String query) {
			if (query == null) {
				return;
			}
			for (String pair : query.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				params.putIfAbsent(key, eq < 0 ? "" : pair.substring(eq + 1));
			}
		}

		/** The raw value of a parameter, or "" when absent. */
		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}
	}

	/** One answer. */
	public static final class Response {
		public final int status;
		public final String contentType;
		public final byte[] body;
		public final Map<String, String> headers = new LinkedHashMap<String, String>();

		public Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Response xml(String xml) {
			return new Response(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
		}

		public static Response json(String json) {
			return new Response(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
		}

		/** An apk: whole (200), or the part a Range header "bytes=start-[end]" asks for (206, with Content-Range). */
		public static Response apk(byte[] apk, String range) {
			String type = "application/vnd.android.package-archive";
			if (range == null) {
				return new Response(200, type, apk);
			}
			String[] bounds = range.substring(range.indexOf('=') + 1).split("-", 2);
			int end = bounds[1].isEmpty() ? apk.length - 1 : Math.min(apk.length - 1, Integer.parseInt(bounds[1]));
			Response response = new Response(206, type, Arrays.copyOfRange(apk, Integer.parseInt(bounds[0]), end + 1));
			response.headers.put("Content-Range", "bytes " + bounds[0] + "-" + end + "/" + apk.length);
			return response;
		}
	}
}
