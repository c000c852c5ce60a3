package standin;

import java.util.Date;
import java.text.SimpleDateFormat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for the app's server, which can't be had: one small in-memory HTTP server (JDK httpserver, Gson).
 * The app reaches it through the JVM proxy properties (http.proxyHost=127.0.0.1, http.proxyPort=PORT); no URL of
 * the app changes. Every answer is computed from the request and the store; seeds hold only what other users of
 * the real service would have made.
 *
 * API for an area (class standin.XxxRoutes with `static void register(StandInServer s)`, one line in AREAS):
 *   s.on("/Itf_x/do", r -> answer)  route by path, case-insensitively, any host. A path with no route of its own
 *                                   goes to its longest routed prefix: /a/b/7 to the route of /a/b, r.rest = "7".
 *   r.method, r.host, r.path, r.rest
 *   r.get("name")                   query or form field ("" if absent); r.params holds them all.
 *   r.files / r.save("field")       uploaded files; save keeps one and gives its URL, http://<r.host>/uploads/<n>.<ext>
 *                                   (served back by GET), or null when nothing was sent under that field.
 *   r.page(list[, size])            the page that r.get("page") names (1 = first; size 10 unless given).
 *   answer: a String is sent as is (HTML when it starts with '<', else JSON text); null is a 404; an Upload its
 *   bytes; anything else goes through Gson. Rec.of(k, v, ...) builds an ordered JSON object;
 *   result(code, k, v, ...) = Rec.of("result", code, k, v, ...). An exception is a 500 with its message.
 *   s.store: Store.table(name) (records: Rec, a map with a String "id"; add, get, find, where, filter, remove, all),
 *   SMS codes (newCode, checkCode, code). Seeds: standin/seed/<area>.json, area = class name less "Routes" in
 *   lower case, {"table": [{record}, ...]}, loaded into the same tables; numbers there become strings.
 * Tables: users (AccountRoutes: id, tel_num, email, password, name, sex, photo, is_mvp, buy_ideas, type, openid_<from>,
 *   registration_id), resumes (one per user_id: the base info of insert_baseinfo).
 */
public class StandInServer {

	/** The area route classes; each adds its paths in its own file. */
	static final List<Class<?>> AREAS = Arrays.asList(
			AccountRoutes.class, HomeRoutes.class, DesignerRoutes.class, OrderRoutes.class, LearningRoutes.class,
			PersonalRoutes.class, JobRoutes.class);

	public interface Handler {
		Object answer(Request r) throws Exception;
	}

	/** A file posted as multipart form data. */
	public static class Upload {
		public final String filename, contentType;
		public final byte[] data;

		Upload(String filename, String contentType, byte[] data) {
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}
	}

	public class Request {
		public final String method, host, path;
		public String rest = "";
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, Upload> files = new HashMap<String, Upload>();

		Request(HttpExchange x) throws IOException {
			method = x.getRequestMethod();
			path = x.getRequestURI().getPath();
			String h = x.getRequestHeaders().getFirst("Host");
			host = h != null ? h : x.getRequestURI().getHost();
			form(x.getRequestURI().getRawQuery());
			byte[] body = x.getRequestBody().readAllBytes();
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				multipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"));
			} else {
				form(new String(body, StandardCharsets.UTF_8));
			}
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public String save(String field) {
			Upload u = files.get(field);
			if (u == null) {
				return null;
			}
			int dot = u.filename.lastIndexOf('.');
			String key = (store.uploads.size() + 1) + (dot < 0 ? "" : u.filename.substring(dot));
			store.uploads.put(key, u);
			return "http://" + host + "/uploads/" + key;
		}

		public <T> List<T> page(List<T> list) {
			return page(list, 10);
		}

		public <T> List<T> page(List<T> list, int size) {
			int n = get("page").matches("\\d+") ? Math.max(1, Integer.parseInt(get("page"))) : 1;
			return list.subList(Math.min(list.size(), (n - 1) * size), Math.min(list.size(), n * size));
		}

		private void form(String s) throws IOException {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		/** Parts of a multipart body; s holds its bytes one char each (ISO-8859-1). */
		private void multipart(String s, String boundary) {
			for (String part : s.split(Pattern.quote("--" + boundary))) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0 || !part.endsWith("\r\n")) {
					continue;
				}
				String headers = part.substring(0, head);
				byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				String name = match(headers, "\\bname=\"([^\"]*)\""), filename = match(headers, "filename=\"([^\"]*)\"");
				if (filename != null) {
					String type = match(headers, "(?i)Content-Type: *(\\S+)");
					files.put(name, new Upload(filename, type != null ? type : "application/octet-stream", data));
				} else {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
		}
	}

	public final Store store = new Store();
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer server;

	public StandInServer() {
		on("/uploads", r -> store.uploads.get(r.rest));
		try {
			for (Class<?> area : AREAS) {
				store.seed(area.getSimpleName().replaceFirst("Routes$", "").toLowerCase(Locale.ROOT));
				area.getDeclaredMethod("register", StandInServer.class).invoke(null, this);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void on(String path, Handler handler) {
		routes.put(path.toLowerCase(Locale.ROOT), handler);
	}

	public static Rec result(String code, Object... kv) {
		Rec r = Rec.of("result", code);
		r.putAll(Rec.of(kv));
		return r;
	}

	/** The paging info the app reads: the record count, the page count (at least 1) and the page size. */
	public static Rec pageInfo(int count, int size) {
		return Rec.of("dataCount", String.valueOf(count), "pageCount",
				String.valueOf(Math.max(1, (count + size - 1) / size)), "perPageNum", String.valueOf(size));
	}

	/** The time now, in the given SimpleDateFormat pattern. */
	public static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/** Starts on the given port (0: any free one) and returns the port bound. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange x) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			Object answer;
			synchronized (this) {
				answer = route(new Request(x));
			}
			if (answer == null) {
				status = 404;
				body = ("no such path: " + x.getRequestURI()).getBytes(StandardCharsets.UTF_8);
			} else if (answer instanceof Upload) {
				type = ((Upload) answer).contentType;
				body = ((Upload) answer).data;
			} else {
				String text = answer instanceof String ? (String) answer : gson.toJson(answer);
				type = text.startsWith("<") ? "text/html; charset=utf-8" : type;
				body = text.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	private Object route(Request r) throws Exception {
		String p = r.path.toLowerCase(Locale.ROOT);
		for (int cut = p.length(); cut > 0; cut = p.lastIndexOf('/', cut - 1)) {
			Handler h = routes.get(p.substring(0, cut));
			if (h != null) {
				r.rest = cut < p.length() ? r.path.substring(cut + 1) : "";
				return h.answer(r);
			}
		}
		return null;
	}

	private static String match(String s, String regex) {
		Matcher m = Pattern.compile(regex).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	public static void main(String[] args) throws IOException {
		int port = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Server stand-in on 127.0.0.1:" + port);
	}
}
