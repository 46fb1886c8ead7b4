// Stands in for the app's news server: a small JSON writer and reader for the stand-in server
// (plain JDK, no org.json, so it runs on a plain JVM as well as beside the app).
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes Maps, Collections, Strings, Numbers, Booleans and null as JSON text, and parses JSON text
 * back into LinkedHashMap, ArrayList, String, Long, Double, Boolean and null by moving one
 * position through the text in Reader; parseObject and parseArray wrap parse and turn any
 * RuntimeException, or a result of the wrong kind, into null.
 */
public final class Json {

	private Json() {
	}

	/** An ordered JSON object built by chained puts. */
	public static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	public static String write(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder sb, Object o) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof String) {
			quote(sb, (String) o);
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o.toString());
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, e.getKey());
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object v : (Collection<Object>) o) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, v);
			}
			sb.append(']');
		} else {
			quote(sb, o.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	/** Parses JSON text into Map / List / String / Long / Double / Boolean / null. */
	public static Object parse(String text) {
		Reader r = new Reader(text);
		r.skip();
		Object v = r.value();
		r.skip();
		if (r.pos != text.length()) {
			throw new IllegalArgumentException("trailing text at " + r.pos);
		}
		return v;
	}

	/** Parses text that should be a JSON object; null when it is empty or not an object. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseObject(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			Object o = parse(text.trim());
			return o instanceof Map ? (Map<String, Object>) o : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Parses text that should be a JSON array (or a JSON string holding one); null otherwise. */
	@SuppressWarnings("unchecked")
	public static List<Object> parseArray(Object value) {
		if (value instanceof List) {
			return (List<Object>) value;
		}
		if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
			return null;
		}
		try {
			Object o = parse(((String) value).trim());
			if (o instanceof String) {
				return parseArray(o);
			}
			return o instanceof List ? (List<Object>) o : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static final class Reader {
		final String s;
		int pos;

		Reader(String s) {
			this.s = s;
		}

		void skip() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
		}

		Object value() {
			if (pos >= s.length()) {
				throw new IllegalArgumentException("end of text");
			}
			char c = s.charAt(pos);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				pos++;
				skip();
				if (s.charAt(pos) == '}') {
					pos++;
					return m;
				}
				while (true) {
					skip();
					String k = string();
					skip();
					expect(':');
					skip();
					m.put(k, value());
					skip();
					if (s.charAt(pos) == ',') {
						pos++;
						continue;
					}
					expect('}');
					return m;
				}
			}
			if (c == '[') {
				List<Object> l = new ArrayList<Object>();
				pos++;
				skip();
				if (s.charAt(pos) == ']') {
					pos++;
					return l;
				}
				while (true) {
					skip();
					l.add(value());
					skip();
					if (s.charAt(pos) == ',') {
						pos++;
						continue;
					}
					expect(']');
					return l;
				}
			}
			if (c == '"') {
				return string();
			}
			if (s.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			int start = pos;
			while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
				pos++;
			}
			String num = s.substring(start, pos);
			if (num.isEmpty()) {
				throw new IllegalArgumentException("bad value at " + start);
			}
			// A run holding '.', 'e' or 'E' becomes a Double and any other run a Long, while JSON
			// itself has a single number type; a Long that is out of range makes Long.valueOf
			// throw.
			if (num.indexOf('.') >= 0 || num.indexOf('e') >= 0 || num.indexOf('E') >= 0) {
				return Double.valueOf(num);
			}
			return Long.valueOf(num);
		}

		void expect(char c) {
			if (pos >= s.length() || s.charAt(pos) != c) {
				throw new IllegalArgumentException("expected " + c + " at " + pos);
			}
			pos++;
		}

		String string() {
			expect('"');
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = s.charAt(pos++);
				if (c == '"') {
					return sb.toString();
				}
				if (c == '\\') {
					char e = s.charAt(pos++);
					switch (e) {
					case 'n':
						sb.append('\n');
						break;
					case 'r':
						sb.append('\r');
						break;
					case 't':
						sb.append('\t');
						break;
					case 'b':
						sb.append('\b');
						break;
					case 'f':
						sb.append('\f');
						break;
					case 'u':
						sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
						pos += 4;
						break;
					default:
						// Any escape not listed here gives the escaped character itself, so an
						// unknown escape is accepted, unlike strict JSON, which allows only a
						// fixed set of escapes.
						sb.append(e);
					}
				} else {
					sb.append(c);
				}
			}
		}
	}
}
