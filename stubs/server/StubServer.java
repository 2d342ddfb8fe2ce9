/*
 * Stand-in for the app's backend, which can't be had: one small server for every host the app names
 * (health.example, service.example, api.example, ...), routed by path. It serves http on 80 and https on 443,
 * starts from the seed data in data.json, and looks up, filters, pages, judges and stores what the app sends.
 * Run: java -cp gson.jar StubServer.java <address> <data.json> <keystore.p12>   (stubs/server/start.sh does it)
 * Test-only routes: /stub/ping, /stub/reset (reload the seed data), /stub/state (the whole state as JSON),
 * /stub/fail?path=..&status=.. with a body (the next request to that path gets that status and body instead).
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves both HTTP on port 80 and HTTPS on port 443 (key and certificate from the PKCS12 file)
 * through handle, keeping all data in one in-memory JSON state that reset rebuilds from the seed
 * file. Each request is worked under the class lock. A failure queued for its path wins first.
 * Otherwise the current version's download path returns the published APK bytes, record submits
 * and publishes read the raw body, and other paths merge form fields into the query and go through
 * route. Stored records get sequential ids and a judgement from the seed's rules and ranges.
 * Exceptions come back as a fail envelope with status 200.
 */
public class StubServer {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final SecureRandom RANDOM = new SecureRandom();
	static Path dataFile;
	static JsonObject seed, state;
	static byte[] apk = new byte[0];
	static int nextId;
	static Map<String, String[]> failNext = new HashMap<>();

	public static void main(String[] args) throws Exception {
		dataFile = Path.of(args[1]);
		reset();
		HttpServer http = HttpServer.create(new InetSocketAddress(args[0], 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(args[0], 443), 0);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		char[] pass = "stubpass".toCharArray();
		try (FileInputStream in = new FileInputStream(args[2])) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", StubServer::handle);
			s.start();
		}
		log("stub server up on " + args[0]);
	}

	static void log(String line) {
		System.out.println(line);
		System.out.flush();
	}

	static synchronized void reset() throws IOException {
		seed = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
		state = new JsonObject();
		for (String k : new String[] { "doctors", "notices", "interventions", "version" }) {
			state.add(k, seed.get(k).deepCopy());
		}
		JsonArray fields = seed.getAsJsonArray("memberFields"), members = new JsonArray();
		for (JsonElement row : seed.getAsJsonArray("members")) {
			JsonObject m = new JsonObject();
			for (int i = 0; i < fields.size(); i++) {
				m.add(fields.get(i).getAsString(), row.getAsJsonArray().get(i));
			}
			members.add(m);
		}
		state.add("members", members);
		state.add("records", new JsonArray());
		state.add("suggestions", new JsonArray());
		state.add("sms", new JsonObject());
		apk = new byte[0];
		failNext.clear();
		nextId = 1;
		for (JsonElement r : seed.getAsJsonArray("records")) {
			store(r.getAsJsonObject().deepCopy());
		}
		// A series is one sign measured once a day: its values, from its start date on.
		for (JsonElement e : seed.getAsJsonArray("series")) {
			JsonObject s = e.getAsJsonObject();
			LocalDateTime t = LocalDateTime.parse(s.get("start").getAsString().replace(' ', 'T'));
			for (JsonElement v : s.getAsJsonArray("values")) {
				JsonObject r = new JsonObject();
				r.add("patientId", s.get("patientId"));
				r.add("dataCode", s.get("dataCode"));
				r.addProperty("createTime", t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				r.add(s.get("field").getAsString(), v);
				r.add("test", s.get("test"));
				store(r);
				t = t.plusDays(1);
			}
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json;charset=UTF-8";
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			URI uri = ex.getRequestURI();
			Map<String, String> p = form(uri.getRawQuery());
			String path = uri.getPath();
			JsonElement answer;
			synchronized (StubServer.class) {
				String[] failed = failNext.remove(path);
				if (failed != null) {
					byte[] b = failed[1].getBytes(StandardCharsets.UTF_8);
					ex.sendResponseHeaders(Integer.parseInt(failed[0]), b.length == 0 ? -1 : b.length);
					ex.getResponseBody().write(b);
					ex.close();
					return;
				}
				if (path.equals(URI.create(str(state.getAsJsonObject("version"), "downUrl")).getPath())) {
					answer = null;
				} else if (path.equals("/rest/data/record/collection")) {
					answer = collect(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
				} else if (path.equals("/appscan/version/publish")) {
					answer = publish(p, body);
				} else if (path.equals("/stub/fail")) {
					failNext.put(p.get("path"), new String[] { p.getOrDefault("status", "200"), new String(body, StandardCharsets.UTF_8) });
					answer = ok(null);
				} else {
					p.putAll(form(new String(body, StandardCharsets.UTF_8)));
					answer = route(path, p);
				}
			}
			if (answer == null) {
				out = apk;
				type = "application/vnd.android.package-archive";
			} else {
				out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = GSON.toJson(fail("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty() && !s.startsWith("{")) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	static JsonElement route(String path, Map<String, String> p) throws IOException {
		switch (path) {
		case "/stub/ping":
			return ok(null);
		case "/stub/reset":
			reset();
			return ok(null);
		case "/stub/state":
			return state;
		case "/rest/app/login":
			return login(p.get("username"), p.get("password"));
		case "/appscan/version/android/manbingdoc":
			return ok(state.get("version"));
		case "/rest/app/doctor/patient/page":
			return patients(p);
		case "/rest/app/org/personal/doctor/info": {
			JsonObject d = find("doctors", "docAccoundId", p.get("docAccoundId"));
			if (d == null) {
				return fail("noRecord", "医生不存在");
			}
			JsonObject info = new JsonObject();
			info.add("username", d.get("username"));
			info.add("headImage", d.get("headImage"));
			return ok(info);
		}
		case "/rest/app/doc/smscode":
			return smscode(p.get("phone"));
		case "/rest/app/modifyPwd":
			return modifyPwd(p);
		case "/rest/suggestion/submit":
			return suggest(p);
		case "/rest/app/interact/notice":
			return page(list("notices", "receiverId", query(p, "receiverId")), p);
		case "/rest/app/interact/findNotice":
			return findNotice(p);
		case "/rest/app/interact/intervene":
			return intervenes(p);
		case "/rest/app/interact/findIntervene":
			return findIntervene(p.get("interveneId"));
		case "/rest/app/interact/replyIntervene":
			return reply(p.get("interveneId"), p.get("content"));
		case "/rest/data/record/request":
			return page(records(p.get("patientId"), p.get("dataCode")), p);
		case "/rest/data/record/request/advice":
			return advice(p.get("dataId"));
		default:
			return fail("notFound", "没有这个接口: " + path);
		}
	}

	static JsonObject ok(JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("result", true);
		o.addProperty("code", "success");
		o.addProperty("msg", "");
		o.add("data", data);
		return o;
	}

	static JsonObject fail(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("result", false);
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JsonObject find(String table, String key, String value) {
		for (JsonElement e : state.getAsJsonArray(table)) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static List<JsonObject> list(String table, String key, String value) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : state.getAsJsonArray(table)) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				l.add(e.getAsJsonObject());
			}
		}
		l.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
		return l;
	}

	static String query(Map<String, String> p, String key) {
		String q = p.get("query");
		return q == null || q.isEmpty() ? "" : str(JsonParser.parseString(q).getAsJsonObject(), key);
	}

	/** {content, count, pageNum} of the requested page. */
	static JsonObject page(List<JsonObject> all, Map<String, String> p) {
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
		int current = Math.max(1, Integer.parseInt(p.getOrDefault("currentPage", "1")));
		JsonArray content = new JsonArray();
		for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
			content.add(all.get(i));
		}
		JsonObject o = new JsonObject();
		o.add("content", content);
		o.addProperty("count", all.size());
		o.addProperty("pageNum", (all.size() + size - 1) / size);
		return ok(o);
	}

	static JsonObject login(String username, String password) {
		JsonObject d = find("doctors", "account", username);
		if (d == null) {
			d = find("doctors", "phone", username);
		}
		if (d == null) {
			return fail("noRecord", "账号不存在");
		}
		if (!str(d, "password").equals(password)) {
			return fail("wrongPassword", "密码错误");
		}
		JsonObject r = new JsonObject();
		for (String k : new String[] { "docAccoundId", "doctorId", "account" }) {
			r.add(k, d.get(k));
		}
		return ok(r);
	}

	static JsonObject publish(Map<String, String> p, byte[] file) {
		JsonObject v = state.getAsJsonObject("version");
		v.addProperty("version", p.get("version"));
		v.addProperty("forceUpdateValue", Boolean.parseBoolean(p.get("forceUpdateValue")));
		apk = file;
		return ok(v);
	}

	static JsonObject patients(Map<String, String> p) {
		String doctor = p.get("docAccoundId"), scope = query(p, "scope"), no = query(p, "no"), name = query(p, "username");
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : state.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			boolean his = str(m, "doctor").equals(doctor), dead = m.get("isDead").getAsBoolean();
			boolean inScope = scope.equals("service") ? his && !dead
					: scope.equals("other") ? !his && !dead
					: scope.equals("death") ? his && dead : his;
			if (inScope && str(m, "no").contains(no) && str(m, "username").contains(name)) {
				l.add(m);
			}
		}
		return page(l, p);
	}

	static JsonObject smscode(String phone) {
		if (find("doctors", "phone", phone) == null) {
			return fail("noRecord", "手机号未注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		state.getAsJsonObject("sms").addProperty(phone, code);
		log("SMS " + phone + " " + code);
		return ok(null);
	}

	static JsonObject modifyPwd(Map<String, String> p) {
		String newPassword = p.getOrDefault("newPassword", "");
		JsonObject d;
		if (p.containsKey("docAccoundId")) {
			d = find("doctors", "docAccoundId", p.get("docAccoundId"));
			if (d != null && !str(d, "password").equals(p.get("oldPassword"))) {
				return fail("wrongPassword", "原密码错误");
			}
		} else {
			d = find("doctors", "phone", p.get("phone"));
			JsonObject sms = state.getAsJsonObject("sms");
			if (d != null && !str(sms, p.get("phone")).equals(p.get("smscode"))) {
				return fail("wrongCode", "验证码错误");
			}
			sms.remove(p.get("phone"));
		}
		if (d == null) {
			return fail("noRecord", "账号不存在");
		}
		if (newPassword.isEmpty()) {
			return fail("empty", "新密码不能为空");
		}
		d.addProperty("password", newPassword);
		return ok(null);
	}

	static JsonObject suggest(Map<String, String> p) {
		if (p.getOrDefault("content", "").isEmpty()) {
			return fail("empty", "意见不能为空");
		}
		JsonObject s = new JsonObject();
		s.addProperty("doctorId", p.get("orgDoctor.id"));
		s.addProperty("isAnonymous", Boolean.parseBoolean(p.get("isAnonymous")));
		s.addProperty("content", p.get("content"));
		s.addProperty("createTime", now());
		state.getAsJsonArray("suggestions").add(s);
		return ok(null);
	}

	static JsonObject findNotice(Map<String, String> p) {
		JsonObject n = find("notices", "messagesId", p.get("messagesId"));
		if (n == null) {
			return fail("noRecord", "通知不存在");
		}
		n.addProperty("isRead", true);
		int unread = 0;
		for (JsonObject o : list("notices", "receiverId", p.get("receiverId"))) {
			unread += o.get("isRead").getAsBoolean() ? 0 : 1;
		}
		JsonObject d = new JsonObject();
		for (String k : new String[] { "createTime", "senderName", "content" }) {
			d.add(k, n.get(k));
		}
		d.addProperty("count", unread);
		return ok(d);
	}

	static JsonObject intervenes(Map<String, String> p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject i : list("interventions", "receiverId", query(p, "receiverId"))) {
			JsonObject o = i.deepCopy();
			o.remove("thread");
			o.addProperty("noReplyCount", i.getAsJsonArray("thread").size());
			l.add(o);
		}
		return page(l, p);
	}

	/** The intervention itself, then its thread. */
	static JsonObject findIntervene(String id) {
		JsonObject i = find("interventions", "id", id);
		if (i == null) {
			return fail("noRecord", "干预不存在");
		}
		i.addProperty("isRead", true);
		JsonArray thread = new JsonArray();
		JsonObject topic = new JsonObject();
		for (String k : new String[] { "id", "createTime", "content", "doctorUsername" }) {
			topic.add(k, i.get(k));
		}
		topic.addProperty("sponsorType", "doctor");
		thread.add(topic);
		thread.addAll(i.getAsJsonArray("thread"));
		return ok(thread);
	}

	static JsonObject reply(String id, String content) {
		JsonObject i = find("interventions", "id", id);
		if (i == null || content == null || content.trim().isEmpty()) {
			return fail("empty", i == null ? "干预不存在" : "回复不能为空");
		}
		JsonObject r = new JsonObject();
		r.addProperty("createTime", now());
		r.addProperty("content", content);
		r.addProperty("sponsorType", "doctor");
		r.add("doctorUsername", i.get("doctorUsername"));
		i.getAsJsonArray("thread").add(r);
		return ok(r);
	}

	static List<JsonObject> records(String patientId, String dataCode) {
		List<JsonObject> l = list("records", "patientId", patientId);
		l.removeIf(((Predicate<JsonObject>) r -> str(r, "dataCode").equals(dataCode)).negate());
		return l;
	}

	static JsonObject collect(JsonObject submit) {
		String patientId = str(submit, "patientId"), code = str(submit, "dataCode");
		JsonObject rule = seed.getAsJsonObject("rules").getAsJsonObject(code);
		if (find("members", "id", patientId) == null) {
			return fail("noRecord", "会员不存在");
		}
		if (rule == null) {
			return fail("unknownCode", "未知的数据类型");
		}
		JsonObject r = submit.getAsJsonObject("dataRecord");
		for (String field : rule.getAsJsonObject("fields").keySet()) {
			if (r == null || str(r, field).isEmpty()) {
				return fail("noValue", "缺少测量值");
			}
		}
		r.addProperty("patientId", patientId);
		r.addProperty("dataCode", code);
		if (str(r, "createTime").isEmpty()) {
			r.addProperty("createTime", now());
		}
		return ok(store(r));
	}

	/**
	 * Gives the record an id and judges it: by the doctor's range for that member and sign where the data file has
	 * one, else by the standard range of each of the sign's values.
	 */
	static JsonObject store(JsonObject r) {
		r.addProperty("id", "r" + nextId++);
		String code = str(r, "dataCode");
		JsonObject rule = seed.getAsJsonObject("rules").getAsJsonObject(code);
		JsonObject ranges = seed.getAsJsonObject("ranges").getAsJsonObject(str(r, "patientId"));
		if (rule != null && !r.has("judge")) {
			JsonObject fields = rule.getAsJsonObject("fields");
			String first = fields.keySet().iterator().next();
			if (ranges != null && ranges.has(code)) {
				String[] range = ranges.get(code).getAsString().split(",");
				double v = r.get(first).getAsDouble();
				boolean safe = v >= Double.parseDouble(range[0]) && v <= Double.parseDouble(range[1]);
				r.addProperty("judge", "doctor");
				r.addProperty("safeResult", safe ? "正常" : "异常");
				r.addProperty("standard", ranges.get(code).getAsString());
			} else {
				String result = "正常";
				double worst = 0;
				for (String f : fields.keySet()) {
					JsonArray b = fields.getAsJsonArray(f);
					double v = r.get(f).getAsDouble(), min = b.get(0).getAsDouble(), max = b.get(1).getAsDouble();
					double off = v > max ? (v - max) / max : v < min ? (min - v) / min : 0;
					if (off > worst) {
						worst = off;
						result = v > max ? "偏高" : "偏低";
					}
					r.addProperty("min" + Character.toUpperCase(f.charAt(0)) + f.substring(1), b.get(0).getAsString());
				}
				JsonArray b = fields.getAsJsonArray(first);
				r.addProperty("judge", "auto");
				r.addProperty("result", rule.get("name").getAsString() + result);
				r.addProperty("level", worst == 0 ? "low" : worst <= 0.1 ? "middle" : "high");
				r.addProperty("standard", b.get(0).getAsString() + "," + b.get(1).getAsString());
			}
		}
		state.getAsJsonArray("records").add(r);
		return r;
	}

	static JsonObject advice(String dataId) {
		JsonObject r = find("records", "id", dataId);
		if (r == null) {
			return fail("noRecord", "记录不存在");
		}
		JsonElement items = seed.getAsJsonObject("advice").get(str(r, r.has("result") ? "result" : "safeResult"));
		return ok(items == null ? new JsonArray() : items);
	}
}
