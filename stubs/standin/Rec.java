package standin;

import java.util.LinkedHashMap;

/** Part of the server stand-in (see StandInServer): one record of a table, or one JSON object of an answer. */
public class Rec extends LinkedHashMap<String, Object> {

	/** An ordered record of the given keys and values: of("result", "1", "id", "7"). */
	public static Rec of(Object... kv) {
		Rec r = new Rec();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	public String id() {
		return str("id");
	}

	/** The value as a string, "" when absent. */
	public String str(String key) {
		Object v = get(key);
		return v == null ? "" : String.valueOf(v);
	}
}
