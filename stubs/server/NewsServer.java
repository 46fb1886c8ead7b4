// Stands in for the app's news server (the real one can't be had): a small HTTP server on
// 127.0.0.1 (plain JDK sockets: the app's push poll sends a raw "|" in its query, which
// com.sun.net.httpserver refuses). It answers the endpoints the app calls,
// at the paths of the app's string resources (res/values/server_urls.xml), in the JSON shapes the
// app's parsers read, computing each answer from the request and from the data it keeps in memory
// (seeded from stubs/server/seed.json).
//
// Start: java -cp target/classes server.NewsServer [port]      (default port 8089)
// From a test in the same JVM: NewsServer.start(8089) ... NewsServer.stop().
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each accepted socket goes to a pooled thread, which reads one request, answers it and closes the
 * socket, so no keep-alive is offered. The handler is picked by the decoded last path segment.
 * Every handler except poll runs while holding the store's monitor, so they work on the in-memory
 * data one at a time, and poll can wait without stalling the others. A path with no handler falls
 * back to a stored file, and the only range honoured is an open-ended "bytes=N-": it gives 206
 * with the tail, or 416 when N is at or past the end. Map and List replies are written as JSON, a
 * String as plain text, and a Bin as given; a thrown exception becomes a 500 JSON failure.
 */
public class NewsServer {

	public static final int DEFAULT_PORT = 8089;

	/** One endpoint: computes the reply (a Map/List for JSON, a String for plain text, a Bin). */
	public interface Endpoint {
		Object handle(Req r) throws Exception;
	}

	/** A reply that is not JSON. */
	public static final class Bin {
		final String type;
		final byte[] data;
		final int status;

		public Bin(int status, String type, byte[] data) {
			this.status = status;
			this.type = type;
			this.data = data;
		}
	}

	private static NewsServer running;

	private final ServerSocket socket;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final int port;
	final Store store;
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();

	private NewsServer(int port, File seed) throws IOException {
		this.port = port;
		this.store = new Store(seed, "http://127.0.0.1:" + port + "/");
		NewsEndpoints.register(this);
		UserEndpoints.register(this);
		CampaignEndpoints.register(this);
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
	}

	private void serve() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!socket.isClosed()) {
					try {
						final Socket c = socket.accept();
						pool.execute(new Runnable() {
							@Override
							public void run() {
								connection(c);
							}
						});
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "news-server");
		t.setDaemon(true);
		t.start();
	}

	/** Starts the server on 127.0.0.1:port (once per JVM; a second call returns the running one). */
	public static synchronized NewsServer start(int port) throws IOException {
		if (running == null) {
			NewsServer s = new NewsServer(port, Store.findSeed());
			s.serve();
			running = s;
		}
		return running;
	}

	/** Stops the running server, if any. */
	public static synchronized void stop() {
		if (running != null) {
			try {
				running.socket.close();
			} catch (IOException e) {
				// already closed
			}
			running.pool.shutdownNow();
			running = null;
		}
	}

	public int getPort() {
		return port;
	}

	void route(String name, Endpoint e) {
		routes.put(name, e);
	}

	Endpoint routeOf(String name) {
		return routes.get(name);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("news.server.port", DEFAULT_PORT);
		NewsServer s = start(port);
		System.out.println("news server listening on http://127.0.0.1:" + s.getPort() + "/ ("
				+ s.store.describe() + ")");
		Thread.currentThread().join();
	}

	/** One connection: reads one request, answers it, closes. */
	private void connection(Socket c) {
		try {
			InputStream in = new BufferedInputStream(c.getInputStream());
			String line = Req.line(in);
			while (line != null && line.isEmpty()) {
				line = Req.line(in);
			}
			if (line == null) {
				c.close();
				return;
			}
			String[] parts = line.split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String h = Req.line(in); h != null && !h.isEmpty(); h = Req.line(in)) {
				int colon = h.indexOf(':');
				if (colon > 0) {
					headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
				}
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				c.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				c.getOutputStream().flush();
			}
			byte[] body = Req.body(in, headers);
			Bin out = answer(parts[0], parts.length > 1 ? parts[1] : "/", headers, body);
			OutputStream os = c.getOutputStream();
			String head = "HTTP/1.1 " + out.status + (out.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + out.type
					+ "\r\nContent-Length: " + out.data.length + "\r\nConnection: close\r\n\r\n";
			os.write(head.getBytes(StandardCharsets.ISO_8859_1));
			if (!"HEAD".equals(parts[0])) {
				os.write(out.data);
			}
			os.flush();
			c.close();
		} catch (IOException e) {
			try {
				c.close();
			} catch (IOException ignored) {
				// closing anyway
			}
		}
	}

	private Bin answer(String method, String target, Map<String, String> headers, byte[] body) {
		Object reply;
		try {
			Req r = Req.read(method, target, headers.get("content-type"), body);
			Endpoint e = routes.get(r.name);
			if (e != null) {
				if (r.name.equals("poll")) {
					reply = e.handle(r); // waits outside the lock
				} else {
					synchronized (store) {
						reply = e.handle(r);
					}
				}
			} else {
				reply = store.file(r.path, r.name);
				String range = headers.get("range");
				if (reply != null && range != null && range.matches("bytes=\\d+-")) {
					// The rest of a file from a byte offset (the app's update download resumes so).
					byte[] all = ((Bin) reply).data;
					int from = Integer.parseInt(range.substring(6, range.length() - 1));
					reply = from >= all.length ? new Bin(416, ((Bin) reply).type, new byte[0])
							: new Bin(206, ((Bin) reply).type, java.util.Arrays.copyOfRange(all, from, all.length));
				}
				if (reply == null) {
					reply = new Bin(404, "application/json; charset=utf-8",
							Json.write(Api.fail("unknown address " + r.path)).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
			reply = new Bin(500, "application/json; charset=utf-8",
					Json.write(Api.fail(String.valueOf(err))).getBytes(StandardCharsets.UTF_8));
		}
		if (reply instanceof Bin) {
			return (Bin) reply;
		} else if (reply instanceof String) {
			return new Bin(200, "text/plain; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
		}
		return new Bin(200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
	}

	/** A request: the last path segment names the endpoint; parameters from query and body. */
	public static final class Req {
		public String method;
		public String path;
		public String name;
		public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		public final Map<String, Part> files = new LinkedHashMap<String, Part>();

		public static final class Part {
			public final String fileName;
			public final byte[] data;

			Part(String fileName, byte[] data) {
				this.fileName = fileName;
				this.data = data;
			}
		}

		static Req read(String method, String target, String type, byte[] body) throws IOException {
			Req r = new Req();
			r.method = method;
			if (target.startsWith("http://")) {
				int slash = target.indexOf('/', 7);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int q = target.indexOf('?');
			r.path = q < 0 ? target : target.substring(0, q);
			String p = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
			r.name = decode(p.substring(p.lastIndexOf('/') + 1).replace("+", "%2B"));
			r.parseForm(q < 0 ? null : target.substring(q + 1));
			if (body.length > 0) {
				Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
				if (m != null && type.toLowerCase().contains("multipart") && m.find() && r.parseMultipart(body, m.group(1))) {
					return r;
				}
				r.parseForm(new String(body, StandardCharsets.UTF_8));
			}
			return r;
		}

		/** One header line (ISO-8859-1, without CRLF); null at the end of the stream. */
		static String line(InputStream in) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) >= 0 && c != '\n') {
				if (c != '\r') {
					b.write(c);
				}
			}
			return c < 0 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
		}

		/** The request body, by Content-Length or chunked. */
		static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
						size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
					copy(in, out, size);
					line(in);
				}
				for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) {
					// trailers
				}
			} else if (headers.containsKey("content-length")) {
				copy(in, out, Long.parseLong(headers.get("content-length")));
			}
			return out.toByteArray();
		}

		private static void copy(InputStream in, OutputStream out, long n) throws IOException {
			byte[] buf = new byte[8192];
			while (n > 0) {
				int k = in.read(buf, 0, (int) Math.min(buf.length, n));
				if (k < 0) {
					break;
				}
				out.write(buf, 0, k);
				n -= k;
			}
		}

		private void add(String k, String v) {
			List<String> l = params.get(k);
			if (l == null) {
				l = new ArrayList<String>();
				params.put(k, l);
			}
			l.add(v);
		}

		private void parseForm(String raw) throws IOException {
			if (raw == null || raw.isEmpty()) {
				return;
			}
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				add(decode(k).trim(), decode(v));
			}
		}

		private static String decode(String s) throws IOException {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (IllegalArgumentException e) {
				return s;
			}
		}

		private boolean parseMultipart(byte[] body, String boundary) {
			byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, marker, 0);
			if (at < 0) {
				return false;
			}
			Pattern nameP = Pattern.compile("name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
			Pattern fileP = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
			while (at >= 0) {
				int start = at + marker.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headEnd < 0) {
					break;
				}
				int next = indexOf(body, marker, headEnd + 4);
				int end = next < 0 ? body.length : next;
				if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
					end -= 2;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
				System.arraycopy(body, headEnd + 4, content, 0, content.length);
				Matcher nm = nameP.matcher(head.replaceAll("filename=\"[^\"]*\"", ""));
				Matcher fm = fileP.matcher(head);
				String name = nm.find() ? nm.group(1) : "";
				if (fm.find()) {
					files.put(name, new Part(fm.group(1), content));
				} else {
					add(name, new String(content, StandardCharsets.UTF_8));
				}
				at = next;
			}
			return true;
		}

		private static int indexOf(byte[] data, byte[] pat, int from) {
			outer:
			for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
				for (int j = 0; j < pat.length; j++) {
					if (data[i + j] != pat[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		/** The parameter's value, or "" when it is missing. */
		public String s(String key) {
			List<String> l = params.get(key);
			return l == null || l.isEmpty() || l.get(0) == null ? "" : l.get(0);
		}

		public boolean has(String key) {
			return !s(key).trim().isEmpty();
		}

		public int i(String key, int def) {
			try {
				return Integer.parseInt(s(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** A parameter holding a JSON object (or null). */
		public Map<String, Object> json(String key) {
			return Json.parseObject(s(key));
		}
	}
}
