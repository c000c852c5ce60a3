package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Part of the server stand-in (see StandInServer): its data, held in memory. */
public class Store {

	/** Named records, each with a String "id", unique in its table. */
	public static class Table {
		private final List<Rec> rows = new ArrayList<Rec>();
		private int next = 1;

		/** Adds the record, giving it the next free id unless it has one. */
		public Rec add(Rec r) {
			if (r.id().isEmpty()) {
				r.put("id", String.valueOf(next));
			}
			if (r.id().matches("\\d{1,9}")) {
				next = Math.max(next, Integer.parseInt(r.id()) + 1);
			}
			rows.add(r);
			return r;
		}

		public Rec get(String id) {
			return find("id", id);
		}

		/** The first record whose key holds the value (compared as strings), or null. */
		public Rec find(String key, Object value) {
			List<Rec> found = where(key, value);
			return found.isEmpty() ? null : found.get(0);
		}

		public List<Rec> where(String key, Object value) {
			return filter(r -> r.str(key).equals(String.valueOf(value)));
		}

		public List<Rec> filter(Predicate<Rec> p) {
			List<Rec> found = new ArrayList<Rec>();
			for (Rec r : rows) {
				if (p.test(r)) {
					found.add(r);
				}
			}
			return found;
		}

		public boolean remove(String id) {
			return rows.remove(get(id));
		}

		public List<Rec> all() {
			return new ArrayList<Rec>(rows);
		}
	}

	private final Map<String, Table> tables = new HashMap<String, Table>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	final Map<String, StandInServer.Upload> uploads = new HashMap<String, StandInServer.Upload>();

	public synchronized Table table(String name) {
		return tables.computeIfAbsent(name, n -> new Table());
	}

	/** The name of the city with that id (the cities table), or the id itself when there is none. */
	public String cityName(String id) {
		Rec c = table("cities").get(id);
		return c == null ? id : c.str("content");
	}

	/** Makes and keeps a new six-digit SMS code for the phone. */
	public synchronized String newCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		return code;
	}

	public synchronized boolean checkCode(String phone, String code) {
		return !code.isEmpty() && code.equals(codes.get(phone));
	}

	/** The code last sent to the phone, or null (for tests). */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	/** Loads standin/seed/<area>.json, {"table": [{record}, ...]}, if there is one. */
	void seed(String area) {
		InputStream in = Store.class.getResourceAsStream("seed/" + area + ".json");
		if (in == null) {
			return;
		}
		Map<?, ?> seed = (Map<?, ?>) plain(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		for (Map.Entry<?, ?> t : seed.entrySet()) {
			for (Object r : (List<?>) t.getValue()) {
				table((String) t.getKey()).add((Rec) r);
			}
		}
	}

	/** JSON as records, lists and strings (numbers too); booleans stay. */
	private static Object plain(JsonElement e) {
		if (e.isJsonObject()) {
			Rec r = new Rec();
			e.getAsJsonObject().entrySet().forEach(kv -> r.put(kv.getKey(), plain(kv.getValue())));
			return r;
		}
		if (e.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			e.getAsJsonArray().forEach(v -> list.add(plain(v)));
			return list;
		}
		if (e.isJsonNull()) {
			return null;
		}
		return e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean() : e.getAsString();
	}
}
