// Stands in for the app's news server: users (default, phone and third-party login, register
// with an SMS code, passwords, user info and its update, avatar and background upload,
// check-in), following and fans, dynamics, collect lists, viewpoints, private messages,
// notifications, replies and praises to me, unread counts, the points store and the WeChat
// sign-in addresses (the endpoints of the app's user/account and NewsApi user calls).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class UserEndpoints {

	private UserEndpoints() {
	}

	/** Records a notification for a user and queues a push for the user's keep-alive session. */
	static void inform(Store st, String userId, int type, Map<String, Object> from, String content,
			Map<String, Object> news, Map<String, Object> comment) {
		Map<String, Object> i = Json.obj("infoId", st.nextId("i"), "userId", userId, "type", type,
				"fromId", from == null ? "" : from.get("userId"), "content", content, "pageTime", Api.now(), "read", false,
				"newsId", news == null ? "" : news.get("originalId"), "commentId", comment == null ? "" : comment.get("commentId"));
		st.informs.add(0, i);
		CampaignEndpoints.push(st, userId, from, content, news);
	}

	static void register(final NewsServer srv) {
		final Store st = srv.store;

		// loginType 1: default (anonymous) user, 2: phone and password, other: third party.
		srv.route("login_action", r -> {
			int type = r.i("loginType", 1);
			Map<String, Object> u;
			if (type == 1 && !r.has("userName")) {
				u = st.user(r.s("defautUserId"));
				if (u == null) {
					u = newUser(st, "", "", "游客");
					u.put("userType", 0);
					u.put("isFirst", true);
				}
			} else if (type == 1 || type == 2) {
				if (!r.has("userName")) {
					return Api.fail("请输入手机号");
				}
				u = byPhone(st, r.s("userName").trim());
				if (u == null) {
					return Api.fail("用户不存在");
				}
				if (!Api.str(u.get("password")).equalsIgnoreCase(r.s("password"))) {
					return Api.fail("密码错误");
				}
			} else {
				String third = r.s("thirdLoginType") + ":" + r.s("thirdLoginId");
				if (!r.has("thirdLoginId")) {
					return Api.fail("第三方登录失败");
				}
				u = null;
				for (Map<String, Object> x : st.users.values()) {
					if (third.equals(x.get("third"))) {
						u = x;
					}
				}
				if (u == null) {
					u = newUser(st, "", "", r.has("thirdNickName") ? r.s("thirdNickName") : "用户");
					u.put("third", third);
					u.put("headUrl", r.s("thirdImageUrl"));
					u.put("isFirst", true);
				}
			}
			Map<String, Object> reply = Api.ok();
			reply.putAll(st.userJson(u, null));
			u.put("isFirst", false);
			return reply;
		});

		srv.route("get_login_user_info_url", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			Map<String, Object> reply = Api.ok();
			reply.putAll(st.userJson(u, null));
			return reply;
		});

		// type 1: code for registering (phone must be new), type 2: for a password reset (phone must exist).
		srv.route("ask_for_phone_code_action", r -> {
			String phone = r.s("phone").trim();
			if (!phone.matches("1[0-9]{10}")) {
				return Api.fail("手机号格式不正确");
			}
			Map<String, Object> u = byPhone(st, phone);
			if (r.i("type", 1) == 1 && u != null) {
				return Api.fail("该手机号已注册");
			}
			if (r.i("type", 1) != 1 && u == null) {
				return Api.fail("该手机号未注册");
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			st.smsCodes.put(phone, code);
			return Api.ok("code", code, "userId", u == null ? "" : u.get("userId"));
		});

		srv.route("regiest", r -> {
			String phone = r.s("userName").trim();
			if (phone.isEmpty() || !r.has("password")) {
				return Api.fail("手机号和密码不能为空");
			}
			if (byPhone(st, phone) != null) {
				return Api.fail("该手机号已注册");
			}
			if (!st.smsCodes.containsKey(phone)) {
				return Api.fail("请先获取验证码");
			}
			st.smsCodes.remove(phone);
			Map<String, Object> u = st.user(r.s("defaultUserId"));
			if (u == null || Api.num(u.get("userType")) != 0) {
				u = newUser(st, phone, r.s("password"), "用户" + phone.substring(phone.length() - 4));
			} else {
				u.put("phone", phone);
				u.put("password", r.s("password"));
				u.put("nickname", "用户" + phone.substring(phone.length() - 4));
			}
			u.put("userType", 2);
			u.put("isFirst", true);
			return Api.ok("userId", u.get("userId"), "defaultHeadUrl", st.url(Api.str(u.get("headUrl"))));
		});

		srv.route("find_back_pwd_action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			if (!r.has("newPwd")) {
				return Api.fail("新密码不能为空");
			}
			u.put("password", r.s("newPwd"));
			return Api.ok("userId", u.get("userId"));
		});

		srv.route("updatePwd", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			if (!Api.str(u.get("password")).equalsIgnoreCase(r.s("oldPwd"))) {
				return Api.fail("原密码错误");
			}
			if (!r.has("newPwd")) {
				return Api.fail("新密码不能为空");
			}
			u.put("password", r.s("newPwd"));
			return Api.ok("userId", u.get("userId"));
		});

		srv.route("update_nickName_aciton", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			String name = r.s("nickname").trim();
			if (u == null) {
				return Api.fail("用户不存在");
			}
			if (name.isEmpty()) {
				return Api.fail("昵称不能为空");
			}
			u.put("nickname", name);
			return Api.ok("userId", u.get("userId"), "nickname", name);
		});

		// Nickname, interested channels and avatar (a file part headImg, or recommendHeadUrl).
		srv.route("full_user_info", r -> {
			Map<String, Object> info = r.json("infoData");
			Map<String, Object> u = info == null ? null : st.user(Api.str(info.get("userId")));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			if (info.containsKey("nickname")) {
				if (Api.str(info.get("nickname")).trim().isEmpty()) {
					return Api.fail("昵称不能为空");
				}
				u.put("nickname", Api.str(info.get("nickname")).trim());
			}
			List<Object> chans = Json.parseArray(info.get("interestedChannel"));
			if (chans != null) {
				Store.list(u, "subscribeChannel").clear();
				Store.list(u, "subscribeChannel").addAll(Api.strings(chans));
			}
			NewsServer.Req.Part head = r.files.get("headImg");
			if (head != null) {
				u.put("headUrl", "files/" + st.saveFile(head.fileName, head.data));
			} else if (info.containsKey("recommendHeadUrl")) {
				u.put("headUrl", Api.str(info.get("recommendHeadUrl")));
			}
			return Api.ok("userId", u.get("userId"), "headUrl", st.url(Api.str(u.get("headUrl"))),
					"headImg", st.url(Api.str(u.get("headUrl"))), "nickname", u.get("nickname"));
		});

		srv.route("upload_usercenter_bg", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			NewsServer.Req.Part bg = r.files.get("userBgimg");
			if (u == null || bg == null || bg.data.length == 0) {
				return Api.fail("上传失败");
			}
			u.put("bgImgUrl", "files/" + st.saveFile(bg.fileName, bg.data));
			return Api.ok("bgimgUrl", st.url(Api.str(u.get("bgImgUrl"))));
		});

		// Check-in once a day; each gives 5 points, "result" is the new total.
		srv.route("chceckinurl", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			if (r.has("password") && Api.num(u.get("userType")) > 0 && !Api.str(u.get("password")).equalsIgnoreCase(r.s("password"))
					&& !Api.str(u.get("phone")).equals(r.s("password"))) {
				return Api.fail("密码错误");
			}
			if (!Store.set(u, "checkins").add(Api.now().substring(0, 10))) {
				return Api.fail("今天已经签到过了");
			}
			u.put("integral", Api.num(u.get("integral")) + 5);
			return Api.ok("result", Api.num(u.get("integral")));
		});

		// type 1: users the searched user follows, type 2: the searched user's fans.
		srv.route("search_myAttention_action", r -> {
			Map<String, Object> who = st.user(r.has("searchUserId") ? r.s("searchUserId") : r.s("userId"));
			if (who == null) {
				return Api.fail("用户不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (r.i("type", 1) == 2) {
				rows.addAll(st.fansOf(Api.str(who.get("userId"))));
			} else {
				for (String id : Store.set(who, "follows")) {
					if (st.user(id) != null) {
						rows.add(st.user(id));
					}
				}
			}
			List<Object> out = new ArrayList<Object>();
			boolean[] more = new boolean[1];
			int from = cursorIndex(rows, r.s("pageTime"));
			for (Map<String, Object> u : Api.pageNo(rows.subList(from, rows.size()), 1, Api.PAGE_SIZE, more)) {
				Map<String, Object> j = st.userJson(u, r.s("userId"));
				j.put("pageTime", u.get("userId"));
				out.add(j);
			}
			return Api.ok("userData", out, "hasNextPage", more[0]);
		});

		// A user's page: the user and their dynamics (comments and viewpoints), paged by pageTime.
		srv.route("find_user_info_action", r -> {
			Map<String, Object> u = st.user(r.has("searchUserId") ? r.s("searchUserId") : r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			String id = Api.str(u.get("userId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.comments) {
				if (id.equals(Api.str(c.get("userId")))) {
					Map<String, Object> n = st.newsByAnyId(Api.str(c.get("newsId")));
					rows.add(Json.obj("infoId", c.get("commentId"), "type", 1, "content", c.get("content"),
							"pageTime", c.get("commentTime"), "commentId", c.get("commentId"),
							"praiseNum", Store.set(c, "praises").size(), "isCanPraise", !Store.set(c, "praises").contains(r.s("userId")),
							"newsInfo", n == null ? null : st.newsRow(n)));
				}
			}
			for (Map<String, Object> v : st.viewpoints) {
				if (id.equals(Api.str(v.get("userId")))) {
					rows.add(viewpointJson(st, v));
				}
			}
			Store.sortNewest(rows, "pageTime");
			boolean[] more = new boolean[1];
			List<Map<String, Object>> page = Api.pageBefore(rows, "pageTime", r.s("pageTime"), Api.PAGE_SIZE, more);
			for (Map<String, Object> m : page) {
				m.put("headUrl", st.url(Api.str(u.get("headUrl"))));
				m.put("nickName", u.get("nickname"));
				m.put("userType", Api.num(u.get("userType")));
				m.put("channelType", Api.num(u.get("channelType")));
			}
			// updateTime: the newest dynamic; hasNewDynamic: one newer than this viewer's last first-page look.
			String newest = rows.isEmpty() ? "" : Api.str(rows.get(0).get("pageTime"));
			@SuppressWarnings("unchecked")
			Map<String, Object> seen = (Map<String, Object>) u.computeIfAbsent("dynamicsSeenBy", k -> new LinkedHashMap<String, Object>());
			boolean fresh = newest.compareTo(Api.str(seen.get(r.s("userId")))) > 0;
			if (Api.firstCursor(r.s("pageTime"))) {
				seen.put(r.s("userId"), newest);
			}
			return Api.ok("userInfo", st.userJson(u, r.s("userId")), "dynamicData", page, "hasNextPage", more[0],
					"hasNewDynamic", fresh, "updateTime", newest);
		});

		srv.route("search_my_collect", r -> {
			Map<String, Object> u = st.user(r.has("searchUserId") ? r.s("searchUserId") : r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (String id : Store.list(u, "collects")) {
				Map<String, Object> n = st.newsByAnyId(id);
				if (n != null) {
					rows.add(Json.obj("infoId", id, "type", 5, "pageTime", id, "content", n.get("title"), "newsInfo", st.newsRow(n)));
				}
			}
			boolean[] more = new boolean[1];
			int from = cursorIndex(rows, r.s("pageTime"));
			return Api.ok("collectData", Api.pageNo(rows.subList(from, rows.size()), 1, Api.PAGE_SIZE, more), "hasNextPage", more[0]);
		});

		srv.route("viewpost_list", r -> {
			Map<String, Object> u = st.user(r.has("searchUserId") ? r.s("searchUserId") : r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : st.viewpoints) {
				if (Api.str(u.get("userId")).equals(Api.str(v.get("userId")))) {
					rows.add(viewpointJson(st, v));
				}
			}
			boolean[] more = new boolean[1];
			return Api.ok("viewpointData", Api.pageBefore(rows, "pageTime", r.s("pageTime"), Api.PAGE_SIZE, more), "hasNextPage", more[0]);
		});

		srv.route("pub_mypoints_action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			if (r.s("title").trim().isEmpty() || r.s("content").trim().isEmpty()) {
				return Api.fail("标题和内容不能为空");
			}
			Map<String, Object> v = Json.obj("infoId", st.nextId("v"), "userId", u.get("userId"), "title", r.s("title").trim(),
					"content", r.s("content").trim(), "channelType", r.i("channelType", 0), "pageTime", Api.now());
			st.viewpoints.add(0, v);
			return Api.ok("infoId", v.get("infoId"));
		});

		// Private messages: conversations, one conversation (marks it read), sending.
		srv.route("search_private_msg_list", r -> {
			String me = r.s("userId");
			if (st.user(me) == null) {
				return Api.fail("用户不存在");
			}
			Map<String, Map<String, Object>> byPeer = new LinkedHashMap<String, Map<String, Object>>();
			int unread = 0;
			for (int i = st.messages.size() - 1; i >= 0; i--) {
				Map<String, Object> m = st.messages.get(i);
				String peer = me.equals(Api.str(m.get("from"))) ? Api.str(m.get("to")) : me.equals(Api.str(m.get("to"))) ? Api.str(m.get("from")) : null;
				if (peer == null || st.user(peer) == null) {
					continue;
				}
				boolean isUnread = me.equals(Api.str(m.get("to"))) && !Api.bool(m.get("read"));
				unread += isUnread ? 1 : 0;
				Map<String, Object> conv = byPeer.get(peer);
				if (conv == null) {
					Map<String, Object> p = st.user(peer);
					conv = Json.obj("infoId", convId(me, peer), "content", m.get("content"), "userId", peer,
							"nickName", p.get("nickname"), "headUrl", st.url(Api.str(p.get("headUrl"))),
							"channelType", Api.str(p.get("channelType")), "userType", Api.num(p.get("userType")),
							"publishTime", m.get("pageTime"), "pageTime", m.get("pageTime"), "unReadNum", 0);
					byPeer.put(peer, conv);
				}
				conv.put("unReadNum", Api.num(conv.get("unReadNum")) + (isUnread ? 1 : 0));
			}
			boolean[] more = new boolean[1];
			List<Map<String, Object>> convs = Api.pageNo(new ArrayList<Map<String, Object>>(byPeer.values()), r.i("pageNo", 1), Api.PAGE_SIZE, more);
			Map<String, Object> reply = Api.ok("messageList", convs, "hasNextPage", more[0], "unReadTotalNum", unread);
			if (convs.isEmpty()) {
				reply.remove("messageList"); // the app reads a missing list as "none" (MessageListHandler)
			}
			return reply;
		});

		srv.route("search_private_msg_detail", r -> {
			String me = r.s("userId");
			Map<String, Object> peer = st.user(r.s("receiveUserId"));
			if (st.user(me) == null || peer == null) {
				return Api.fail("用户不存在");
			}
			String pid = Api.str(peer.get("userId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int i = st.messages.size() - 1; i >= 0; i--) {
				Map<String, Object> m = st.messages.get(i);
				boolean mine = me.equals(Api.str(m.get("from"))) && pid.equals(Api.str(m.get("to")));
				boolean theirs = pid.equals(Api.str(m.get("from"))) && me.equals(Api.str(m.get("to")));
				if (mine || theirs) {
					if (theirs) {
						m.put("read", true);
					}
					rows.add(Json.obj("msgId", m.get("msgId"), "content", m.get("content"), "sendType", mine ? 1 : 2,
							"pageTime", m.get("pageTime"), "receiveUserId", m.get("to")));
				}
			}
			boolean[] more = new boolean[1];
			List<Map<String, Object>> page = Api.pageBefore(rows, "pageTime", r.s("pageTime"), Math.max(Api.PAGE_SIZE, r.i("page", 0)), more);
			List<Map<String, Object>> oldestFirst = new ArrayList<Map<String, Object>>(page);
			java.util.Collections.reverse(oldestFirst);
			return Api.ok("messageList", oldestFirst, "hasNextPage", more[0],
					"fUserInfo", Json.obj("fUserId", pid, "fUserNickName", peer.get("nickname"), "fUserHead", st.url(Api.str(peer.get("headUrl"))),
							"fUserType", Api.num(peer.get("userType")), "fUserChannelType", Api.num(peer.get("channelType"))),
					"msgInfo", Json.obj("infoId", convId(me, pid)));
		});

		srv.route("send_private_message_action", r -> {
			Map<String, Object> from = st.user(r.s("userId"));
			Map<String, Object> to = st.user(r.s("receiveUserId"));
			if (from == null || to == null || from == to) {
				return Api.fail("用户不存在");
			}
			if (r.s("content").trim().isEmpty()) {
				return Api.fail("内容不能为空");
			}
			Map<String, Object> m = Json.obj("msgId", st.nextId("m"), "from", from.get("userId"), "to", to.get("userId"),
					"content", r.s("content"), "pageTime", Api.now(), "read", false);
			st.messages.add(m);
			CampaignEndpoints.push(st, Api.str(to.get("userId")), from, Api.str(from.get("nickname")) + ": " + r.s("content"), null);
			return Api.ok("msgId", m.get("msgId"), "pageTime", m.get("pageTime"), "infoId", convId(Api.str(from.get("userId")), Api.str(to.get("userId"))));
		});

		// Notifications (infoData) and the updates of collected articles (collectData).
		srv.route("URL_GET_INFORM_DATA", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			boolean[] moreI = new boolean[1];
			boolean[] moreC = new boolean[1];
			List<Map<String, Object>> inf = Api.pageNo(informsOf(st, Api.str(u.get("userId")), 0), 1, Api.PAGE_SIZE, moreI);
			List<Map<String, Object>> col = Api.pageNo(collectUpdates(st, u), 1, Api.PAGE_SIZE, moreC);
			return Api.ok("infoData", inf, "collectData", col, "isHasInform", !inf.isEmpty(), "isHasCollect", !col.isEmpty(),
					"isHasMoreInform", moreI[0], "isHasMoreCollect", moreC[0]);
		});

		srv.route("searchMoreMessage", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			List<Map<String, Object>> all = informsOf(st, Api.str(u.get("userId")), 0);
			int unread = 0;
			for (Map<String, Object> i : all) {
				unread += Api.num(i.get("unReadNum"));
			}
			boolean[] more = new boolean[1];
			return Api.ok("infoData", Api.pageBefore(all, "pageTime", r.s("pageTime"), Api.PAGE_SIZE, more), "hasNextPage", more[0],
					"unReadTotalNum", unread);
		});

		// Marks the user's notifications (type 1) or collect updates (type 2) up to pageTime as read.
		srv.route("URL_MARK_READ_INFORM", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			int n = 0;
			for (Map<String, Object> i : st.informs) {
				if (Api.str(u.get("userId")).equals(Api.str(i.get("userId"))) && (r.i("type", 1) == 1) == (Api.num(i.get("type")) != 5)
						&& (Api.firstCursor(r.s("pageTime")) || Api.str(i.get("pageTime")).compareTo(r.s("pageTime")) <= 0)
						&& !Api.bool(i.get("read"))) {
					i.put("read", true);
					n++;
				}
			}
			return Api.ok("count", n, "unReadTotalNum", st.unreadCount(Api.str(u.get("userId"))));
		});

		srv.route("search_replyme_list", r -> toMe(st, r, 2, "replyList"));
		srv.route("search_praiseme_list", r -> toMe(st, r, 3, "praiseList"));

		// Unread counts of the message centre.
		srv.route("search_myMessage_list", r -> {
			String me = r.s("userId");
			if (st.user(me) == null) {
				return Api.fail("用户不存在");
			}
			int priv = 0;
			for (Map<String, Object> m : st.messages) {
				if (me.equals(Api.str(m.get("to"))) && !Api.bool(m.get("read"))) {
					priv++;
				}
			}
			int[] byType = new int[6];
			for (Map<String, Object> i : st.informs) {
				if (me.equals(Api.str(i.get("userId"))) && !Api.bool(i.get("read"))) {
					byType[Math.min(5, Math.max(0, Api.num(i.get("type"))))]++;
				}
			}
			return Api.ok("messageUnReadNum", priv, "replyUnReadNum", byType[2], "praiseUnReadNum", byType[3],
					"informUnReadNum", byType[1] + byType[4] + byType[5], "unReadTotalNum", st.unreadCount(me));
		});

		srv.route("update_signature_action", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			if (r.s("signature").trim().isEmpty()) {
				return Api.fail("签名不能为空");
			}
			u.put("signature", r.s("signature").trim());
			return Api.ok("signature", u.get("signature"));
		});

		// Users to add as friends: the ones the user does not follow yet, experts first.
		srv.route("search_friends_action", r -> {
			Map<String, Object> me = st.user(r.s("userId"));
			if (me == null) {
				return Api.fail("用户不存在");
			}
			List<Object> out = new ArrayList<Object>();
			for (int type = 2; type >= 1; type--) {
				for (Map<String, Object> u : st.users.values()) {
					if (u != me && Api.num(u.get("userType")) == type && !Store.set(me, "follows").contains(Api.str(u.get("userId")))) {
						out.add(st.userJson(u, r.s("userId")));
					}
				}
			}
			return Api.ok("userData", out, "hasNextPage", false);
		});

		srv.route("search_user_action", r -> {
			String key = r.s("param").trim();
			if (key.isEmpty()) {
				return Api.fail("请输入搜索内容");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : st.users.values()) {
				if (Api.num(u.get("userType")) > 0 && Api.str(u.get("nickname")).contains(key)) {
					rows.add(st.userJson(u, r.s("userId")));
				}
			}
			boolean[] more = new boolean[1];
			return Api.ok("userData", Api.pageNo(rows, r.i("page", 1), Api.PAGE_SIZE, more), "hasNextPage", more[0]);
		});

		// The points store.
		srv.route("URL_GET_GOODS_LIST", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : st.goods) {
				rows.add(goodsJson(st, g));
			}
			boolean[] more = new boolean[1];
			Map<String, Object> reply = Api.ok("goodsList", Api.pageNo(rows, r.i("page", 1), Api.PAGE_SIZE, more), "hasNextPage", more[0],
					"integralRules", st.base + "page/integralRules.html");
			if (u != null) {
				reply.put("userInfo", Json.obj("integral", Api.num(u.get("integral")), "nickName", u.get("nickname")));
			}
			return reply;
		});

		srv.route("URL_GET_GOODS_DETAILS", r -> {
			Map<String, Object> g = goods(st, r.s("goodsId"));
			if (g == null) {
				return Api.fail("商品不存在");
			}
			Map<String, Object> reply = Api.ok();
			reply.putAll(goodsJson(st, g));
			List<String> images = new ArrayList<String>();
			for (String i : Api.strings((List<?>) g.get("images"))) {
				images.add(st.url(i));
			}
			reply.put("goodsDetail", Json.obj("imageList", images, "remark", Api.str(g.get("remark")), "stock", Api.num(g.get("stock"))));
			return reply;
		});

		srv.route("URL_POST_GOODS_EXCHANGE", r -> {
			Map<String, Object> info = r.json("exchangeInfo");
			Map<String, Object> u = info == null ? null : st.user(Api.str(info.get("userId")));
			Map<String, Object> g = info == null ? null : goods(st, Api.str(info.get("goodsId")));
			if (u == null || g == null) {
				return Api.fail("商品不存在");
			}
			for (String k : Arrays.asList("userName", "phone", "addr")) {
				if (Api.str(info.get(k)).trim().isEmpty()) {
					return Api.fail("请填写收货信息");
				}
			}
			int price = Api.num(g.get("integral"));
			if (Api.num(u.get("integral")) < price) {
				return Api.fail("积分不足");
			}
			if (Api.num(g.get("stock")) <= 0) {
				return Api.fail("商品已兑完");
			}
			g.put("stock", Api.num(g.get("stock")) - 1);
			u.put("integral", Api.num(u.get("integral")) - price);
			Map<String, Object> e = Json.obj("goodsId", g.get("goodsId"), "userId", u.get("userId"), "name", info.get("userName"),
					"phone", info.get("phone"), "addr", info.get("addr"), "date", Api.now());
			st.exchanges.add(0, e);
			inform(st, Api.str(u.get("userId")), 5, null, "兑换成功: " + g.get("title"), null, null);
			return Api.ok("integral", Api.num(u.get("integral")));
		});

		srv.route("URL_my_award", r -> {
			Map<String, Object> u = st.user(r.s("userId"));
			if (u == null) {
				return Api.fail("用户不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> e : st.exchanges) {
				Map<String, Object> g = goods(st, Api.str(e.get("goodsId")));
				if (Api.str(u.get("userId")).equals(Api.str(e.get("userId"))) && g != null) {
					Map<String, Object> j = goodsJson(st, g);
					j.put("awardType", "exchange");
					j.put("name", e.get("name"));
					j.put("date", Api.str(e.get("date")).substring(0, 10));
					j.put("userData", Json.obj("name", u.get("nickname"), "headUrl", st.url(Api.str(u.get("headUrl")))));
					rows.add(j);
				}
			}
			boolean[] more = new boolean[1];
			return Api.ok("awardList", Api.pageNo(rows, r.i("page", 1), Api.PAGE_SIZE, more), "hasNextPage", more[0]);
		});

		// WeChat sign-in addresses (URL_GET_TOKENT, URL_GET_UINFO): a code gives a token, the token the user.
		srv.route("access_token", r -> {
			// Any non-empty code is accepted, and the same code can be used again: the openid is
			// made from the code alone, and appid, secret and grant_type are ignored. WeChat's
			// OAuth access_token endpoint, by contrast, checks the code against the app's appid
			// and secret and accepts each code only once and only for a short time.
			if (!r.has("code")) {
				return Json.obj("errcode", 40029, "errmsg", "invalid code");
			}
			String openid = "wx" + Api.md5(r.s("code")).substring(0, 12);
			return Json.obj("access_token", "tok" + openid, "openid", openid, "refresh_token", "ref" + openid, "expires_in", 7200);
		});
		srv.route("userinfo", r -> {
			// A token passes whenever it equals "tok" plus the openid, and it never expires,
			// unlike WeChat's, which lapses after expires_in seconds. The reply also holds only
			// openid, unionid, nickname and headimgurl, without the sex, province, city, country
			// and privilege fields that WeChat's userinfo returns.
			if (!r.s("access_token").equals("tok" + r.s("openid")) || !r.has("openid")) {
				return Json.obj("errcode", 40001, "errmsg", "invalid access_token");
			}
			return Json.obj("openid", r.s("openid"), "unionid", "u" + r.s("openid"), "nickname", "微信用户" + r.s("openid").substring(2, 6),
					"headimgurl", st.url("wx_" + r.s("openid") + ".png"));
		});
	}

	static Map<String, Object> newUser(Store st, String phone, String password, String nickname) {
		String id = st.nextId("");
		Map<String, Object> u = Json.obj("userId", id, "phone", phone, "password", password, "nickname", nickname,
				"headUrl", "avatar_" + id + ".png", "bgImgUrl", "", "channelType", 0, "userType", 2, "integral", 0,
				"location", "", "pageTime", Api.now());
		Store.set(u, "follows");
		Store.list(u, "collects");
		Store.set(u, "checkins");
		Store.list(u, "subscribeChannel");
		for (Map<String, Object> c : st.channels) {
			if (Api.num(c.get("isDefaultChannel")) == 1) {
				Store.list(u, "subscribeChannel").add(Api.str(c.get("channelType")));
			}
		}
		st.users.put(id, u);
		return u;
	}

	static Map<String, Object> byPhone(Store st, String phone) {
		if (phone.isEmpty()) {
			return null;
		}
		for (Map<String, Object> u : st.users.values()) {
			if (phone.equals(Api.str(u.get("phone")))) {
				return u;
			}
		}
		return null;
	}

	static String convId(String a, String b) {
		return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
	}

	/** Index after the row whose pageTime equals the cursor (0 for a first cursor). */
	static int cursorIndex(List<Map<String, Object>> rows, String cursor) {
		if (Api.firstCursor(cursor)) {
			return 0;
		}
		for (int i = 0; i < rows.size(); i++) {
			if (cursor.equals(Api.str(rows.get(i).get("pageTime"))) || cursor.equals(Api.str(rows.get(i).get("userId")))) {
				return i + 1;
			}
		}
		return 0;
	}

	static Map<String, Object> viewpointJson(Store st, Map<String, Object> v) {
		return Json.obj("infoId", v.get("infoId"), "type", 6, "title", v.get("title"), "content", v.get("content"),
				"pageTime", v.get("pageTime"), "channelType", Api.num(v.get("channelType")),
				"circleNoteInfo", Json.obj("noteId", v.get("infoId"), "channelType", Api.num(v.get("channelType")), "title", v.get("title")));
	}

	/** The user's notifications (type 0 = all) as MessageItem rows. */
	static List<Map<String, Object>> informsOf(Store st, String userId, int type) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> i : st.informs) {
			if (!userId.equals(Api.str(i.get("userId"))) || (type != 0 && Api.num(i.get("type")) != type)) {
				continue;
			}
			Map<String, Object> from = st.user(Api.str(i.get("fromId")));
			Map<String, Object> n = st.newsByAnyId(Api.str(i.get("newsId")));
			Map<String, Object> row = Json.obj("infoId", i.get("infoId"), "type", Api.num(i.get("type")), "content", i.get("content"),
					"pageTime", i.get("pageTime"), "unReadNum", Api.bool(i.get("read")) ? 0 : 1, "commentId", i.get("commentId"),
					"targetUserId", from == null ? "" : from.get("userId"), "targetUserName", from == null ? "系统" : from.get("nickname"),
					"targetUserType", from == null ? 0 : Api.num(from.get("userType")),
					"targetUserChannelType", from == null ? 0 : Api.num(from.get("channelType")),
					"headUrl", from == null ? "" : st.url(Api.str(from.get("headUrl"))), "nickName", from == null ? "系统" : from.get("nickname"),
					"userId", from == null ? "" : from.get("userId"));
			if (n != null) {
				row.put("newsInfo", st.newsRow(n));
			}
			Map<String, Object> c = NewsEndpoints.comment(st, Api.str(i.get("commentId")));
			if (c != null) {
				row.put("content", Api.str(c.get("content")));
				row.put("publishTime", i.get("pageTime"));
				row.put("voteCount", Store.set(c, "praises").size());
				row.put("isPraise", Store.set(c, "praises").contains(userId));
				row.put("praiseNum", Store.set(c, "praises").size());
				row.put("isCanPraise", !Store.set(c, "praises").contains(userId));
				Map<String, Object> p = NewsEndpoints.comment(st, Api.str(c.get("replyTo")));
				if (p != null) {
					row.put("replyCommentInfo", Json.obj("replyUserId", p.get("userId"), "replyUserNickName",
							st.user(Api.str(p.get("userId"))) == null ? "" : st.user(Api.str(p.get("userId"))).get("nickname"),
							"replyCommentId", p.get("commentId"), "replyCommentContent", p.get("content")));
				}
			}
			if (Api.num(i.get("type")) == 1 && from != null) {
				Map<String, Object> me = st.user(userId);
				row.put("attentionInfo", Json.obj("userIdA", from.get("userId"), "userNameA", from.get("nickname"),
						"userIdB", userId, "userNameB", me == null ? "" : me.get("nickname")));
			}
			out.add(row);
		}
		return out;
	}

	/** New comments on the articles the user collected. */
	static List<Map<String, Object>> collectUpdates(Store st, Map<String, Object> u) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String id : Store.list(u, "collects")) {
			Map<String, Object> n = st.newsByAnyId(id);
			if (n != null && st.commentCount(id) > 0) {
				out.add(Json.obj("infoId", id, "type", 5, "content", n.get("title"), "pageTime", n.get("reviewTime"),
						"unReadNum", st.commentCount(id), "newsInfo", st.newsRow(n)));
			}
		}
		return out;
	}

	static Map<String, Object> toMe(Store st, NewsServer.Req r, int type, String key) {
		String me = r.s("userId");
		if (st.user(me) == null) {
			return Api.fail("用户不存在");
		}
		List<Map<String, Object>> rows = informsOf(st, me, type);
		int unread = 0;
		for (Map<String, Object> i : rows) {
			unread += Api.num(i.get("unReadNum"));
		}
		boolean[] more = new boolean[1];
		List<Map<String, Object>> page = Api.pageNo(rows, r.i("pageNo", 1), Api.PAGE_SIZE, more);
		int pageUnread = 0;
		for (Map<String, Object> i : page) {
			pageUnread += Api.num(i.get("unReadNum"));
		}
		Map<String, Object> reply = Api.ok(key, page, "hasNextPage", more[0], "unReadTotalNum", unread, "currentPageUnReadNum", pageUnread);
		if (page.isEmpty()) {
			reply.remove(key); // the app reads a missing list as "none" (CommentReplyHandler, PraiseListHandler)
		}
		return reply;
	}

	static Map<String, Object> goods(Store st, String id) {
		for (Map<String, Object> g : st.goods) {
			if (id.equals(Api.str(g.get("goodsId")))) {
				return g;
			}
		}
		return null;
	}

	static Map<String, Object> goodsJson(Store st, Map<String, Object> g) {
		List<String> images = Api.strings((List<?>) g.get("images"));
		return Json.obj("goodsId", g.get("goodsId"), "title", g.get("title"), "integral", Api.num(g.get("integral")),
				"image", images.isEmpty() ? "" : st.url(images.get(0)), "stock", Api.num(g.get("stock")));
	}
}
