/*
 * Replacement of the app's backend for runs and tests, on 127.0.0.1: every command MyRequest posts
 * (JSON body to <base>/<cmd>) is answered from an in-memory store (fresh per start) and the
 * read-only content in backend-data.json; images are served under /images/<name>. SMS codes are
 * printed to System.out in place of an SMS gateway (tests read them with smsCode(mobile)).
 */
package com.mf.hothz.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

	private static final String RES = "/com/mf/hothz/backend/";
	private static final long CODE_TTL = 10 * 60 * 1000L; // SMS codes last 10 minutes
	private static final String MOBILE = "1[3-9]\\d{9}"; // same rule as HotHzUtils.isPhoneNum
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static final class User {
		String id, mobile, password, nick, head;
	}

	private record Sms(String code, long time) {
	}

	private record Hz(String userId, int screenId, String hz, String story, long time) {
	}

	private record Comment(String id, String userId, String nick, String head, String recUserId,
			String recNick, String content, long time) {
	}

	private static final class Post {
		String id, userId, nick, head, image, content;
		int screenId;
		long time;
		final List<Comment> comments = new ArrayList<>(); // oldest first
		final Map<String, String> likes = new LinkedHashMap<>(); // like id -> user id
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final JsonObject data;
	private final SecureRandom random = new SecureRandom();

	// Store; guarded by this
	private final Map<String, User> users = new HashMap<>(); // by user id
	private final Map<String, String> byMobile = new HashMap<>(); // mobile -> user id
	private final Map<String, String> byOpenId = new HashMap<>(); // "type:open_id" -> user id
	private final Map<String, Sms> codes = new HashMap<>();
	private final List<Hz> hzs = new ArrayList<>(); // oldest first
	private final List<Post> posts = new ArrayList<>(); // oldest first
	private final Map<String, byte[]> uploads = new HashMap<>(); // file name -> bytes
	private final List<Json> reports = new ArrayList<>();
	private long userSeq = 100, seq = 1000;

	private BackendServer(int port) throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream(RES + "backend-data.json")) {
			if (in == null) {
				throw new IOException("backend-data.json not on the classpath");
			}
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on 127.0.0.1; port 0 picks any free port. */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private int port() {
		return server.getAddress().getPort();
	}

	/** The last code issued for the mobile by loadMsgCode, or null. */
	public synchronized String smsCode(String mobile) {
		Sms s = codes.get(mobile);
		return s == null ? null : s.code;
	}

	public static void main(String[] args) {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("BackendServer listening on " + s.base());
	}

	private String base() {
		return "http://127.0.0.1:" + port();
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				serveImage(ex, path.substring("/images/".length()));
				return;
			}
			Json res;
			JsonObject q = null;
			try (InputStream in = ex.getRequestBody()) {
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
				if (e.isJsonObject()) {
					q = e.getAsJsonObject();
				}
			} catch (JsonParseException e) {
				q = null;
			}
			if (q == null) {
				res = fail("请求格式错误");
			} else {
				String cmd = path.substring(path.lastIndexOf('/') + 1);
				if (cmd.isEmpty()) {
					cmd = str(q, "cmd");
				}
				try {
					synchronized (this) {
						res = command(cmd, q);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
					res = fail("服务器内部错误");
				}
			}
			send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(res.o).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void serveImage(HttpExchange ex, String name) throws IOException {
		byte[] bytes = null;
		if (name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".")) {
			synchronized (this) {
				bytes = uploads.get(name);
			}
			if (bytes == null) {
				try (InputStream in = BackendServer.class.getResourceAsStream(RES + "images/" + name)) {
					bytes = in == null ? null : in.readAllBytes();
				}
			}
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, imageType(bytes), bytes);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Content type from the image's magic bytes; null when not a known image. */
	private static String imageType(byte[] b) {
		if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
		if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
		if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
		if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') return "image/webp";
		if (b.length > 2 && b[0] == 'B' && b[1] == 'M') return "image/bmp";
		return null;
	}

	// ---- commands ----

	private Json command(String cmd, JsonObject q) {
		return switch (cmd) {
			case "loadBannerList" -> loadBannerList();
			case "loadScreenList" -> ok("成功").with("screen_list", data.getAsJsonArray("screens").deepCopy());
			case "loadInterestHzList" -> loadInterestHzList(q);
			case "loadInterestHzDetail" -> loadInterestHzDetail(q);
			case "loadBjx" -> loadBjx();
			case "loadBjxDetail" -> loadBjxDetail(q);
			case "loadMsgCode" -> loadMsgCode(q);
			case "checkMsgCode" -> checkMsgCode(q);
			case "saveMobileUser" -> saveMobileUser(q);
			case "rePwdForMobile" -> rePwdForMobile(q);
			case "loginForMobile" -> loginForMobile(q);
			case "login" -> login(q);
			case "saveHz" -> saveHz(q);
			case "loadUserHzList" -> loadUserHzList(q);
			case "loadHzList" -> loadHzList(q);
			case "loadStoryList" -> loadStoryList(q);
			case "uploadImage" -> uploadImage(q);
			case "saveActRecord" -> saveActRecord(q);
			case "listActRecord" -> listActRecord(q);
			case "loadPool" -> loadPool(q);
			case "saveLike" -> saveLike(q);
			case "cancelLike" -> cancelLike(q);
			case "saveComment" -> saveComment(q);
			case "listComment" -> listComment(q);
			case "deleteActRecord" -> deleteActRecord(q);
			case "saveReport" -> saveReport(q);
			default -> fail("未知的请求：" + cmd);
		};
	}

	// Content

	private Json loadBannerList() {
		List<Json> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			int type = b.get("type").getAsInt();
			// The app takes url.split("/")[5] as the screen id and prefixes image_url with its image host
			list.add(new Json().with("image_url", "/images/" + b.get("image").getAsString())
					.with("url", base() + "/wap/go/" + screenOf(type) + "/" + type).with("type", type));
		}
		return ok("成功").with("banner_list", list);
	}

	private int screenOf(int type) {
		for (JsonElement e : data.getAsJsonArray("screens")) {
			if (e.getAsJsonObject().get("type").getAsInt() == type) {
				return e.getAsJsonObject().get("screen_id").getAsInt();
			}
		}
		return 0;
	}

	private JsonArray hzOfType(int type) {
		JsonElement list = data.getAsJsonObject("hz").get(String.valueOf(type));
		return list == null ? null : list.getAsJsonArray();
	}

	// hz_id = type_hz * 100 + position (1-based) in the category
	private Json loadInterestHzList(JsonObject q) {
		int type = num(q, "type_hz", 0);
		JsonArray chars = hzOfType(type);
		if (chars == null) {
			return fail("汉字分类不存在");
		}
		List<Json> list = new ArrayList<>();
		for (int i = 0; i < chars.size(); i++) {
			list.add(new Json().with("hz_id", String.valueOf(type * 100 + i + 1))
					.with("hz_simple", chars.get(i).getAsJsonArray().get(0).getAsString()));
		}
		return ok("成功").with("hz_list", list);
	}

	private Json loadInterestHzDetail(JsonObject q) {
		int id = num(q, "hz_id", 0);
		JsonArray chars = hzOfType(id / 100);
		int i = id % 100 - 1;
		if (chars == null || i < 0 || i >= chars.size()) {
			return fail("该汉字不存在");
		}
		JsonArray c = chars.get(i).getAsJsonArray();
		return ok("成功").with("hz_info", new Json().with("hz_id", String.valueOf(id)).with("type_hz", id / 100)
				.with("hz_simple", c.get(0).getAsString()).with("hz_tradition", c.get(1).getAsString())
				.with("hz_explain", c.get(2).getAsString()));
	}

	// bjx id = position (1-based) in the list
	private Json loadBjx() {
		JsonArray all = data.getAsJsonArray("bjx");
		List<Json> list = new ArrayList<>();
		for (int i = 0; i < all.size(); i++) {
			list.add(new Json().with("id", i + 1).with("name", all.get(i).getAsJsonArray().get(0).getAsString()));
		}
		return ok("成功").with("bjx_list", list);
	}

	private Json loadBjxDetail(JsonObject q) {
		JsonArray all = data.getAsJsonArray("bjx");
		int id = num(q, "bjx_id", 0);
		if (id < 1 || id > all.size()) {
			return fail("该姓氏不存在");
		}
		JsonArray b = all.get(id - 1).getAsJsonArray();
		return ok("成功").with("bjx_info", new Json().with("id", id).with("name", b.get(0).getAsString())
				.with("content", b.get(1).getAsString()));
	}

	// Accounts

	private Json loadMsgCode(JsonObject q) {
		String mobile = str(q, "mobile");
		if (!mobile.matches(MOBILE)) {
			return fail("手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1_000_000));
		codes.put(mobile, new Sms(code, System.currentTimeMillis()));
		System.out.println("[SMS] " + mobile + " 验证码：" + code);
		return ok("验证码已发送");
	}

	private Json checkMsgCode(JsonObject q) {
		Sms s = codes.get(str(q, "mobile"));
		if (s == null) {
			return fail("请先获取验证码");
		}
		if (System.currentTimeMillis() - s.time > CODE_TTL) {
			return fail("验证码已过期");
		}
		if (!s.code.equals(str(q, "sms_code").trim())) {
			return fail("验证码错误");
		}
		return ok("验证成功");
	}

	private Json saveMobileUser(JsonObject q) {
		String mobile = str(q, "mobile"), password = str(q, "password");
		if (!mobile.matches(MOBILE)) {
			return fail("手机号格式不正确");
		}
		if (password.isEmpty()) {
			return fail("密码不能为空");
		}
		if (byMobile.containsKey(mobile)) {
			return fail("该手机号已注册");
		}
		User u = newUser(mobile.substring(0, 3) + "****" + mobile.substring(7), "");
		u.mobile = mobile;
		u.password = password;
		byMobile.put(mobile, u.id);
		return ok("注册成功").with("user_id", u.id);
	}

	private Json rePwdForMobile(JsonObject q) {
		User u = users.get(byMobile.get(str(q, "mobile")));
		String password = str(q, "password");
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (password.isEmpty()) {
			return fail("密码不能为空");
		}
		u.password = password;
		return ok("密码已重置");
	}

	private Json loginForMobile(JsonObject q) {
		User u = users.get(byMobile.get(str(q, "mobile")));
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!u.password.equals(str(q, "password"))) {
			return fail("密码错误");
		}
		return ok("登录成功").with("user_info", new Json().with("user_id", u.id).with("nick_name", u.nick)
				.with("head_url", u.head));
	}

	// type_login 2 = QQ, 3 = WeChat; user_info is a JSON string {open_id, nick_name, head_url}
	private Json login(JsonObject q) {
		int type = num(q, "type_login", 0);
		JsonObject info = obj(q, "user_info");
		String openId = info == null ? "" : str(info, "open_id");
		if (type != 2 && type != 3) {
			return fail("登录类型错误");
		}
		if (openId.isEmpty()) {
			return fail("缺少第三方账号信息");
		}
		String nick = str(info, "nick_name"), head = str(info, "head_url");
		User u = users.get(byOpenId.get(type + ":" + openId));
		if (u == null) {
			u = newUser(nick.isEmpty() ? (type == 2 ? "QQ用户" : "微信用户") : nick, head);
			byOpenId.put(type + ":" + openId, u.id);
		} else {
			u.nick = nick.isEmpty() ? u.nick : nick;
			u.head = head.isEmpty() ? u.head : head;
		}
		return ok("登录成功").with("user_id", u.id).with("nick_name", u.nick).with("head_url", u.head);
	}

	private User newUser(String nick, String head) {
		User u = new User();
		u.id = String.valueOf(++userSeq);
		u.nick = nick;
		u.head = head.isEmpty() ? base() + "/images/blue.png" : head;
		users.put(u.id, u);
		return u;
	}

	// Characters (annual character, QingMing messages)

	private Json saveHz(JsonObject q) {
		User u = users.get(str(q, "user_id"));
		JsonObject info = obj(q, "hz_info");
		String hz = info == null ? "" : str(info, "hz_simple").trim();
		if (u == null) {
			return fail("用户不存在，请重新登录");
		}
		if (hz.isEmpty()) {
			return fail("请选择或输入汉字");
		}
		hzs.add(new Hz(u.id, num(q, "screen_id", 0), hz, str(info, "story"), System.currentTimeMillis()));
		return ok("提交成功");
	}

	// The user's chars newest first (all screens, or one screen when screen_id is sent)
	private Json loadUserHzList(JsonObject q) {
		User u = users.get(str(q, "user_id"));
		if (u == null) {
			return fail("用户不存在，请重新登录");
		}
		List<Hz> all = new ArrayList<>();
		for (Hz h : newestFirst(hzs)) {
			if (h.userId.equals(u.id)) {
				all.add(h);
			}
		}
		List<Json> list = new ArrayList<>();
		for (Hz h : page(all, q)) {
			list.add(new Json().with("hz_simple", h.hz).with("story", h.story).with("screen_id", h.screenId)
					.with("submit_time", String.valueOf(h.time)));
		}
		return ok("成功").with("user_id", u.id).with("nick_name", u.nick).with("head_url", u.head)
				.with("count_total", all.size()).with("hz_list", list);
	}

	// Distinct chars saved on a screen, most recently used first
	private Json loadHzList(JsonObject q) {
		int screen = num(q, "screen_id", 0);
		Set<String> seen = new LinkedHashSet<>();
		for (Hz h : newestFirst(hzs)) {
			if (h.screenId == screen) {
				seen.add(h.hz);
			}
		}
		List<Json> list = new ArrayList<>();
		seen.forEach(hz -> list.add(new Json().with("hz_simple", hz)));
		return ok("成功").with("hz_list", list);
	}

	private Json loadStoryList(JsonObject q) {
		int screen = num(q, "screen_id", 0);
		String word = str(q, "word").trim();
		if (word.isEmpty()) {
			return fail("请指定汉字");
		}
		List<Json> list = new ArrayList<>();
		for (Hz h : newestFirst(hzs)) {
			if (h.screenId == screen && h.hz.equals(word)) {
				User u = users.get(h.userId);
				list.add(new Json().with("hz_simple", h.hz).with("story", h.story).with("submit_time", h.time)
						.with("user_id", Long.parseLong(u.id)).with("nick_name", u.nick).with("head_url", u.head));
			}
		}
		return ok("成功").with("hz_list", list);
	}

	// Posts

	private Json uploadImage(JsonObject q) {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(str(q, "base64String"));
		} catch (IllegalArgumentException e) {
			return fail("图片数据无效").with("image_url", "");
		}
		if (bytes.length == 0) {
			return fail("请选择图片").with("image_url", "");
		}
		if (imageType(bytes) == null) {
			return fail("图片格式不支持").with("image_url", "");
		}
		String name = (++seq) + ".jpg";
		uploads.put(name, bytes);
		// A path, as for banners: the app puts its image host in front of it
		return ok("上传成功").with("image_url", "/images/" + name);
	}

	// Replies (uploadImage too) always carry image_url: TestActivity reads it from its last reply unchecked
	private Json saveActRecord(JsonObject q) {
		User u = users.get(str(q, "user_id"));
		String image = str(q, "image_url").trim(), content = str(q, "content");
		if (u == null) {
			return fail("用户不存在，请重新登录").with("image_url", "");
		}
		if (image.isEmpty() && content.isBlank()) {
			return fail("内容不能为空").with("image_url", "");
		}
		Post p = new Post();
		p.id = String.valueOf(++seq);
		p.userId = u.id;
		p.nick = str(q, "nick_name").isEmpty() ? u.nick : str(q, "nick_name");
		p.head = str(q, "head_url").isEmpty() ? u.head : str(q, "head_url");
		p.screenId = num(q, "screen_id", 0);
		p.image = image;
		p.content = content;
		p.time = System.currentTimeMillis();
		posts.add(p);
		return ok("发表成功").with("act_record_id", p.id).with("image_url", image);
	}

	// type 1: only the asking user's posts
	private Json listActRecord(JsonObject q) {
		int screen = num(q, "screen_id", 0), type = num(q, "type", 0);
		String me = str(q, "user_id");
		if (type == 1 && !users.containsKey(me)) {
			return fail("请先登录");
		}
		List<Post> all = new ArrayList<>();
		for (Post p : newestFirst(posts)) {
			if (p.screenId == screen && (type != 1 || p.userId.equals(me))) {
				all.add(p);
			}
		}
		List<Json> list = new ArrayList<>();
		for (Post p : page(all, q)) {
			List<Json> comments = new ArrayList<>();
			p.comments.forEach(c -> comments.add(comment(c, p)));
			Json row = new Json().with("act_record_id", p.id).with("user_id", p.userId).with("nick_name", p.nick)
					.with("head_url", p.head).with("content", p.content).with("submit_time", p.time)
					.with("like_id", likeOf(p, me)).with("comment_list", comments);
			if (!p.image.isEmpty()) {
				row.with("image_url", p.image);
			}
			list.add(row);
		}
		return ok("成功").with("count_total", all.size()).with("act_record_list", list);
	}

	// Posts with an image, most liked first, then newest first
	private Json loadPool(JsonObject q) {
		int screen = num(q, "screen_id", 0);
		List<Post> all = new ArrayList<>();
		for (Post p : newestFirst(posts)) {
			if (p.screenId == screen && !p.image.isEmpty()) {
				all.add(p);
			}
		}
		all.sort(Comparator.comparingInt((Post p) -> -p.likes.size())); // stable: ties stay newest first
		List<Json> list = new ArrayList<>();
		for (Post p : page(all, q)) {
			list.add(new Json().with("act_record_id", p.id).with("image_url", p.image).with("content", p.content));
		}
		return ok("成功").with("act_record_list", list);
	}

	private static String likeOf(Post p, String userId) {
		for (Map.Entry<String, String> e : p.likes.entrySet()) {
			if (e.getValue().equals(userId)) {
				return e.getKey();
			}
		}
		return "0";
	}

	private Post post(String id) {
		for (Post p : posts) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	// A second like by the same user returns the existing like_id
	private Json saveLike(JsonObject q) {
		String uid = str(q, "cmt_user_id");
		Post p = post(str(q, "act_record_id"));
		if (!users.containsKey(uid)) {
			return fail("请先登录");
		}
		if (p == null) {
			return fail("该内容不存在或已删除");
		}
		String id = likeOf(p, uid);
		if (id.equals("0")) {
			id = String.valueOf(++seq);
			p.likes.put(id, uid);
		}
		return ok("点赞成功").with("like_id", id);
	}

	private Json cancelLike(JsonObject q) {
		String id = str(q, "like_id");
		for (Post p : posts) {
			if (p.likes.remove(id) != null) {
				return ok("已取消点赞");
			}
		}
		return fail("点赞记录不存在");
	}

	// A reply when rec_user_id is sent (rec_nick_name looked up when missing)
	private Json saveComment(JsonObject q) {
		User u = users.get(str(q, "cmt_user_id"));
		Post p = post(str(q, "act_record_id"));
		String content = str(q, "content"), rec = str(q, "rec_user_id"), recNick = str(q, "rec_nick_name");
		if (u == null) {
			return fail("请先登录");
		}
		if (p == null) {
			return fail("该内容不存在或已删除");
		}
		if (content.isBlank()) {
			return fail("评论内容不能为空");
		}
		String nick = str(q, "cmt_nick_name").isEmpty() ? u.nick : str(q, "cmt_nick_name");
		String head = str(q, "head_url").isEmpty() ? u.head : str(q, "head_url");
		Comment c = new Comment(String.valueOf(++seq), u.id, nick, head, rec.isEmpty() ? null : rec,
				rec.isEmpty() ? null : recNick, content, System.currentTimeMillis());
		p.comments.add(c);
		return ok("评论成功").with("comment_id", c.id).with("act_record_id", p.id);
	}

	private static Json comment(Comment c, Post p) {
		Json j = new Json().with("comment_id", c.id).with("act_record_id", p.id).with("cmt_user_id", c.userId)
				.with("cmt_nick_name", c.nick).with("head_url", c.head).with("content", c.content)
				.with("submit_time", c.time);
		if (c.recUserId != null) {
			j.with("rec_user_id", c.recUserId).with("rec_nick_name", c.recNick);
		}
		return j;
	}

	// A post's comments newest first, paged
	private Json listComment(JsonObject q) {
		Post p = post(str(q, "act_record_id"));
		if (p == null) {
			return fail("该内容不存在或已删除");
		}
		List<Json> list = new ArrayList<>();
		page(newestFirst(p.comments), q).forEach(c -> list.add(comment(c, p)));
		return ok("成功").with("act_record_id", p.id).with("count_total", p.comments.size()).with("comment_list", list);
	}

	private Json deleteActRecord(JsonObject q) {
		Post p = post(str(q, "act_record_id"));
		if (p == null) {
			return fail("该内容不存在或已删除");
		}
		posts.remove(p);
		return ok("删除成功");
	}

	private Json saveReport(JsonObject q) {
		String uid = str(q, "user_id");
		Post p = post(str(q, "act_id"));
		if (!users.containsKey(uid)) {
			return fail("请先登录");
		}
		if (p == null) {
			return fail("该内容不存在或已删除");
		}
		reports.add(new Json().with("user_id", uid).with("act_id", p.id)
				.with("report_user_id", p.userId).with("act_title", str(q, "act_title")));
		return ok("举报成功");
	}

	// ---- helpers ----

	/** A JsonObject with a chaining put; lists of Json become arrays. */
	private static final class Json {
		final JsonObject o = new JsonObject();

		Json with(String key, Object value) {
			o.add(key, tree(value));
			return this;
		}

		private static JsonElement tree(Object v) {
			if (v instanceof Json j) {
				return j.o;
			} else if (v instanceof JsonElement e) {
				return e;
			} else if (v instanceof Number n) {
				return new JsonPrimitive(n);
			} else if (v instanceof List<?> list) {
				JsonArray a = new JsonArray();
				list.forEach(x -> a.add(tree(x)));
				return a;
			}
			return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString());
		}
	}

	private static Json ok(String msg) {
		return new Json().with("code", "0").with("msg", msg);
	}

	private static Json fail(String msg) {
		return new Json().with("code", "1").with("msg", msg);
	}

	/** A field as text ("" when absent); numbers keep their literal text, so 5 and "5" match. */
	private static String str(JsonObject q, String key) {
		JsonElement e = q.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int num(JsonObject q, String key, int def) {
		try {
			return (int) Double.parseDouble(str(q, key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A field holding a JSON object or JSON text (as the app sends hz_info and user_info). */
	private static JsonObject obj(JsonObject q, String key) {
		JsonElement e = q.get(key);
		try {
			if (e != null && e.isJsonPrimitive()) {
				e = JsonParser.parseString(e.getAsString());
			}
		} catch (JsonParseException ex) {
			return null;
		}
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	private static <T> List<T> newestFirst(List<T> oldestFirst) {
		List<T> list = new ArrayList<>(oldestFirst);
		Collections.reverse(list);
		return list;
	}

	/** 1-based page of page_size items (defaults 1 and 10); past the end gives an empty list. */
	private static <T> List<T> page(List<T> all, JsonObject q) {
		int page = Math.max(1, num(q, "page", 1)), size = num(q, "page_size", 10);
		size = size > 0 ? size : 10;
		int from = (int) Math.min((long) (page - 1) * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}
}
