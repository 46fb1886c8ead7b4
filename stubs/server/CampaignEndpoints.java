// Stands in for the app's news server: the campaign (index info, uploads list, text and file
// uploads answering in plain text, subject detail, comments, votes, operations, share report),
// the campaign list, default avatars, the update check and its APK, statistics and feedback,
// and the push service's keep-alive sign-in, poll and logout.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CampaignEndpoints {

	private CampaignEndpoints() {
	}

	/** Queues a push line for every keep-alive session of the user. */
	static void push(Store st, String userId, Map<String, Object> sender, String content, Map<String, Object> news) {
		synchronized (st.sessions) {
			for (Map<String, Object> s : st.sessions.values()) {
				if (userId.equals(Api.str(s.get("userId")))) {
					Map<String, Object> payload = Json.obj("type", news == null ? 0 : Api.num(news.get("newsType")));
					if (news != null) {
						payload.put("newsId", news.get("newsId"));
						payload.put("originalNewsId", news.get("originalId"));
						payload.put("channel", st.channel(Api.num(news.get("channelType"))));
					}
					Map<String, Object> item = Json.obj("status", 301, "content", content, "payload", payload);
					Map<String, Object> data = Json.obj("messageType", news == null ? 1 : 2, "category", news == null ? 1 : 2, "count", 1,
							"unreadCount", st.unreadCount(userId), "readState", 0, "infoId", st.nextId("i"), "content", content,
							"time", Api.now(), "userId", userId, "senderId", sender == null ? 0 : Api.num(sender.get("userId")),
							"senderName", sender == null ? "" : Api.str(sender.get("nickname")));
					// Two lines, as PushMessage reads them: the message data, then the 301 list of news pushes.
					Store.list(s, "queue").add(Json.write(Json.obj("status", 200, "data", data)));
					Store.list(s, "queue").add(Json.write(Json.obj("status", 301, "messageList", Arrays.asList(item))));
				}
			}
			st.sessions.notifyAll();
		}
	}

	static void register(final NewsServer srv) {
		final Store st = srv.store;

		srv.route("activitylist", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> a : st.activities) {
				out.add(Json.obj("activityName", a.get("activityName"), "activityAndroidImage", st.url(Api.str(a.get("activityAndroidImage"))),
						"activityUrl", st.base + Api.str(a.get("activityUrl")), "activityType", Api.num(a.get("activityType"))));
			}
			return Api.ok("data", out);
		});

		// Default avatars, a page of boys' and girls' pictures.
		srv.route("defaultimgs", r -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> av = st.seed.get("avatars") instanceof Map ? (Map<String, Object>) st.seed.get("avatars") : Json.obj();
			boolean[] more = new boolean[1];
			List<Object> boys = new ArrayList<Object>();
			for (String p : Api.pageNo(Api.strings((List<?>) av.get("boys")), r.i("page", 1), 6, more)) {
				boys.add(Json.obj("photo", st.url(p)));
			}
			List<Object> girls = new ArrayList<Object>();
			for (String p : Api.pageNo(Api.strings((List<?>) av.get("girls")), r.i("page", 1), 6, more)) {
				girls.add(Json.obj("photo", st.url(p)));
			}
			return boys.isEmpty() && girls.isEmpty() ? Api.fail("没有更多了") : Api.ok("boysPhoto", boys, "girlsPhoto", girls);
		});

		// Update check: the newest version, with the APK address.
		srv.route("check_app_news", r -> {
			Map<String, Object> a = st.app;
			String size = r.s("imageSize");
			return Api.ok("appName", a.get("appName"), "appFullName", Api.str(a.get("appFullName")), "versionName", a.get("versionName"),
					"versionCode", Api.str(a.get("versionCode")), "downloadUrl", st.base + "files/" + Api.str(a.get("appFullName")),
					"imageUrl", st.url("cover_" + (size.isEmpty() ? "720x1280" : size.replace('*', 'x')) + ".png"),
					"content", a.get("content"), "stayTime", Api.num(a.get("stayTime")));
		});
		srv.route("check_app_update_action", srv.routeOf("check_app_news"));

		srv.route("statistics_Channel", r -> stat(st, "channel", r.s("channelVisitJson")));
		srv.route("statistics_click", r -> stat(st, "click", r.s("clickTotalJson")));
		srv.route("subsharenewsinfo", r -> stat(st, "share", r.s("shareNewsJson")));

		srv.route("add_user_suggest_action", r -> {
			Map<String, Object> s = r.json("userSuggest");
			if (s == null || Api.str(s.get("content")).trim().isEmpty()) {
				return Api.fail("反馈内容不能为空");
			}
			s.put("time", Api.now());
			st.feedback.add(s);
			return Api.ok("count", st.feedback.size());
		});

		// The campaign.
		srv.route("get_index_info", r -> {
			Map<String, Object> c = new LinkedHashMap<String, Object>(st.campaign);
			for (String k : Arrays.asList("indexUrl", "awardUrl", "shareUrl", "subjectListUrl")) {
				c.put(k, st.base + Api.str(c.get(k)));
			}
			// shareImage stays a name: the app puts activity_image_url before it.
			Map<String, Object> reply = Api.ok();
			reply.putAll(c);
			return reply;
		});

		srv.route("upload_list_url", r -> {
			if (!activity(st, r)) {
				return Api.fail("活动不存在");
			}
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> s : st.subjects) {
				if (r.s("phoneId").equals(Api.str(s.get("phoneId"))) || r.s("userId").equals(Api.str(s.get("userId")))) {
					out.add(subjectJson(st, s));
				}
			}
			return Api.ok("subjects", out);
		});

		// Text of a subject: answers the new subject id in plain text; the subject waits for review (status 0).
		srv.route("upload_text_data_url", r -> {
			if (!activity(st, r) || r.s("subjectName").trim().isEmpty()) {
				return "";
			}
			Map<String, Object> u = st.user(r.s("userId"));
			Map<String, Object> s = Json.obj("subjectId", st.nextId("s"), "activityId", r.s("activityId"), "phoneId", r.s("phoneId"),
					"userId", r.s("userId"), "nickName", u == null ? "" : u.get("nickname"), "subjectName", r.s("subjectName").trim(),
					"subjectDescription", r.s("subjectDescription"), "materialType", r.i("materialType", 1),
					"files", split(r.s("bigFileNames")), "thumbs", split(r.s("smallFileNames")), "status", 0, "checkRemark", "",
					"createTime", Api.now(), "voteYes", 0, "voteNo", 0);
			st.subjects.add(0, s);
			return Api.str(s.get("subjectId"));
		});

		// A file of a subject (multipart): answers "url^source" in plain text.
		srv.route("upload_file_data_url", r -> {
			NewsServer.Req.Part p = r.files.isEmpty() ? null : r.files.values().iterator().next();
			if (p == null || p.data.length == 0) {
				return "";
			}
			String name = st.saveFile(p.fileName, p.data);
			return "files/" + name + "^" + p.fileName;
		});

		srv.route("subject_detail", r -> {
			Map<String, Object> s = subject(st, r.s("subjectId"));
			return s == null ? Api.fail("主题不存在") : Api.ok("subject", subjectJson(st, s));
		});

		srv.route("submit_comment", r -> {
			Map<String, Object> j = r.json("commonJson");
			Map<String, Object> s = j == null ? null : subject(st, Api.str(j.get("subjectId")));
			if (s == null) {
				return Api.fail("主题不存在");
			}
			if (Api.str(j.get("commentContent")).trim().isEmpty()) {
				return Api.fail("评论内容不能为空");
			}
			Map<String, Object> c = Json.obj("commentId", st.nextId("sc"), "subjectId", s.get("subjectId"), "userId", r.s("userId"),
					"phoneId", r.s("phoneId"), "content", Api.str(j.get("commentContent")).trim(), "time", Api.now());
			st.subjectComments.add(c);
			return Api.ok("commentId", c.get("commentId"), "commentCount", count(st.subjectComments, s));
		});

		// voteType 1 is a yes vote, other types a no vote; one vote per phone or user and subject.
		srv.route("submit_vote", r -> {
			Map<String, Object> j = r.json("commonJson");
			Map<String, Object> s = j == null ? null : subject(st, Api.str(j.get("subjectId")));
			if (s == null) {
				return Api.fail("主题不存在");
			}
			String who = r.has("userId") ? r.s("userId") : r.s("phoneId");
			for (Map<String, Object> v : st.votes) {
				if (who.equals(v.get("who")) && s.get("subjectId").equals(v.get("subjectId"))) {
					return Api.fail("已经投过票了");
				}
			}
			boolean yes = Api.num(j.get("voteType")) == 1;
			s.put(yes ? "voteYes" : "voteNo", Api.num(s.get(yes ? "voteYes" : "voteNo")) + 1);
			Map<String, Object> v = Json.obj("voteId", st.nextId("vote"), "subjectId", s.get("subjectId"), "who", who, "yes", yes);
			st.votes.add(v);
			return Api.ok("voteId", v.get("voteId"), "voteYes", Api.num(s.get("voteYes")), "voteNo", Api.num(s.get("voteNo")));
		});

		// An operation (share, comment, vote) on a subject gives the user points; "score" is the new total.
		srv.route("fetch_raw_data", r -> {
			Map<String, Object> j = r.json("commonJson");
			Map<String, Object> u = st.user(r.s("userId"));
			if (j == null || u == null) {
				return Api.fail("请先登录");
			}
			// A share of the campaign itself names no subject.
			if (!Api.str(j.get("subjectId")).isEmpty() && subject(st, Api.str(j.get("subjectId"))) == null) {
				return Api.fail("主题不存在");
			}
			u.put("integral", Api.num(u.get("integral")) + Math.max(1, Api.num(j.get("operateType"))));
			return Api.ok("score", Api.num(u.get("integral")));
		});

		// The campaign's share report and picture upload (the addresses UploadClient names).
		srv.route("fatherdayAction!usershareSuccess.action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			u.put("integral", Api.num(u.get("integral")) + 2);
			return Api.ok("score", Api.num(u.get("integral")));
		});
		srv.route("fatherdayAction!uploadfatherpicture.action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			NewsServer.Req.Part p = r.files.get("fileInput");
			if (u == null || p == null || p.data.length == 0) {
				return Api.fail("上传失败");
			}
			String name = st.saveFile(p.fileName, p.data);
			st.subjects.add(0, Json.obj("subjectId", st.nextId("s"), "activityId", Api.str(st.campaign.get("activityId")),
					"userId", u.get("userId"), "nickName", u.get("nickname"), "subjectName", r.s("userName"), "materialType", 1,
					"files", Arrays.asList("files/" + name), "thumbs", Arrays.asList("files/" + name), "status", 1, "createTime", Api.now()));
			return Api.ok("url", st.base + "files/" + name);
		});

		// Pages the app opens in a WebView. The comment list of a subject (SubjectDetailActivity; its
		// address is activity_host + "/wapActivityAction!...", the route is the last path segment).
		srv.route("wapActivityAction!commentlist.action", r -> {
			Map<String, Object> s = subject(st, r.s("themeId"));
			StringBuilder b = new StringBuilder();
			for (Map<String, Object> c : st.subjectComments) {
				if (s != null && s.get("subjectId").equals(c.get("subjectId"))) {
					b.append("<li>").append(html(Api.str(c.get("content")))).append("</li>");
				}
			}
			return page(s == null ? "主题不存在" : Api.str(s.get("subjectName")), "<ul>" + b + "</ul>");
		});
		// The Father's Day page (QooccactivityActivity): the user's pictures and the links its
		// WebViewClient takes (login, register, upload, share).
		srv.route("fatherdayAction!fatherdayIndex.action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			StringBuilder b = new StringBuilder();
			if (u == null) {
				b.append("<a href=\"?phoneToLogin=1\">登录</a> <a href=\"?phoneToRegist=1\">注册</a>");
			} else {
				b.append("<p>").append(html(r.s("userName"))).append("</p><a href=\"?phoneToUpload=1\">上传爸爸的照片</a>");
				for (Map<String, Object> s : st.subjects) {
					if (u.get("userId").equals(s.get("userId")) && s.get("files") instanceof List) {
						for (String f : Api.strings((List<?>) s.get("files"))) {
							b.append("<img src=\"").append(st.url(f)).append("\">");
						}
					}
				}
				b.append(" <a href=\"?phoneToShare=1&content=").append(java.net.URLEncoder.encode(r.s("userName") + "的爸爸", "UTF-8"))
						.append(st.base).append("&isshare=true\">分享</a>");
			}
			return page("父亲节活动", b.toString());
		});
		srv.route("fatherdayAction!fatherdaydiscription.action", r -> page("父亲节活动", "<p>" + html(Api.str(st.campaign.get("shareSummary"))) + "</p>"));

		// Keep-alive: sign-in gives a session and the poll address; poll answers one JSON object per line.
		srv.route("keep_alive_singin", r -> {
			if (!r.has("aid") || !r.has("cid")) {
				return Api.fail("缺少参数");
			}
			String sid = st.nextId("sess");
			synchronized (st.sessions) {
				st.sessions.put(sid, Json.obj("sessionId", sid, "userId", r.s("user_id"), "cid", r.s("cid"), "aid", r.s("aid")));
			}
			String url = st.base + "keepalive/";
			return Api.ok("status", 200, "session_id", sid, "url", url, "keepAlive", true);
		});
		srv.route("lb_logout", r -> {
			synchronized (st.sessions) {
				Map<String, Object> s = st.sessions.remove(r.s("session_id"));
				st.sessions.notifyAll(); // ends the session's waiting poll
				return s == null ? Api.fail("会话不存在") : Api.ok();
			}
		});
		srv.route("poll", r -> {
			long wait = 1000L * Integer.getInteger("news.server.pollWait", 20);
			synchronized (st.sessions) {
				Map<String, Object> s = st.sessions.get(r.s("session_id"));
				if (s == null) {
					return Json.write(Json.obj("status", 408, "timeout", true)) + "\n";
				}
				long end = System.currentTimeMillis() + wait;
				List<String> q = Store.list(s, "queue");
				while (q.isEmpty() && System.currentTimeMillis() < end && st.sessions.containsKey(r.s("session_id"))) {
					st.sessions.wait(Math.max(1, end - System.currentTimeMillis()));
				}
				StringBuilder sb = new StringBuilder();
				for (String line : q) {
					sb.append(line).append('\n');
				}
				q.clear();
				return sb.toString();
			}
		});
	}

	static NewsServer.Bin page(String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>" + html(title)
				+ "</h3>" + body + "</body></html>";
		return new NewsServer.Bin(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Map<String, Object> stat(Store st, String kind, String json) {
		List<Object> rows = Json.parseArray(json);
		if (rows == null) {
			return Api.fail("参数错误");
		}
		for (Object o : rows) {
			st.statistics.add(Json.obj("kind", kind, "row", o, "time", Api.now()));
		}
		return Api.ok("count", rows.size());
	}

	static boolean activity(Store st, NewsServer.Req r) {
		return r.s("activityId").equals(Api.str(st.campaign.get("activityId")));
	}

	static Map<String, Object> subject(Store st, String id) {
		for (Map<String, Object> s : st.subjects) {
			if (id.equals(Api.str(s.get("subjectId")))) {
				return s;
			}
		}
		return null;
	}

	static int count(List<Map<String, Object>> rows, Map<String, Object> s) {
		int n = 0;
		for (Map<String, Object> c : rows) {
			if (s.get("subjectId").equals(c.get("subjectId"))) {
				n++;
			}
		}
		return n;
	}

	static List<String> split(String names) {
		List<String> out = new ArrayList<String>();
		for (String n : names.split("[\\^,]")) {
			if (!n.trim().isEmpty()) {
				out.add(n.trim());
			}
		}
		return out;
	}

	static Map<String, Object> subjectJson(Store st, Map<String, Object> s) {
		List<String> files = Api.strings((List<?>) s.get("files"));
		List<String> urls = new ArrayList<String>();
		for (String f : files) {
			urls.add(st.url(f));
		}
		boolean video = Api.num(s.get("materialType")) == 2;
		return Json.obj("subjectId", s.get("subjectId"), "subjectName", s.get("subjectName"), "subjectDescription",
				Api.str(s.get("subjectDescription")), "materialType", Api.num(s.get("materialType")), "materialUrls", files,
				"serverUrls", files, "status", Api.num(s.get("status")), "checkRemark", Api.str(s.get("checkRemark")),
				"commentCount", count(st.subjectComments, s), "createTime", s.get("createTime"), "nickName", Api.str(s.get("nickName")),
				"shareUrl", st.base + "page/subject_" + s.get("subjectId") + ".html", "videoUrl", video && !urls.isEmpty() ? urls.get(0) : "",
				"voteYes", Api.num(s.get("voteYes")), "voteNo", Api.num(s.get("voteNo")));
	}
}
