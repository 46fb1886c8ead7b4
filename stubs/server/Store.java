// Stands in for the app's news server: the data the stand-in server keeps in memory (seeded from
// stubs/server/seed.json), and the files it serves (uploads, generated pictures, pages, the APK).
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Keeps every table as mutable rows copied from the seed JSON. Seed minute offsets become
 * timestamps relative to startup, and passwords are stored as Api.md5 hashes. Each user's follows,
 * collects, check-ins and subscribed channels become mutable collections. News and notes are
 * sorted newest first by comparing their time strings. Callers use the Store while holding the
 * server's lock on it, and only nextId synchronizes by itself. userJson and newsRow rescan the
 * lists on every call to count fans, comments, unread items and a topic's stage. file() returns a
 * file saved by saveFile first. Otherwise it generates a solid-colour PNG, a one-entry zip for an
 * APK whose entry time is fixed, or an HTML page, and it returns null, which becomes a 404, for
 * any other name.
 */
public class Store {

	final String base;
	final Map<String, Object> seed;

	final List<Map<String, Object>> channels = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
	final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> notes = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> noteComments = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> informs = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> viewpoints = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> exchanges = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> activities = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> subjects = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> subjectComments = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> votes = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> statistics = new ArrayList<Map<String, Object>>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
	final Map<String, NewsServer.Bin> files = new HashMap<String, NewsServer.Bin>();
	Map<String, Object> campaign;
	Map<String, Object> app;
	private int seq = 1000;

	Store(File seedFile, String base) throws IOException {
		this.base = base;
		Map<String, Object> s = Json.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
		if (s == null) {
			throw new IOException("seed file is not a JSON object: " + seedFile);
		}
		this.seed = s;
		load();
	}

	/** The seed file: system property news.server.seed, else stubs/server/seed.json under the working directory or a parent. */
	static File findSeed() throws IOException {
		String prop = System.getProperty("news.server.seed");
		if (prop != null) {
			return new File(prop);
		}
		File dir = new File(".").getAbsoluteFile();
		while (dir != null) {
			File f = new File(dir, "stubs/server/seed.json");
			if (f.isFile()) {
				return f;
			}
			dir = dir.getParentFile();
		}
		throw new IOException("stubs/server/seed.json not found (set -Dnews.server.seed=<file>)");
	}

	String describe() {
		return channels.size() + " channels, " + news.size() + " news, " + users.size() + " users";
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String key) {
		Object o = seed.get(key);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if (o instanceof List) {
			for (Object r : (List<Object>) o) {
				out.add(new LinkedHashMap<String, Object>((Map<String, Object>) r));
			}
		}
		return out;
	}

	/** Seed times are given as minutes before the server's start. */
	private static String ago(Map<String, Object> row) {
		return Api.time(System.currentTimeMillis() - 60000L * Api.num(row.remove("minutesAgo")));
	}

	@SuppressWarnings("unchecked")
	private void load() {
		channels.addAll(rows("channels"));
		for (Map<String, Object> u : rows("users")) {
			u.put("password", Api.md5(Api.str(u.get("password"))));
			u.put("follows", new LinkedHashSet<String>(Api.strings((List<Object>) u.get("follows"))));
			u.put("collects", new ArrayList<String>());
			u.put("checkins", new LinkedHashSet<String>());
			u.put("subscribeChannel", new ArrayList<String>(Api.strings((List<Object>) u.get("subscribeChannel"))));
			u.put("pageTime", Api.now());
			users.put(Api.str(u.get("userId")), u);
		}
		for (Map<String, Object> n : rows("news")) {
			String t = ago(n);
			n.put("date", t);
			n.put("reviewTime", t);
			n.put("auditTime", t);
			n.put("content", Api.str(n.get("content")).replace("{base}", base));
			if (!n.containsKey("newsId")) {
				n.put("newsId", n.get("originalId"));
			}
			news.add(n);
		}
		sortNewest(news, "reviewTime");
		for (Map<String, Object> c : rows("comments")) {
			c.put("commentId", nextId("c"));
			c.put("commentTime", ago(c));
			c.put("praises", new LinkedHashSet<String>(Api.strings((List<?>) c.get("praises"))));
			comments.add(c);
		}
		for (Map<String, Object> n : rows("notes")) {
			n.put("noteId", nextId("note"));
			n.put("publishTime", ago(n));
			notes.add(n);
		}
		sortNewest(notes, "publishTime");
		for (Map<String, Object> m : rows("messages")) {
			m.put("msgId", nextId("m"));
			m.put("pageTime", ago(m));
			messages.add(m);
		}
		for (Map<String, Object> g : rows("goods")) {
			goods.add(g);
		}
		activities.addAll(rows("activities"));
		subjects.addAll(rows("subjects"));
		for (Map<String, Object> sub : subjects) {
			sub.put("createTime", ago(sub));
		}
		Object c = seed.get("campaign");
		campaign = c instanceof Map ? new LinkedHashMap<String, Object>((Map<String, Object>) c) : new LinkedHashMap<String, Object>();
		Object a = seed.get("app");
		app = a instanceof Map ? new LinkedHashMap<String, Object>((Map<String, Object>) a) : new LinkedHashMap<String, Object>();
	}

	static void sortNewest(List<Map<String, Object>> rows, final String key) {
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Api.str(b.get(key)).compareTo(Api.str(a.get(key)));
			}
		});
	}

	synchronized String nextId(String prefix) {
		return prefix + (++seq);
	}

	/** Full address of a picture or file the server serves. */
	String url(String name) {
		if (name == null || name.isEmpty() || name.startsWith("http")) {
			return name == null ? "" : name;
		}
		return base + (name.contains("/") ? name : "img/" + name);
	}

	Map<String, Object> user(String id) {
		return id == null ? null : users.get(id.trim());
	}

	Map<String, Object> channel(int type) {
		for (Map<String, Object> c : channels) {
			if (Api.num(c.get("channelType")) == type) {
				return c;
			}
		}
		return null;
	}

	Map<String, Object> newsByAnyId(String id) {
		if (id == null) {
			return null;
		}
		for (Map<String, Object> n : news) {
			if (id.equals(Api.str(n.get("originalId"))) || id.equals(Api.str(n.get("newsId")))) {
				return n;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static Set<String> set(Map<String, Object> row, String key) {
		Object o = row.get(key);
		if (!(o instanceof Set)) {
			o = new LinkedHashSet<String>();
			row.put(key, o);
		}
		return (Set<String>) o;
	}

	@SuppressWarnings("unchecked")
	static List<String> list(Map<String, Object> row, String key) {
		Object o = row.get(key);
		if (!(o instanceof List)) {
			o = new ArrayList<String>();
			row.put(key, o);
		}
		return (List<String>) o;
	}

	/** Users who follow the given user. */
	List<Map<String, Object>> fansOf(String userId) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : users.values()) {
			if (set(u, "follows").contains(userId)) {
				out.add(u);
			}
		}
		return out;
	}

	int commentCount(String originalId) {
		int n = 0;
		for (Map<String, Object> c : comments) {
			if (originalId.equals(Api.str(c.get("newsId")))) {
				n++;
			}
		}
		return n;
	}

	int unreadCount(String userId) {
		int n = 0;
		for (Map<String, Object> m : messages) {
			if (userId.equals(Api.str(m.get("to"))) && !Api.bool(m.get("read"))) {
				n++;
			}
		}
		for (Map<String, Object> i : informs) {
			if (userId.equals(Api.str(i.get("userId"))) && !Api.bool(i.get("read"))) {
				n++;
			}
		}
		return n;
	}

	/** A user in the shapes the app's user parsers read (UserInfo2, UserProfile, ExpertInfo). */
	Map<String, Object> userJson(Map<String, Object> u, String viewerId) {
		String id = Api.str(u.get("userId"));
		int channelType = Api.num(u.get("channelType"));
		Map<String, Object> ch = channel(channelType);
		int collects = list(u, "collects").size();
		int vps = 0;
		for (Map<String, Object> v : viewpoints) {
			if (id.equals(Api.str(v.get("userId")))) {
				vps++;
			}
		}
		Map<String, Object> viewer = user(viewerId);
		String head = url(Api.str(u.get("headUrl")));
		return Json.obj("userId", id, "nickname", Api.str(u.get("nickname")), "nickName", Api.str(u.get("nickname")),
				"headUrl", head, "photo", head, "headImg", head, "bgImgUrl", url(Api.str(u.get("bgImgUrl"))),
				"channelType", channelType, "channelName", ch == null ? "" : ch.get("channelName"),
				"channelTypeName", ch == null ? "" : ch.get("channelName"), "channelColor", ch == null ? "" : ch.get("channelColor"),
				"industryImage", ch == null ? "" : Api.str(ch.get("channelIconName")),
				"userType", Api.num(u.get("userType")), "attentionNum", set(u, "follows").size(),
				"attentionNumber", set(u, "follows").size(), "fansNum", fansOf(id).size(), "fansNumber", fansOf(id).size(),
				"collectNum", collects, "dynamicNum", vps, "viewpointNum", vps, "unReadNum", unreadCount(id),
				"integral", Api.num(u.get("integral")), "pointNumber", Api.num(u.get("integral")),
				"location", Api.str(u.get("location")), "signature", Api.str(u.get("signature")),
				"isFirst", Api.bool(u.get("isFirst")), "hasAttention", viewer != null && set(viewer, "follows").contains(id) ? 1 : 0,
				"hotNewsPushOn", !u.containsKey("hotNewsPushOn") || Api.bool(u.get("hotNewsPushOn")),
				"pageTime", Api.str(u.get("pageTime")), "subscribeChannel", new ArrayList<String>(list(u, "subscribeChannel")));
	}

	/** A news list row in the shape NewsItem.parseNewsItem reads. */
	Map<String, Object> newsRow(Map<String, Object> n) {
		List<String> thumbs = new ArrayList<String>();
		for (String img : Api.strings((List<?>) n.get("images"))) {
			thumbs.add(url(img));
		}
		String id = Api.str(n.get("originalId"));
		// An article of a topic carries its stage in it: 1 for the topic's oldest article (the list is newest first).
		int stage = 0;
		boolean seen = false;
		for (Map<String, Object> o : news) {
			seen |= o == n;
			stage += seen && n.get("topic") != null && n.get("topic").equals(o.get("topic")) ? 1 : 0;
		}
		return Json.obj("newsId", n.get("newsId"), "originalId", id, "newsType", Api.num(n.get("newsType")),
				"channelType", Api.num(n.get("channelType")), "title", n.get("title"), "source", n.get("source"),
				"date", n.get("date"), "reviewTime", n.get("reviewTime"), "summary", Api.str(n.get("summary")),
				"thumbImageUrl", thumbs.isEmpty() ? "" : thumbs.get(0), "thumbImageUrls", thumbs,
				"middleImageUrl", thumbs.isEmpty() ? "" : thumbs.get(0), "newsUrl", base + "page/news_" + id + ".html",
				"commentCount", commentCount(id), "isTop", Api.bool(n.get("isTop")), "position", Api.num(n.get("position")),
				"sourceType", Api.num(n.get("sourceType")), "starLevel", Api.num(n.get("starLevel")),
				"stageNum", stage == 0 ? "" : String.valueOf(stage), "videoUrl", n.get("videoUrl") == null ? "" : url(Api.str(n.get("videoUrl"))));
	}

	/** Files: uploads by name, else generated pictures, pages and the APK named by the address. */
	NewsServer.Bin file(String path, String name) throws IOException {
		NewsServer.Bin f = files.get(name);
		if (f != null) {
			return f;
		}
		String lower = name.toLowerCase();
		boolean icon = false;
		for (Map<String, Object> c : channels) {
			icon |= name.startsWith(Api.str(c.get("channelIconName")));
		}
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || path.contains("/img/") || icon) {
			return new NewsServer.Bin(200, "image/png", picture(name));
		}
		if (lower.endsWith(".apk") || lower.equals("download")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			ZipEntry entry = new ZipEntry("AndroidManifest.xml");
			entry.setTime(315532800000L); // fixed, so the APK is the same bytes on every request (a resumed download joins two)
			zip.putNextEntry(entry);
			zip.write(("version " + Api.str(app.get("versionName"))).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			return new NewsServer.Bin(200, "application/vnd.android.package-archive", out.toByteArray());
		}
		if (lower.endsWith(".html") || lower.endsWith(".action")) {
			String title = name.substring(0, name.lastIndexOf('.'));
			String body = "<p>" + title + "</p>";
			if (title.equals("integralRules")) {
				body = "<p>" + Api.str(seed.get("integralRules")) + "</p>";
			}
			if (title.startsWith("news_")) {
				Map<String, Object> n = newsByAnyId(title.substring(5));
				if (n != null) {
					title = Api.str(n.get("title"));
					body = Api.str(n.get("content"));
				}
			}
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
					+ title + "</h3>" + body + "</body></html>";
			return new NewsServer.Bin(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
		return null;
	}

	/** A plain picture, one colour per name. */
	static byte[] picture(String name) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
		g.fillRect(0, 0, 160, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Keeps an uploaded file and returns the name it is served under. */
	String saveFile(String fileName, byte[] data) {
		String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
		String name = nextId("up") + ext;
		String type = ext.equals(".mp4") ? "video/mp4" : ext.equals(".png") ? "image/png" : "image/jpeg";
		files.put(name, new NewsServer.Bin(200, type, data));
		return name;
	}
}
