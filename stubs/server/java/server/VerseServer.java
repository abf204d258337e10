// Stand-in replacement for the app's content server: answers the app's calls from verse-data.json, state in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves http://app.verse-api.example/..., http(s)://pay.example/alipay/AlipayClient, pictures and
 * ci pattern pages on 127.0.0.1:80 and :443. Records are maps keyed like the app's beans.
 */
public class VerseServer implements HttpHandler {

	private static final String KEY = "server.VerseServer.servers";
	private static final String PIC = "http://app.verse-api.example/pic/";
	private static final Type ROWS = new TypeToken<List<Map<String, String>>>() {
	}.getType();
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static VerseServer instance;

	private final JsonObject data;
	private final Map<String, Map<String, String>> poems = new LinkedHashMap<>();
	/** Audio tracks by id: id, album, poetryId, audioName. */
	private final Map<String, Map<String, String>> audios = new LinkedHashMap<>();
	/** Famous lines by id: id, line, poetryId, columnName. */
	private final Map<String, Map<String, String>> lines = new LinkedHashMap<>();
	private Object[] servers;
	private int seq = 100;

	/** Code `versions` answers; the app's own is 1. */
	public String versionCode;
	/** Users by userid: userid, username, picture, userphone, unionid. */
	public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	/** Last login code sent to each phone: the text message that a phone would get, which the answer never carries. */
	public final Map<String, String> codes = new HashMap<>();
	/** While set, every request fails as an unreachable server would. */
	public volatile boolean down;
	/** userId -> favourite poetry ids. */
	public final Map<String, Set<String>> favourites = new HashMap<>();
	/** poetryId -> ids of the users who like it. */
	public final Map<String, Set<String>> likes = new HashMap<>();
	/** "about:param" (e.g. "comment:101", "poetize:1") -> ids of the users who praised it. */
	public final Map<String, Set<String>> praises = new HashMap<>();
	/** Comments and replies: id, type, mid, userId, content, create_time, root (id of the comment replied to, "" for none). */
	public final List<Map<String, String>> comments = new ArrayList<>();
	/** audioId -> length in ms as the app reported it. */
	public final Map<String, String> audioTimes = new HashMap<>();
	/** Recite records: userId, dirId, reciteType, poetryId, type ("1" done, "0" hung up), time. */
	public final List<Map<String, String>> recites = new ArrayList<>();
	/** userId -> check-in dates (yyyy-MM-dd). */
	public final Map<String, Set<String>> clocks = new HashMap<>();
	/** Written poems: Id, userId, poetryFull, content, zhu, fenlei, columnName, mapName, publishTime, editTime. */
	public final List<Map<String, String>> poetize = new ArrayList<>();
	/** Contest entries: Id, matchId, userId, poetryFull, content, zhu, Prize, Review, CreateTime, Payed. */
	public final List<Map<String, String>> entries = new ArrayList<>();
	/** Orders by number: order, userId, Id (entry paid for, "" for a recharge), name, payment, paymentWay, payment_time, paid ("0"/"1"). */
	public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	/** Wallet spends: userId, name, str, payment, paymentWay, payment_time. */
	public final List<Map<String, String>> spends = new ArrayList<>();

	/**
	 * Starts the servers once per class loader. Servers left running by another class loader (another
	 * Robolectric sandbox) are stopped, and fresh ones are bound with freshly loaded state.
	 */
	public static synchronized VerseServer start() {
		Object[] running = (Object[]) System.getProperties().get(KEY);
		if (instance != null && (running == null || running == instance.servers)) {
			System.getProperties().put(KEY, instance.servers);
			return instance;
		}
		if (running != null) {
			for (Object s : running) {
				((HttpServer) s).stop(0);
			}
		}
		try {
			VerseServer v = new VerseServer();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
			for (HttpServer s : new HttpServer[] {http, https}) {
				s.createContext("/", v);
				s.start();
			}
			v.servers = new Object[] {http, https};
			System.getProperties().put(KEY, v.servers);
			return instance = v;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	private static SSLContext ssl() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server/stub.jks"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		// The first provider's TLS: under Robolectric that is Conscrypt, with which the JDK's own TLS engine fails.
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	private VerseServer() {
		data = JsonParser.parseReader(new InputStreamReader(VerseServer.class.getResourceAsStream("/verse-data.json"), UTF_8)).getAsJsonObject();
		for (Map<String, String> p : rows("poems")) {
			poems.put(p.get("id"), p);
		}
		for (Map<String, String> u : rows("users")) {
			users.put(u.get("userid"), u);
		}
		poetize.addAll(rows("poetize"));
		entries.addAll(rows("entries"));
		versionCode = data.getAsJsonObject("version").get("code").getAsString();
		for (Map.Entry<String, JsonElement> a : data.getAsJsonObject("albums").entrySet()) {
			for (String pid : strs(a.getValue())) {
				String id = String.valueOf(audios.size() + 1);
				audios.put(id, strMap("id", id, "album", a.getKey(), "poetryId", pid, "audioName", id + ".mp3"));
			}
		}
		for (Map.Entry<String, JsonElement> theme : data.getAsJsonObject("mingju").entrySet()) {
			for (JsonElement sub : theme.getValue().getAsJsonArray()) {
				for (JsonElement l : sub.getAsJsonObject().getAsJsonArray("lines")) {
					List<String> v = strs(l);
					lines.put(v.get(0), strMap("id", v.get(0), "line", v.get(1), "poetryId", v.get(2),
							"columnName", sub.getAsJsonObject().get("columnName").getAsString()));
				}
			}
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			if (down) {
				// Answers 503 with an empty body, which is not the same as an unreachable server:
				// with a host that cannot be reached, the client's connection fails and no HTTP
				// status comes back at all, while here the connection succeeds and a status
				// arrives.
				send(ex, 503, "text/plain; charset=UTF-8", new byte[0]);
				return;
			}
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> q = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
			if (path.startsWith("pic/") && path.substring(4).matches("[\\w.-]+")
					&& VerseServer.class.getResource("/" + path) != null) {
				try (InputStream in = VerseServer.class.getResourceAsStream("/" + path)) {
					send(ex, 200, "image/png", in.readAllBytes());
				}
			} else if (path.startsWith("rhyme_index/")) {
				Map<String, String> r = rhyme(path.substring(12));
				send(ex, r == null ? 404 : 200, "text/html; charset=UTF-8", (r == null ? "<html><body>没有这个词谱</body></html>"
						: "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.get("rhymeFull") + "</title></head><body><h2>"
						+ r.get("rhymeFull") + "</h2><p>" + r.get("Tune") + "</p><p>" + r.get("pattern") + "</p></body></html>").getBytes(UTF_8));
			} else if (path.equals("alipay/AlipayClient")) {
				Map<String, String> o = order(q, "支付宝");
				// The order string has the fixed app_id "stub", and its sign is computed by sign()
				// below from the order number alone. A payment gateway instead returns an order
				// string signed over its parameters with the merchant's key.
				send(ex, o == null ? 400 : 200, "text/plain; charset=UTF-8", (o == null ? "" : "app_id=stub&out_trade_no=" + o.get("order")
						+ "&total_amount=" + o.get("payment") + "&subject=" + o.get("name") + "&sign=" + sign(o.get("order"))).getBytes(UTF_8));
			} else {
				Object r = answer(path, q);
				send(ex, r == null ? 404 : 200, "application/json; charset=UTF-8", GSON.toJson(r == null ? st(false) : r).getBytes(UTF_8));
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private Object answer(String path, Map<String, String> q) {
		String uid = q.get("userId");
		switch (path) {
		case "index": {
			LocalDate d = LocalDate.now();
			String[] lunar = lunar(d);
			return map("date", d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日", "month", lunar[0], "day", lunar[1],
					"indexpic", PIC + "day.png");
		}
		case "recommend": {
			List<String> ids = new ArrayList<>(poems.keySet());
			List<String> day = new ArrayList<>();
			for (int i = 0; i < 10; i++) {
				day.add(ids.get((LocalDate.now().getDayOfYear() * 7 + i) % ids.size()));
			}
			return works(poemRows(day));
		}
		case "versions": {
			JsonObject v = data.getAsJsonObject("version");
			return map("code", versionCode, "versions", v.get("versions").getAsString(), "content", v.get("content").getAsString());
		}
		case "return_code": {
			if (!q.get("phone").matches("\\d{11}")) {
				return st(false);
			}
			String code = String.valueOf(1000 + RANDOM.nextInt(9000));
			codes.put(q.get("phone"), code);
			return st(true);
		}
		case "getLogincode": {
			String phone = q.get("userPhone");
			if (!q.get("code").equals(codes.get(phone))) {
				return st(false);
			}
			codes.remove(phone);
			return login("userphone", phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)), PIC + "head.png");
		}
		case "weixinlist":
			return login("unionid", q.get("unionid"), q.get("nickname"), q.get("profile_image_url"));
		case "userlist":
			return users.containsKey(uid) ? users.get(uid) : st(false);
		case "nickname": {
			Map<String, String> u = users.get(uid);
			if (u == null || q.get("nickname").trim().isEmpty()) {
				return st(false);
			}
			u.put("username", q.get("nickname").trim());
			return st(true);
		}
		case "search_all": {
			String type = q.get("type"), s = q.get("str");
			List<String> ids = new ArrayList<>();
			for (Map<String, String> p : poems.values()) {
				boolean title = p.get("poetryFull").contains(s), author = p.get("poetName").contains(s);
				boolean text = p.get("poetryContent").replace("\n", "").contains(s);
				if (!s.isEmpty() && (type.equals("title") ? title : type.equals("author") ? author : type.equals("content") ? text : title || author || text)) {
					ids.add(p.get("id"));
				}
			}
			return works(page(poemRows(ids), q.get("num")));
		}
		case "search":
			return works(page(poemRows(listed(q.get("type"), q.get("id"))), q.get("num")));
		case "poetlist": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> p : rows("poets")) {
				l.add(map("id", p.get("id"), "poetname", p.get("poetname"), "poems", String.valueOf(listed("author", p.get("poetname")).size())));
			}
			return works(l);
		}
		case "poems": {
			List<Object> l = new ArrayList<>();
			for (String book : data.getAsJsonObject("books").keySet()) {
				l.add(map("id", String.valueOf(l.size() + 1), "poetname", book, "poems", String.valueOf(listed("poems", book).size())));
			}
			return works(l);
		}
		case "column":
			return works(columns(data.getAsJsonObject("columns").getAsJsonArray(q.get("id"))));
		case "poetry": {
			String id = q.get("id");
			Map<String, Object> w = poems.containsKey(id) ? poemRow(id) : new LinkedHashMap<>();
			w.put("favorite", flag(set(favourites, uid).contains(id)));
			w.put("enjoy", flag(set(likes, id).contains(uid)));
			w.put("count", String.valueOf(set(likes, id).size()));
			return map("status", poems.containsKey(id) ? "success" : "error", "works", w);
		}
		case "enjoy/add":
			if (!poems.containsKey(q.get("poetryId")) || uid.isEmpty()) {
				return st(false);
			}
			set(likes, q.get("poetryId")).add(uid);
			return st(true);
		case "enjoy/del":
			return st(set(likes, q.get("poetryId")).remove(uid));
		case "favorite/add":
			if (!poems.containsKey(q.get("poetryId")) || uid.isEmpty()) {
				return st(false);
			}
			set(favourites, uid).add(q.get("poetryId"));
			return st(true);
		case "favorite/del":
			return st(set(favourites, uid).remove(q.get("poetryId")));
		case "favorite": {
			List<String> ids = new ArrayList<>(set(favourites, uid));
			Collections.reverse(ids);
			return works(poemRows(ids));
		}
		case "appreciate": {
			Map<String, String> p = poems.get(q.get("poetryId"));
			return p == null ? st(false) : map("status", "success", "content", p.get("appreciate"));
		}
		case "poetbrief":
			for (Map<String, String> p : rows("poets")) {
				if (p.get("id").equals(q.get("id"))) {
					return map("status", "success", "poetbrief", p.get("poetbrief"));
				}
			}
			return st(false);
		case "dictionary": {
			JsonElement d = data.getAsJsonObject("dictionary").get(q.get("word").trim());
			return map("status", d == null ? "error" : "success", "decipher", d == null ? "暂无释义" : d.getAsString());
		}
		case "commentlist": {
			List<Object> l = new ArrayList<>();
			for (int i = comments.size() - 1; i >= 0; i--) {
				Map<String, String> c = comments.get(i);
				if (c.get("type").equals(kind(q.get("type"))) && c.get("mid").equals(q.get("poetryId")) && c.get("root").isEmpty()) {
					l.add(comment(c, uid));
				}
			}
			return works(l);
		}
		case "comment": {
			if (uid.isEmpty() || q.get("mid").isEmpty() || q.get("content").trim().isEmpty()) {
				return st(false);
			}
			String root = thread(q.get("replyId"));
			if (root.isEmpty() && !q.get("replyId").isEmpty()) {
				return st(false);
			}
			comments.add(strMap("id", next(), "type", kind(q.get("type")), "mid", q.get("mid"), "userId", uid, "content", q.get("content"),
					"create_time", now(), "root", root));
			return st(true);
		}
		case "commentreply": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> c : comments) {
				if (!q.get("replyId").isEmpty() && c.get("root").equals(q.get("replyId"))) {
					l.add(comment(c, uid));
				}
			}
			return works(l);
		}
		case "praise/add":
			if (uid.isEmpty() || q.get("param").isEmpty()) {
				return st(false);
			}
			set(praises, q.get("about") + ":" + q.get("param")).add(uid);
			return st(true);
		case "praise/del":
			return st(set(praises, q.get("about") + ":" + q.get("param")).remove(uid));
		case "audio":
			for (Map<String, String> a : audios.values()) {
				if (a.get("poetryId").equals(q.get("poetryId"))) {
					return map("status", "success", "url", "http://picture.classics.example/audio/" + a.get("audioName"), "audioId", a.get("id"));
				}
			}
			return st(false);
		case "audiosize":
			if (audios.containsKey(q.get("audioId")) && q.get("Time").matches("\\d{1,9}")) {
				audioTimes.put(q.get("audioId"), q.get("Time"));
				return st(true);
			}
			return st(false);
		case "audiolist": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> a : audios.values()) {
				if (a.get("album").equals(q.get("name"))) {
					Map<String, Object> t = poemRow(a.get("poetryId"));
					t.putAll(a);
					t.put("columnName", a.get("album"));
					t.put("audioTime", audioTimes.getOrDefault(a.get("id"), "0"));
					l.add(t);
				}
			}
			return works(q.get("type").equals("1") ? page(l, q.get("num")) : l);
		}
		case "recitation": {
			Set<String> days = new LinkedHashSet<>(set(clocks, uid));
			int done = 0, clock = set(clocks, uid).size();
			for (Map<String, String> r : recites) {
				if (r.get("userId").equals(uid)) {
					done += r.get("type").equals("1") ? 1 : 0;
					days.add(r.get("time").substring(0, 10));
				}
			}
			return map("number", String.valueOf(done), "day", String.valueOf(days.size()), "clock", String.valueOf(clock),
					"score", String.valueOf(done * 10 + clock * 5), "is_clock", flag(set(clocks, uid).contains(today())));
		}
		case "recite/poetry_type": {
			String t = q.get("reciteType");
			List<Object> l = new ArrayList<>();
			for (String pid : strs(data.getAsJsonObject("recite").get(t))) {
				Map<String, String> r = record(uid, t + "-" + pid);
				Map<String, Object> row = poemRow(pid);
				row.put("over", r == null ? "未背" : r.get("type").equals("1") ? "背会" : "挂起");
				row.put("dirId", t + "-" + pid);
				row.put("reciteType", t);
				l.add(row);
			}
			return works(l);
		}
		case "recite/type": {
			List<Object> l = new ArrayList<>();
			for (int i = recites.size() - 1; i >= 0; i--) {
				Map<String, String> r = recites.get(i);
				if (r.get("userId").equals(uid) && r.get("type").equals(q.get("type"))) {
					Map<String, Object> row = poemRow(r.get("poetryId"));
					row.put("dirId", r.get("dirId"));
					row.put("reciteType", r.get("reciteType"));
					l.add(row);
				}
			}
			return works(l);
		}
		case "recite/del1": {
			Map<String, String> r = record(uid, q.get("dirId"));
			if (r != null) {
				r.put("type", "0");
			}
			return st(r != null);
		}
		case "recite/poetry1": {
			String t = q.get("reciteType"), pid = q.get("poetryId"), dir = q.get("dirId");
			if (dir.contains("-")) {
				t = t.isEmpty() ? dir.split("-")[0] : t;
				List<String> l = strs(data.getAsJsonObject("recite").get(t));
				pid = l.isEmpty() ? "" : l.get((l.indexOf(dir.split("-", 2)[1]) + 1) % l.size());
			}
			for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("recite").entrySet()) {
				if (t.isEmpty() && strs(c.getValue()).contains(pid)) {
					t = c.getKey();
				}
			}
			if (!poems.containsKey(pid)) {
				return st(false);
			}
			Map<String, Object> row = poemRow(pid);
			row.put("time", LocalDate.now().format(DateTimeFormatter.ofPattern("M月d日")));
			row.put("dirId", t + "-" + pid);
			row.put("reciteId", t + "-" + pid);
			return row;
		}
		case "recite/add": {
			String dir = q.get("reciteId");
			if (uid.isEmpty() || !dir.contains("-")) {
				return st(false);
			}
			Map<String, String> r = record(uid, dir);
			if (r == null) {
				r = strMap("userId", uid, "dirId", dir, "reciteType", dir.split("-")[0], "poetryId", dir.split("-", 2)[1]);
			}
			recites.remove(r);
			recites.add(r);
			r.put("type", q.get("type").equals("1") ? "1" : "0");
			r.put("time", now());
			return st(true);
		}
		case "clock":
			return map("status", "success", "time", today(), "count", String.valueOf(set(clocks, uid).size()));
		case "clock_add":
			return uid.isEmpty() ? st(false) : set(clocks, uid).add(today()) ? st(true) : map("status", "done");
		case "mingjulist":
			return works(columns(data.getAsJsonObject("mingju").getAsJsonArray(q.get("columnId"))));
		case "mingju": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> m : lines.values()) {
				if (m.get("columnName").equals(q.get("columnName"))) {
					Map<String, String> p = poems.get(m.get("poetryId"));
					l.add(map("id", m.get("id"), "poetryContent", m.get("line"), "poetryFull", p.get("poetName") + "《" + p.get("poetryFull") + "》",
							"poetName", p.get("poetName"), "poetId", p.get("poetId")));
				}
			}
			return works(page(l, q.get("num")));
		}
		case "mingjucontent": {
			Map<String, String> m = lines.get(q.get("id"));
			if (m == null) {
				return st(false);
			}
			Map<String, Object> row = poemRow(m.get("poetryId"));
			row.put("content", m.get("line"));
			return row;
		}
		case "rhyme_list":
		case "rhyme_search": {
			List<Object> l = new ArrayList<>();
			for (Map.Entry<String, JsonElement> g : data.getAsJsonObject("rhymes").entrySet()) {
				for (Map<String, String> r : GSON.<List<Map<String, String>>>fromJson(g.getValue(), ROWS)) {
					String s = q.get("rhymeFull");
					if (path.equals("rhyme_list") ? g.getKey().equals(q.get("Id")) : !s.isEmpty() && r.get("rhymeFull").contains(s)) {
						l.add(map("Id", r.get("Id"), "rhymeFull", r.get("rhymeFull"), "Tune", r.get("Tune")));
					}
				}
			}
			return works(l);
		}
		case "poetize_fenlei":
			return works(new ArrayList<Object>(rows("fenlei")));
		case "poetize_list":
		case "poetize_list_all": {
			List<Object> l = new ArrayList<>();
			for (int i = poetize.size() - 1; i >= 0; i--) {
				if (path.equals("poetize_list_all") || poetize.get(i).get("userId").equals(uid)) {
					l.add(written(poetize.get(i), uid, "poetize"));
				}
			}
			return works(page(l, q.get("num")));
		}
		case "poetize":
		case "poetize_save": {
			if (!users.containsKey(uid) || q.get("poetryFull").trim().isEmpty() || q.get("content").trim().isEmpty()) {
				return st(false);
			}
			Map<String, String> p = strMap("Id", next(), "userId", uid, "zhu", "", "publishTime", now());
			edit(p, q);
			poetize.add(p);
			return map("status", "success", "Id", p.get("Id"));
		}
		case "poetize_update": {
			Map<String, String> p = find(poetize, q.get("Id"));
			if (p == null || q.get("poetryFull").trim().isEmpty() || q.get("content").trim().isEmpty()) {
				return st(false);
			}
			edit(p, q);
			return written(p, uid, "poetize");
		}
		case "poetize_index": {
			Map<String, String> p = find(poetize, q.get("Id"));
			return p == null ? st(false) : written(p, uid, "poetize");
		}
		case "poetize_del":
			return st(poetize.remove(find(poetize, q.get("Id"))));
		case "poetize_zhu":
		case "match_zhu": {
			Map<String, String> p = find(path.equals("match_zhu") ? entries : poetize, q.get("Id"));
			if (p != null) {
				p.put("zhu", q.get("zhu"));
			}
			return st(p != null);
		}
		case "match_list": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> m : rows("matches")) {
				l.add(map("Id", m.get("Id"), "matchFull", m.get("matchFull"), "endTime", m.get("endTime"), "bonus", m.get("bonus"),
						"is_end", open(m) ? "征稿中" : ""));
			}
			return works(l);
		}
		case "match_index": {
			Map<String, String> m = find(rows("matches"), q.get("Id"));
			return m == null ? st(false) : m;
		}
		case "match_poetry_list":
		case "my_match": {
			List<Object> l = new ArrayList<>();
			for (int i = entries.size() - 1; i >= 0; i--) {
				Map<String, String> e = entries.get(i);
				Map<String, Object> w = written(e, uid, "matchpoetry");
				if (path.equals("my_match") ? e.get("userId").equals(q.get("UserId")) : e.get("matchId").equals(q.get("MatchId")) && w.get("Payed").equals("1")) {
					l.add(w);
				}
			}
			return works(l);
		}
		case "match_poetry_add": {
			Map<String, String> m = find(rows("matches"), q.get("matchId"));
			if (m == null || !open(m) || !users.containsKey(uid) || q.get("poetryFull").trim().isEmpty() || q.get("content").trim().isEmpty()) {
				return st(false);
			}
			Map<String, String> e = strMap("Id", next(), "matchId", q.get("matchId"), "userId", uid, "poetryFull", q.get("poetryFull"),
					"content", q.get("content"), "zhu", "", "Prize", "", "Review", "", "CreateTime", now(), "Payed", "0");
			entries.add(e);
			return map("status", "success", "Id", e.get("Id"));
		}
		case "match_poetry_index": {
			Map<String, String> e = find(entries, q.get("Id"));
			return e == null ? st(false) : written(e, uid, "matchpoetry");
		}
		case "pay/unifiedorder": {
			Map<String, String> o = order(q, "微信支付");
			if (o == null) {
				return st(false);
			}
			String nonce = Long.toHexString(RANDOM.nextLong());
			// appid and partnerid are fixed strings, and prepayid is only "wx" plus the local
			// order number, whereas a real payment service issues the prepay id from its own order
			// call. No code here ever sets an order's paid field to "1", so pay/notify_url reports
			// success only after a test sets it through the public orders map.
			return map("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + o.get("order"), "noncestr", nonce,
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", sign(o.get("order") + nonce), "order", o.get("order"));
		}
		case "pay/notify_url": {
			Map<String, String> o = orders.get(q.get("order"));
			return st(o != null && o.get("paid").equals("1"));
		}
		case "wallet":
			return map("price", balance(q.get("id")).toPlainString());
		case "credit": {
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> o : orders.values()) {
				if (o.get("userId").equals(uid) && o.get("paid").equals("1")) {
					l.add(o);
				}
			}
			for (Map<String, String> s : spends) {
				if (s.get("userId").equals(uid)) {
					l.add(s);
				}
			}
			l.sort((a, b) -> b.get("payment_time").compareTo(a.get("payment_time")));
			return works(new ArrayList<Object>(l));
		}
		case "pay/pay":
			if (balance(uid).compareTo(BigDecimal.ONE) < 0) {
				return st(false);
			}
			spends.add(strMap("userId", uid, "name", "搜索", "str", q.get("str"), "payment", "1", "paymentWay", "余额", "payment_time", now()));
			return st(true);
		default:
			return null;
		}
	}

	/** Records an unpaid order from {userId, price, Id}; null when the user or the price is not valid. */
	private Map<String, String> order(Map<String, String> q, String way) {
		if (!users.containsKey(q.get("userId")) || !q.get("price").matches("\\d{1,6}(\\.\\d{1,2})?") || new BigDecimal(q.get("price")).signum() <= 0) {
			return null;
		}
		String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + next();
		Map<String, String> o = strMap("order", no, "userId", q.get("userId"), "Id", q.get("Id"), "name", q.get("Id").isEmpty() ? "充值" : "诗赛报名",
				"payment", q.get("price"), "paymentWay", way, "payment_time", now(), "paid", "0");
		orders.put(no, o);
		return o;
	}

	/** Paid recharges minus what searches spent. */
	private BigDecimal balance(String uid) {
		BigDecimal b = BigDecimal.ZERO;
		for (Map<String, String> o : orders.values()) {
			if (o.get("userId").equals(uid) && o.get("paid").equals("1") && o.get("Id").isEmpty()) {
				b = b.add(new BigDecimal(o.get("payment")));
			}
		}
		for (Map<String, String> s : spends) {
			if (s.get("userId").equals(uid)) {
				b = b.subtract(new BigDecimal(s.get("payment")));
			}
		}
		return b;
	}

	private Map<String, Object> login(String key, String value, String name, String picture) {
		if (value.isEmpty()) {
			return st(false);
		}
		for (Map<String, String> u : users.values()) {
			if (value.equals(u.get(key))) {
				return new LinkedHashMap<>(u);
			}
		}
		String id = next();
		Map<String, String> u = strMap("userid", id, "username", name.isEmpty() ? "诗友" + id : name, "picture", picture.isEmpty() ? PIC + "head.png" : picture,
				"userphone", key.equals("userphone") ? value : "", "unionid", key.equals("unionid") ? value : "");
		users.put(id, u);
		return new LinkedHashMap<>(u);
	}

	/** The comment whose thread holds this id: the comment itself, or the one that a reply answers; "" for none. */
	private String thread(String id) {
		String root = "";
		for (Map<String, String> c : comments) {
			if (c.get("id").equals(id)) {
				root = c.get("root").isEmpty() ? c.get("id") : c.get("root");
			}
		}
		return root;
	}

	/** A written poem or contest entry with its author, praise and comment counts, keyed like WriteBean. */
	private Map<String, Object> written(Map<String, String> p, String uid, String kind) {
		Map<String, Object> w = new LinkedHashMap<>(p);
		Map<String, String> u = users.getOrDefault(p.get("userId"), Map.of());
		Set<String> praised = set(praises, kind + ":" + p.get("Id"));
		int n = 0;
		for (Map<String, String> c : comments) {
			n += c.get("type").equals(kind) && c.get("mid").equals(p.get("Id")) ? 1 : 0;
		}
		w.put("nickname", u.getOrDefault("username", ""));
		w.put("photo", u.getOrDefault("picture", PIC + "head.png"));
		w.put("praise_num", String.valueOf(praised.size()));
		w.put("praise_info", flag(praised.contains(uid)));
		w.put("comment_num", String.valueOf(n));
		w.putIfAbsent("mapName", "");
		w.putIfAbsent("Review", "");
		w.putIfAbsent("columnName", "原创");
		if (p.containsKey("matchId")) {
			Map<String, String> m = find(rows("matches"), p.get("matchId"));
			w.put("matchFull", m == null ? "" : m.get("matchFull"));
			boolean paid = "1".equals(p.get("Payed"));
			for (Map<String, String> o : orders.values()) {
				paid |= o.get("Id").equals(p.get("Id")) && o.get("paid").equals("1");
			}
			w.put("Payed", flag(paid));
		}
		return w;
	}

	private void edit(Map<String, String> p, Map<String, String> q) {
		String fenlei = "";
		for (Map<String, String> f : rows("fenlei")) {
			fenlei = f.get("id").equals(q.get("fenleiId")) ? f.get("columnName") : fenlei;
		}
		p.put("poetryFull", q.get("poetryFull").trim());
		p.put("content", q.get("content"));
		p.put("fenlei", q.get("fenleiId"));
		p.put("columnName", fenlei);
		p.put("mapName", q.get("mapName").equals("null") ? "" : q.get("mapName"));
		p.put("editTime", now());
	}

	private Map<String, Object> comment(Map<String, String> c, String uid) {
		Map<String, String> u = users.getOrDefault(c.get("userId"), Map.of());
		Set<String> praised = set(praises, "comment:" + c.get("id"));
		int replies = 0;
		for (Map<String, String> r : comments) {
			replies += r.get("root").equals(c.get("id")) ? 1 : 0;
		}
		return map("id", c.get("id"), "mid", c.get("mid"), "photo", u.getOrDefault("picture", PIC + "head.png"), "nickname", u.getOrDefault("username", ""),
				"create_time", c.get("create_time"), "content", c.get("content"), "is_praise", flag(praised.contains(uid)),
				"reply_num", String.valueOf(replies), "praise", String.valueOf(praised.size()));
	}

	/** Poetry ids of a list: a dynasty, an author, a column (category or textbook) or a book, by name or id as the app sends it. */
	private List<String> listed(String type, String id) {
		List<String> l = new ArrayList<>();
		if (type.equals("dynasty") || type.equals("author")) {
			for (Map<String, String> p : poems.values()) {
				if (p.get(type.equals("dynasty") ? "dynasty" : "poetName").equals(id)) {
					l.add(p.get("id"));
				}
			}
		} else if (type.equals("column")) {
			for (Map.Entry<String, JsonElement> g : data.getAsJsonObject("columns").entrySet()) {
				for (JsonElement c : g.getValue().getAsJsonArray()) {
					if (c.getAsJsonObject().get("columnId").getAsString().equals(id)) {
						l.addAll(strs(c.getAsJsonObject().get("poems")));
					}
				}
			}
		} else {
			l.addAll(strs(data.getAsJsonObject("books").get(id)));
		}
		return l;
	}

	/** Rows {id, columnName, columnId} of a group of columns or famous-line themes; none for an unknown group. */
	private static List<Object> columns(JsonArray group) {
		List<Object> l = new ArrayList<>();
		for (JsonElement c : group == null ? new JsonArray() : group) {
			String id = c.getAsJsonObject().get("columnId").getAsString();
			l.add(map("id", id, "columnName", c.getAsJsonObject().get("columnName").getAsString(), "columnId", id));
		}
		return l;
	}

	private Map<String, String> rhyme(String id) {
		for (Map.Entry<String, JsonElement> g : data.getAsJsonObject("rhymes").entrySet()) {
			Map<String, String> r = find(GSON.fromJson(g.getValue(), ROWS), id);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	private Map<String, String> record(String uid, String dir) {
		for (Map<String, String> r : recites) {
			if (r.get("userId").equals(uid) && r.get("dirId").equals(dir)) {
				return r;
			}
		}
		return null;
	}

	/** Lunar month and day from the table of lunar years in the data (bits: 30-day months, leap month, leap length). */
	private String[] lunar(LocalDate d) {
		JsonObject l = data.getAsJsonObject("lunar");
		long off = ChronoUnit.DAYS.between(LocalDate.parse(l.get("start").getAsString()), d);
		for (String y : strs(l.get("years"))) {
			int v = Integer.parseInt(y, 16), leap = v & 0xf;
			for (int m = 1; m <= 12; m++) {
				for (int k = 0; k < (m == leap ? 2 : 1); k++) {
					int len = (v & (k == 1 ? 0x10000 : 0x10000 >> m)) != 0 ? 30 : 29;
					if (off >= 0 && off < len) {
						int n = (int) off + 1;
						return new String[] {(k == 1 ? "闰" : "") + "正二三四五六七八九十冬腊".charAt(m - 1) + "月",
								n == 10 ? "初十" : n == 20 ? "二十" : n == 30 ? "三十" : "初十廿".charAt(n / 10) + "" + "一二三四五六七八九".charAt(n % 10 - 1)};
					}
					off -= len;
				}
			}
		}
		return new String[] {"", ""};
	}

	private Map<String, Object> poemRow(String id) {
		Map<String, Object> r = new LinkedHashMap<>();
		Map<String, String> p = poems.getOrDefault(id, Map.of());
		for (String k : new String[] {"id", "poetryFull", "poetName", "dynasty", "poetryContent", "poetId"}) {
			r.put(k, p.getOrDefault(k, ""));
		}
		return r;
	}

	private List<Object> poemRows(List<String> ids) {
		List<Object> l = new ArrayList<>();
		for (String id : ids) {
			if (poems.containsKey(id)) {
				l.add(poemRow(id));
			}
		}
		return l;
	}

	private static List<Object> page(List<Object> l, String num) {
		int from = num.matches("\\d{1,6}") ? Integer.parseInt(num) * 20 : 0;
		return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + 20, l.size())));
	}

	private static Map<String, Object> works(List<Object> l) {
		return map("status", l.isEmpty() ? "error" : "success", "works", l);
	}

	private List<Map<String, String>> rows(String key) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> m : GSON.<List<Map<String, String>>>fromJson(data.get(key), ROWS)) {
			l.add(new LinkedHashMap<>(m));
		}
		return l;
	}

	private static Map<String, String> find(List<Map<String, String>> l, String id) {
		for (Map<String, String> m : l) {
			if (m.get("Id").equals(id)) {
				return m;
			}
		}
		return null;
	}

	private static boolean open(Map<String, String> match) {
		return today().compareTo(match.get("endTime")) <= 0;
	}

	private static List<String> strs(JsonElement a) {
		List<String> l = new ArrayList<>();
		for (JsonElement e : a == null ? new JsonArray() : a.getAsJsonArray()) {
			l.add(e.getAsString());
		}
		return l;
	}

	private static Set<String> set(Map<String, Set<String>> m, String key) {
		return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
	}

	private static String kind(String type) {
		return type.isEmpty() ? "poetry" : type;
	}

	private static String flag(boolean b) {
		return b ? "1" : "0";
	}

	private static Map<String, Object> st(boolean ok) {
		return map("status", ok ? "success" : "error");
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, String> strMap(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private String next() {
		return String.valueOf(++seq);
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	/**
	 * Gives the upper-case hex of the 32-bit String.hashCode of its input, which any caller can
	 * recompute. A real payment service signs its parameters with a merchant key.
	 */
	private static String sign(String s) {
		return Integer.toHexString(s.hashCode()).toUpperCase();
	}

	/** Form fields decoded as UTF-8; a missing field reads as "". */
	private static Map<String, String> form(String body) {
		Map<String, String> q = new HashMap<String, String>() {
			@Override
			public String get(Object k) {
				String v = super.get(k);
				return v == null ? "" : v;
			}
		};
		for (String kv : body.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
		return q;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			ex.getResponseBody().write(body);
		}
	}
}
