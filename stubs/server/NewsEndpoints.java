// Stands in for the app's news server: channels, news lists, pinned news, search, news detail
// with "next", progress, favourites, comments and their counts, praise, the expert circle and
// channel subscriptions (the endpoints of the app's network/NewsApi).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers one handler for each news request name through NewsServer.route; each handler reads
 * its parameters from the request, reads or changes the news, comment, note and user data in the
 * server's Store, and returns a reply built with Api.ok or Api.fail. The shared helpers look up
 * news by originalId and then by newsId, look up comments and notes by id, and turn stored rows
 * into reply shapes through newsList, commentJson, noteJson and noteCommentJson. List replies are
 * paged by Api.pageBefore on a time field or by Api.pageNo on a page number, and hasNextPage comes
 * from a one-element boolean array that the pager fills. Saving a reply, praising an article
 * comment, commenting on a note or newly following a user calls UserEndpoints.inform for the
 * affected user when that user is not the one acting. The handlers keep the Store that srv.store
 * held when register ran.
 */
final class NewsEndpoints {

	private NewsEndpoints() {
	}

	static void register(final NewsServer srv) {
		final Store st = srv.store;

		srv.route("search_channel_list", r -> Api.ok("channels", st.channels));

		// News of one channel or of a channel list ("1,2,3"), newest first, paged by reviewTime;
		// starLevel is the highest star level the list takes (the app sends 100: every level).
		srv.route("search_news_action", r -> {
			Set<Integer> types = channelTypes(r.s("channelType"));
			int star = r.i("starLevel", 100);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : st.news) {
				if (!Api.bool(n.get("isTop")) && (types.isEmpty() || types.contains(Api.num(n.get("channelType"))))
						&& Api.num(n.get("starLevel")) <= star) {
					rows.add(n);
				}
			}
			return newsList(st, rows, r.s("reviewTime"), r.i("page", 1));
		});

		srv.route("search_istop_news_action", r -> {
			Set<Integer> types = channelTypes(r.s("channelType"));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : st.news) {
				if (Api.bool(n.get("isTop")) && (types.isEmpty() || types.contains(Api.num(n.get("channelType"))))) {
					out.add(st.newsRow(n));
				}
			}
			return Api.ok("newsList", out);
		});

		// News newer than the client's reviewTime.
		srv.route("check_update_action", r -> {
			Set<Integer> types = channelTypes(r.s("channelType"));
			String since = r.s("reviewTime");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : st.news) {
				if ((types.isEmpty() || types.contains(Api.num(n.get("channelType"))))
						&& (Api.firstCursor(since) || Api.str(n.get("reviewTime")).compareTo(since) > 0)) {
					out.add(st.newsRow(n));
				}
			}
			return Api.ok("newsList", out, "count", out.size(), "lastUpdateTime", Api.now());
		});

		srv.route("find_news_action", r -> {
			Map<String, Object> n = news(st, r);
			if (n == null) {
				return Api.fail("新闻不存在");
			}
			Map<String, Object> d = st.newsRow(n);
			List<Object> images = new ArrayList<Object>();
			List<?> remarks = n.get("imageRemarks") instanceof List ? (List<?>) n.get("imageRemarks") : null;
			List<String> imgs = Api.strings((List<?>) n.get("images"));
			for (int i = 0; i < imgs.size(); i++) {
				String u = st.url(imgs.get(i));
				images.add(remarks != null && i < remarks.size() ? Json.obj("url", u, "remark", Api.str(remarks.get(i))) : u);
			}
			d.put("imageUrls", images);
			// the article page as NewsHtmlFormatter reads it: a head, then the text in a newsText div
			d.put("content", "<html><head><meta charset=\"utf-8\"/></head><body><div class=\"newsText\">"
					+ Api.str(n.get("content")) + "</div></body></html>");
			d.put("originalNewsId", n.get("originalId"));
			d.put("originalUrl", st.base + "page/news_" + n.get("originalId") + ".html");
			d.put("hasProgress", n.get("topic") != null);
			d.put("auditStatus", 0);
			d.put("videoUrl", n.get("videoUrl") == null ? "" : st.url(Api.str(n.get("videoUrl"))));
			// "next" is the following (older) article of the same channel.
			Map<String, Object> next = null;
			boolean seen = false;
			for (Map<String, Object> o : st.news) {
				if (o == n) {
					seen = true;
				} else if (seen && Api.num(o.get("channelType")) == Api.num(n.get("channelType"))) {
					next = o;
					break;
				}
			}
			if (next != null) {
				d.put("nextOriginalId", next.get("originalId"));
				d.put("nextNewsId", next.get("newsId"));
				d.put("nextNewsType", Api.num(next.get("newsType")));
				d.put("nextChannelType", Api.num(next.get("channelType")));
				d.put("next", Json.obj("OriginalId", next.get("originalId"), "NewsId", next.get("newsId"),
						"NewsType", Api.num(next.get("newsType")), "ChannelType", Api.num(next.get("channelType"))));
			}
			Map<String, Object> p = st.user(Api.str(n.get("publisher")));
			if (p != null) {
				d.put("publisher", Json.obj("userId", p.get("userId"), "nickname", p.get("nickname"),
						"channelType", Api.num(p.get("channelType")), "userType", Api.num(p.get("userType"))));
			}
			return Api.ok("newsDetail", d);
		});

		srv.route("is_news_change", r -> {
			Map<String, Object> n = st.newsByAnyId(r.has("originalId") && st.newsByAnyId(r.s("originalId")) != null ? r.s("originalId") : r.s("newsId"));
			if (n == null) {
				return Api.fail("新闻不存在");
			}
			return Api.ok("change", !Api.str(n.get("auditTime")).equals(r.s("auditTime")));
		});

		// Progress: the articles of the same topic, oldest first.
		srv.route("search_track_action", r -> {
			Map<String, Object> n = news(st, r);
			if (n == null) {
				return Api.fail("新闻不存在");
			}
			List<Object> process = new ArrayList<Object>();
			if (n.get("topic") != null) {
				List<Map<String, Object>> same = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : st.news) {
					if (n.get("topic").equals(o.get("topic"))) {
						same.add(0, o);
					}
				}
				int step = 1;
				for (Map<String, Object> o : same) {
					process.add(Json.obj("progressType", step++, "originalNewsArray", Arrays.asList(Json.obj(
							"originalNewsId", o.get("originalId"), "originalNewsTitle", o.get("title"),
							"content", Api.str(o.get("summary")), "commentCount", st.commentCount(Api.str(o.get("originalId")))))));
				}
			}
			return Api.ok("process", process);
		});

		srv.route("find_is_user_like_news_action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			Map<String, Object> n = news(st, r);
			return Api.ok("isFavorite", u != null && n != null && Store.list(u, "collects").contains(Api.str(n.get("originalId"))));
		});

		// type 1 collects the article, any other type removes it.
		srv.route("save_or_collection_news_action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			Map<String, Object> n = news(st, r);
			if (u == null) {
				return Api.fail("请先登录");
			}
			if (n == null) {
				return Api.fail("新闻不存在");
			}
			List<String> c = Store.list(u, "collects");
			String id = Api.str(n.get("originalId"));
			c.remove(id);
			if (r.i("type", 1) == 1) {
				c.add(0, id);
			}
			return Api.ok("isFavorite", c.contains(id));
		});

		srv.route("find_news_comment_sum", r -> {
			Map<String, Object> n = st.newsByAnyId(r.s("originalId"));
			return n == null ? Api.fail("新闻不存在") : Api.ok("commentCount", st.commentCount(Api.str(n.get("originalId"))));
		});

		srv.route("search_comment_sum_action", r -> {
			List<Object> out = new ArrayList<Object>();
			List<Object> ids = Json.parseArray(r.s("originalIdListJson"));
			if (ids != null) {
				for (Object o : ids) {
					if (!(o instanceof Map)) {
						continue;
					}
					Map<?, ?> m = (Map<?, ?>) o;
					Map<String, Object> n = st.newsByAnyId(Api.str(m.get("originalId")));
					out.add(Json.obj("originalId", Api.str(m.get("originalId")), "channelType", Api.num(m.get("channelType")),
							"commentTotal", n == null ? 0 : st.commentCount(Api.str(n.get("originalId"))), "isOffline", n == null));
				}
			}
			return Api.ok("commentSumList", out);
		});

		// Comments of an article, newest first, paged by commentTime.
		srv.route("search_comment_action", r -> {
			Map<String, Object> n = st.newsByAnyId(r.has("originalNewsId") ? r.s("originalNewsId") : r.s("newsId"));
			if (n == null) {
				n = st.newsByAnyId(r.s("newsId"));
			}
			if (n == null) {
				return Api.fail("新闻不存在");
			}
			String id = Api.str(n.get("originalId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int i = st.comments.size() - 1; i >= 0; i--) {
				Map<String, Object> c = st.comments.get(i);
				if (id.equals(Api.str(c.get("newsId")))) {
					rows.add(c);
				}
			}
			boolean[] more = new boolean[1];
			List<Object> out = new ArrayList<Object>();
			// The first page starts with the hot comments (three praises or more, up to three), flagged isHot;
			// then every comment, newest first, flagged as not hot.
			if (Api.firstCursor(r.s("commentTime"))) {
				for (Map<String, Object> c : rows) {
					if (Store.set(c, "praises").size() >= 3 && out.size() < 3) {
						out.add(commentJson(st, c, r.s("userId")));
					}
				}
			}
			for (Map<String, Object> c : Api.pageBefore(rows, "commentTime", r.s("commentTime"), Api.PAGE_SIZE, more)) {
				Map<String, Object> cj = commentJson(st, c, r.s("userId"));
				cj.put("isHot", false);
				out.add(cj);
			}
			Map<String, Object> reply = Api.ok("comments", out, "hasNextPage", more[0], "newsInfo", st.newsRow(n));
			Map<String, Object> ori = comment(st, r.s("commentId"));
			if (ori != null) {
				reply.put("oriComment", Api.str(ori.get("content")));
			}
			// The app's parser reads scoreTotal over oriComment, so the points go only with a list that quotes no comment.
			Map<String, Object> u = st.user(r.s("userId"));
			if (u != null && ori == null) {
				reply.put("scoreTotal", Api.num(u.get("integral")));
			}
			return reply;
		});

		// A comment on an article, or a reply to one of its comments (commentJson.commentId).
		srv.route("save_comment_action", r -> {
			Map<String, Object> j = r.json("commentJson");
			Map<String, Object> u = st.user(r.s("userId"));
			if (j == null || u == null) {
				return Api.fail("参数错误");
			}
			String content = Api.str(j.get("content")).trim();
			if (content.isEmpty()) {
				return Api.fail("评论内容不能为空");
			}
			Map<String, Object> n = st.newsByAnyId(Api.str(j.get("originalNewsId")));
			if (n == null) {
				n = st.newsByAnyId(Api.str(j.get("newsId")));
			}
			if (n == null) {
				return Api.fail("新闻不存在");
			}
			Map<String, Object> c = Json.obj("commentId", st.nextId("c"), "newsId", Api.str(n.get("originalId")),
					"userId", u.get("userId"), "content", content, "commentTime", Api.now(), "praises", new LinkedHashSet<String>());
			Map<String, Object> parent = comment(st, Api.str(j.get("commentId")));
			if (parent != null) {
				c.put("replyTo", parent.get("commentId"));
				Map<String, Object> to = st.user(Api.str(parent.get("userId")));
				if (to != null && to != u) {
					UserEndpoints.inform(st, Api.str(to.get("userId")), 2, u, Api.str(u.get("nickname")) + " 回复了你: " + content, n, c);
				}
			}
			st.comments.add(c);
			// A registered user earns a point per comment; "scoreTotal" is what this comment earned.
			int points = Api.num(u.get("userType")) > 0 ? 1 : 0;
			u.put("integral", Api.num(u.get("integral")) + points);
			Map<String, Object> cj = commentJson(st, c, Api.str(u.get("userId")));
			return Api.ok("commentId", c.get("commentId"), "comment", cj, "comments", Arrays.asList(cj),
					"commentCount", st.commentCount(Api.str(n.get("originalId"))), "scoreTotal", points, "integral", Api.num(u.get("integral")));
		});

		// Praise of an article comment, once per user.
		srv.route("save_some_praise_action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			Map<String, Object> c = comment(st, r.s("commentId"));
			if (u == null || c == null) {
				return Api.fail("评论不存在");
			}
			if (!Store.set(c, "praises").add(Api.str(u.get("userId")))) {
				return Api.fail("已经赞过了");
			}
			Map<String, Object> to = st.user(Api.str(c.get("userId")));
			if (to != null && to != u) {
				UserEndpoints.inform(st, Api.str(to.get("userId")), 3, u, Api.str(u.get("nickname")) + " 赞了你的评论",
						st.newsByAnyId(Api.str(c.get("newsId"))), c);
			}
			return Api.ok("commentId", c.get("commentId"), "praiseNum", Store.set(c, "praises").size(),
					"voteCount", Store.set(c, "praises").size());
		});

		srv.route("share_success", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null || st.newsByAnyId(r.s("newsId")) == null) {
				return Api.fail("分享失败");
			}
			u.put("integral", Api.num(u.get("integral")) + 2);
			st.statistics.add(Json.obj("kind", "share", "newsId", r.s("newsId"), "userId", r.s("userId")));
			return Api.ok("scoreTotal", 2);
		});

		// Searches: keyword (searchType 6), recommendations (5), and the tagged lists (hot, data show...).
		srv.route("search_left_news_action", r -> search(st, r, true));
		srv.route("seachernews_url", r -> {
			Map<String, Object> reply = search(st, r, false);
			reply.put("lastUpdateTime", System.currentTimeMillis());
			reply.put("time", System.currentTimeMillis() / 1000);
			return reply;
		});

		// News published by an expert, with the expert.
		srv.route("searchexpertidnews", r -> {
			Map<String, Object> e = st.user(r.s("expertId"));
			if (e == null) {
				return Api.fail("专家不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : st.news) {
				if (Api.str(e.get("userId")).equals(Api.str(n.get("publisher")))) {
					rows.add(n);
				}
			}
			Map<String, Object> reply = newsList(st, rows, r.s("reviewTime"), r.i("page", 1));
			reply.put("userInfo", st.userJson(e, null));
			return reply;
		});

		srv.route("findexperuserinfo", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			return u == null ? Api.fail("用户不存在") : Api.ok("userInfo", st.userJson(u, null));
		});

		// The expert circle: notes on an expert's page, a note with its comments, new notes and comments.
		srv.route("search_CircleNoteList_action", r -> {
			Map<String, Object> e = st.user(r.s("expertId"));
			if (e == null) {
				return Api.fail("专家不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			Set<String> people = new LinkedHashSet<String>();
			for (Map<String, Object> n : st.notes) {
				if (Api.str(e.get("userId")).equals(Api.str(n.get("expertId")))) {
					rows.add(n);
					people.add(Api.str(n.get("userId")));
				}
			}
			boolean[] more = new boolean[1];
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> n : Api.pageNo(rows, r.i("pageNo", 1), Api.PAGE_SIZE, more)) {
				out.add(noteJson(st, n));
			}
			return Api.ok("noteList", out, "hasNextPage", more[0], "noteTotal", rows.size(), "userTotal", people.size(),
					"expertInfo", st.userJson(e, r.s("userId")));
		});

		srv.route("search_Circle_NoteDetail", r -> {
			Map<String, Object> n = note(st, r.s("noteId"));
			if (n == null) {
				return Api.fail("帖子不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int i = st.noteComments.size() - 1; i >= 0; i--) {
				Map<String, Object> c = st.noteComments.get(i);
				if (Api.str(n.get("noteId")).equals(Api.str(c.get("noteId")))) {
					rows.add(c);
				}
			}
			boolean[] more = new boolean[1];
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> c : Api.pageBefore(rows, "pageTime", r.s("pageTime"), Api.PAGE_SIZE, more)) {
				out.add(noteCommentJson(st, c, r.s("userId")));
			}
			return Api.ok("detailInfo", noteJson(st, n), "commentList", out, "hasNextPage", more[0]);
		});

		srv.route("save_UserCircleNote_action", r -> {
			Map<String, Object> j = r.json("noteJson");
			Map<String, Object> u = j == null ? null : st.user(Api.str(j.get("userId")));
			Map<String, Object> e = j == null ? null : st.user(Api.str(j.get("expertId")));
			if (u == null || e == null) {
				return Api.fail("参数错误");
			}
			String content = Api.str(j.get("content")).trim();
			if (content.isEmpty()) {
				return Api.fail("内容不能为空");
			}
			Map<String, Object> n = Json.obj("noteId", st.nextId("note"), "expertId", e.get("userId"), "userId", u.get("userId"),
					"channelType", Api.num(j.get("channelType")), "content", content, "publishTime", Api.now());
			st.notes.add(0, n);
			return Api.ok("noteId", n.get("noteId"), "note", noteJson(st, n));
		});

		srv.route("save_Circle_Comment", r -> {
			Map<String, Object> j = r.json("commentJson");
			Map<String, Object> u = j == null ? null : st.user(Api.str(j.get("userId")));
			Map<String, Object> n = j == null ? null : note(st, Api.str(j.get("noteId")));
			if (u == null || n == null) {
				return Api.fail("帖子不存在");
			}
			String content = Api.str(j.get("commentContent")).trim();
			if (content.isEmpty()) {
				return Api.fail("评论内容不能为空");
			}
			Map<String, Object> c = Json.obj("commentId", st.nextId("nc"), "noteId", n.get("noteId"), "userId", u.get("userId"),
					"commentContent", content, "pageTime", Api.now(), "parentCommentId", Api.str(j.get("parentCommentId")),
					"praises", new LinkedHashSet<String>());
			st.noteComments.add(c);
			if (!Api.str(n.get("userId")).equals(Api.str(u.get("userId")))) {
				UserEndpoints.inform(st, Api.str(n.get("userId")), 4, u, Api.str(u.get("nickname")) + " 评论了你的帖子: " + content, null, c);
			}
			Map<String, Object> cj = noteCommentJson(st, c, Api.str(u.get("userId")));
			return Api.ok("commentId", c.get("commentId"), "comment", cj, "commentList", Arrays.asList(cj));
		});

		srv.route("praiseCircleComment", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			Map<String, Object> c = null;
			for (Map<String, Object> x : st.noteComments) {
				if (r.s("commentId").equals(Api.str(x.get("commentId")))) {
					c = x;
				}
			}
			if (c == null) {
				c = comment(st, r.s("commentId"));
			}
			if (u == null || c == null) {
				return Api.fail("评论不存在");
			}
			if (!Store.set(c, "praises").add(Api.str(u.get("userId")))) {
				return Api.fail("已经赞过了");
			}
			return Api.ok("commentId", c.get("commentId"), "praiseNum", Store.set(c, "praises").size());
		});

		// A topic: the articles that share the topic of the given one (or its channel's articles).
		srv.route("topic_news_action", r -> {
			Map<String, Object> n = st.newsByAnyId(r.s("newsId"));
			if (n == null) {
				return Api.fail("专题不存在");
			}
			List<Object> arr = new ArrayList<Object>();
			for (Map<String, Object> o : st.news) {
				if (n.get("topic") != null ? n.get("topic").equals(o.get("topic")) : Api.num(o.get("channelType")) == Api.num(n.get("channelType"))) {
					Map<String, Object> row = st.newsRow(o);
					row.put("newsTitle", o.get("title"));
					row.put("imageUrl", row.get("thumbImageUrls"));
					arr.add(row);
				}
			}
			List<String> imgs = Api.strings((List<?>) n.get("images"));
			return Api.ok("topicTitle", n.get("title"), "topicImage", imgs.isEmpty() ? "" : st.url(imgs.get(0)),
					"topicSummary", Api.str(n.get("summary")), "newsArray", arr);
		});

		// Channel subscriptions (channelList) and following users (targetUserList), both in infoData.
		srv.route("sub_channel_action", r -> subscribe(st, r, false));
		srv.route("sub_single_channel_action", r -> subscribe(st, r, true));
	}

	static Set<Integer> channelTypes(String s) {
		Set<Integer> out = new LinkedHashSet<Integer>();
		for (String p : s.split("[^0-9]+")) {
			if (!p.isEmpty() && Integer.parseInt(p) != 0) {
				out.add(Integer.parseInt(p));
			}
		}
		return out;
	}

	static Map<String, Object> news(Store st, NewsServer.Req r) {
		Map<String, Object> n = st.newsByAnyId(r.s("originalId"));
		return n != null ? n : st.newsByAnyId(r.s("newsId"));
	}

	static Map<String, Object> comment(Store st, String id) {
		for (Map<String, Object> c : st.comments) {
			if (id.equals(Api.str(c.get("commentId")))) {
				return c;
			}
		}
		return null;
	}

	static Map<String, Object> note(Store st, String id) {
		for (Map<String, Object> n : st.notes) {
			if (id.equals(Api.str(n.get("noteId")))) {
				return n;
			}
		}
		return null;
	}

	/** A page of news rows in the NewsListResult shape. */
	static Map<String, Object> newsList(Store st, List<Map<String, Object>> rows, String reviewTime, int page) {
		boolean[] more = new boolean[1];
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> n : Api.pageBefore(rows, "reviewTime", reviewTime, Api.PAGE_SIZE, more)) {
			out.add(st.newsRow(n));
		}
		return Api.ok("newsList", out, "hasNextPage", more[0], "lastUpdateTime", Api.now(),
				"needBigPicture", false, "needSpLine", false);
	}

	static Map<String, Object> search(Store st, NewsServer.Req r, boolean withUsers) {
		int type = r.i("searchType", 6);
		String key = r.s("param").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<Object> users = new ArrayList<Object>();
		if (type == 6) {
			if (key.isEmpty()) {
				return Api.fail("请输入搜索内容");
			}
			for (Map<String, Object> n : st.news) {
				if ((Api.str(n.get("title")) + Api.str(n.get("summary")) + Api.str(n.get("content"))).contains(key)) {
					rows.add(n);
				}
			}
			if (withUsers && Api.firstCursor(r.s("reviewTime"))) {
				for (Map<String, Object> u : st.users.values()) {
					if (Api.num(u.get("userType")) > 0 && Api.str(u.get("nickname")).contains(key)) {
						users.add(Json.obj("userInfo", st.userJson(u, null)));
					}
				}
			}
		} else if (type == 5) {
			// Recommended: the articles of the channel, other than the one being read, newest first.
			Map<String, Object> self = st.newsByAnyId(r.s("newsId"));
			int ch = r.i("channelType", self == null ? 0 : Api.num(self.get("channelType")));
			for (Map<String, Object> n : st.news) {
				if (n != self && (ch == 0 || Api.num(n.get("channelType")) == ch)) {
					rows.add(n);
				}
			}
		} else {
			// The tagged lists: news tagged with the searchType, or of the channel the list names.
			int ch = r.i("channelType", -1);
			for (Map<String, Object> n : st.news) {
				if (Api.strings(n.get("searchTypes") instanceof List ? (List<?>) n.get("searchTypes") : null).contains(String.valueOf(type))
						|| Api.num(n.get("channelType")) == ch) {
					rows.add(n);
				}
			}
		}
		Map<String, Object> reply = newsList(st, rows, r.s("reviewTime"), r.i("page", 1));
		@SuppressWarnings("unchecked")
		List<Object> list = (List<Object>) reply.get("newsList");
		list.addAll(0, users);
		return reply;
	}

	static Map<String, Object> commentJson(Store st, Map<String, Object> c, String viewerId) {
		Map<String, Object> u = st.user(Api.str(c.get("userId")));
		Set<String> praises = Store.set(c, "praises");
		Map<String, Object> out = Json.obj("commentId", c.get("commentId"), "content", c.get("content"),
				"commentTime", c.get("commentTime"), "date", c.get("commentTime"),
				"commentUser", u == null ? Json.obj() : st.userJson(u, viewerId), "isHot", praises.size() >= 3,
				"isPraise", praises.contains(viewerId), "voteCount", praises.size());
		Map<String, Object> p = comment(st, Api.str(c.get("replyTo")));
		if (p != null) {
			Map<String, Object> pu = st.user(Api.str(p.get("userId")));
			out.put("replyCommentInfo", Json.obj("replyUserId", p.get("userId"), "replyUserNickName",
					pu == null ? "" : pu.get("nickname"), "replyCommentId", p.get("commentId"), "replyCommentContent", p.get("content")));
		}
		return out;
	}

	static Map<String, Object> noteJson(Store st, Map<String, Object> n) {
		Map<String, Object> u = st.user(Api.str(n.get("userId")));
		int total = 0;
		for (Map<String, Object> c : st.noteComments) {
			if (Api.str(n.get("noteId")).equals(Api.str(c.get("noteId")))) {
				total++;
			}
		}
		Map<String, Object> ch = st.channel(Api.num(n.get("channelType")));
		return Json.obj("noteId", n.get("noteId"), "content", n.get("content"), "userId", n.get("userId"), "isTop", false,
				"channelName", ch == null ? "" : ch.get("channelName"), "channelIconName", ch == null ? "" : ch.get("channelIconName"),
				"vIconName", ch == null ? "" : ch.get("vIconName"), "channelColor", ch == null ? "" : ch.get("channelColor"),
				"userType", u == null ? 0 : Api.num(u.get("userType")), "nickName", u == null ? "" : u.get("nickname"),
				"headUrl", u == null ? "" : st.url(Api.str(u.get("headUrl"))), "channelType", Api.num(n.get("channelType")),
				"publishTime", n.get("publishTime"), "pageTime", n.get("publishTime"), "commentTotal", total,
				"expertId", n.get("expertId"));
	}

	static Map<String, Object> noteCommentJson(Store st, Map<String, Object> c, String viewerId) {
		Map<String, Object> u = st.user(Api.str(c.get("userId")));
		Set<String> praises = Store.set(c, "praises");
		Map<String, Object> out = Json.obj("commentId", c.get("commentId"), "commentContent", c.get("commentContent"),
				"userId", c.get("userId"), "userType", u == null ? 0 : Api.num(u.get("userType")),
				"nickName", u == null ? "" : u.get("nickname"), "headUrl", u == null ? "" : st.url(Api.str(u.get("headUrl"))),
				"channelType", u == null ? 0 : Api.num(u.get("channelType")), "pageTime", c.get("pageTime"),
				"praiseNum", praises.size(), "isCanPraise", !praises.contains(viewerId));
		for (Map<String, Object> p : st.noteComments) {
			if (Api.str(c.get("parentCommentId")).equals(Api.str(p.get("commentId")))) {
				Map<String, Object> pu = st.user(Api.str(p.get("userId")));
				out.put("parentCommentInfo", Json.obj("userId", p.get("userId"), "nickName", pu == null ? "" : pu.get("nickname"),
						"commentId", p.get("commentId"), "commentContent", p.get("commentContent"),
						"userType", pu == null ? 0 : Api.num(pu.get("userType"))));
			}
		}
		return out;
	}

	static Map<String, Object> subscribe(Store st, NewsServer.Req r, boolean single) {
		Map<String, Object> info = r.json("infoData");
		Map<String, Object> u = info == null ? null : st.user(Api.str(info.get("userId")));
		if (u == null) {
			return Api.fail("用户不存在");
		}
		List<Object> targets = Json.parseArray(info.get("targetUserList"));
		if (targets != null) {
			for (Object o : targets) {
				Map<?, ?> t = (Map<?, ?>) o;
				Map<String, Object> other = st.user(Api.str(t.get("targetUserId")));
				if (other == null || other == u) {
					return Api.fail("用户不存在");
				}
				String id = Api.str(other.get("userId"));
				if (Api.num(t.get("type")) == 1) {
					if (Store.set(u, "follows").add(id)) {
						UserEndpoints.inform(st, id, 1, u, Api.str(u.get("nickname")) + " 关注了你", null, null);
					}
				} else {
					Store.set(u, "follows").remove(id);
				}
			}
			return Api.ok("userId", u.get("userId"), "attentionNum", Store.set(u, "follows").size());
		}
		List<Object> chans = Json.parseArray(info.get("channelList"));
		if (chans == null) {
			return Api.fail("参数错误");
		}
		List<String> subs = Store.list(u, "subscribeChannel");
		if (!single) {
			subs.clear();
		}
		for (Object o : chans) {
			Map<?, ?> c = (Map<?, ?>) o;
			String type = Api.str(c.get("channelType"));
			if (st.channel(Api.num(type)) == null) {
				return Api.fail("频道不存在");
			}
			subs.remove(type);
			if (!single || Api.num(c.get("type")) != 2) {
				subs.add(type);
			}
		}
		return Api.ok("userId", u.get("userId"), "subscribeChannel", new ArrayList<String>(subs));
	}
}
