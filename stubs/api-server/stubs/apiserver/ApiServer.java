/*
 * Stand-in for the app's HTTP API server, written for this project (the real server can't be had).
 * Serves every path of cn/beldarix/baseframe/base/API.kt and homeapp/hzy/app/module/chat/API.kt under /fxj/
 * (form-encoded POSTs, header token_fxj, replies {"status","msg","data"}), keeping its state in memory for its
 * lifetime; the admin-kept read-only data comes from data.json beside this file. Anything outside /fxj/ is the
 * OSS object store stand-in (an IP endpoint, as the OSS SDK sends to it: PUT <endpoint>//<key>, Host from its
 * ipWithHeader): PUT stores an upload under its key, GET /<key> serves it back.
 * SMS codes are written to the log; payments stay unpaid until a test calls markPaid(orderNo); version.json names
 * the app's own version until a test calls publishVersion.
 * Start: main [port] (default 9094, 127.0.0.1); tests: ApiServer.start(0) ... stop().
 */
package stubs.apiserver;

import com.google.gson.*;
import com.google.gson.internal.LazilyParsedNumber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ApiServer {
    interface H { Object run(Req r); }

    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    class Req {
        final Map<String, String> f;
        final JsonObject me;
        Req(Map<String, String> f, JsonObject me) { this.f = f; this.me = me; }
        String s(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return (int) Double.parseDouble(s(k)); } catch (Exception e) { return def; } }
        int meId() { return me == null ? 0 : id(me); }
        JsonObject user() { if (me == null) throw new Fail(401, "请先登录"); return me; }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NUM = Pattern.compile("-?(0|[1-9]\\d{0,17})(\\.\\d+)?");
    private static final SecureRandom RND = new SecureRandom();

    private final HttpServer http;
    public final String baseUrl, ossEndpoint;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> thirdIds = new HashSet<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Map<String, H> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String> names = new HashMap<>();
    private int seq = 0;

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 9094);
        log("API server stand-in on " + s.baseUrl + " (OSS endpoint " + s.ossEndpoint + ")");
    }

    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void stop() { http.stop(0); }

    public ApiServer(int port) throws IOException {
        data = loadData();
        indexNames(data.getAsJsonArray("categories"));
        indexNames(data.getAsJsonArray("areas"));
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        ossEndpoint = "http://127.0.0.1:" + http.getAddress().getPort();
        baseUrl = ossEndpoint + "/fxj/";
    }

    static void log(String s) { System.out.println("[api-server] " + s); }

    private static JsonObject loadData() throws IOException {
        Path p = Paths.get("stubs/api-server/stubs/apiserver/data.json");
        if (Files.exists(p)) return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new FileNotFoundException("data.json");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void indexNames(JsonArray a) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            names.put(o.get("id").getAsString(), o.get("name").getAsString());
            if (o.has("items")) indexNames(o.getAsJsonArray("items"));
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (!path.startsWith("/fxj/")) { oss(ex, body); return; }
            Map<String, String> f = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), f);
            if (!ex.getRequestMethod().equals("GET")) parseForm(new String(body, StandardCharsets.UTF_8), f);
            String route = path.substring(5);
            JsonObject reply = new JsonObject();
            synchronized (this) {
                H h = routes.get(route);
                try {
                    if (h == null) throw new Fail(404, "no such path: " + route);
                    JsonObject me = null;
                    Integer uid = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token_fxj")));
                    if (uid != null) me = find("user", uid);
                    if (me == null && !open.contains(route)) throw new Fail(401, "登录失效，请重新登录");
                    Object out = h.run(new Req(f, me));
                    if (route.startsWith("static/")) { send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8)); return; }
                    reply.addProperty("status", 200);
                    reply.addProperty("msg", "操作成功");
                    reply.add("data", out == null ? JsonNull.INSTANCE : GSON.toJsonTree(out));
                } catch (Fail e) {
                    reply.addProperty("status", e.status);
                    reply.addProperty("msg", e.getMessage());
                }
            }
            log(ex.getRequestMethod() + " " + route + " " + f.keySet() + " -> " + reply.get("status"));
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void oss(HttpExchange ex, byte[] body) throws IOException {
        // the key from the request target as sent: URI reads the SDK's "//<key>" as an authority
        String path = URI.create(ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceFirst("^/+", "/")).getPath();
        String m = ex.getRequestMethod();
        // Only PUT writes. Every other method, DELETE and POST included, is answered as a read of
        // the key, whereas OSS deletes the object on DELETE.
        if (m.equals("PUT")) {
            synchronized (this) {
                objects.put(path, body);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                objectTypes.put(path, ct == null ? "application/octet-stream" : ct);
            }
            log("OSS PUT " + path + " (" + body.length + " bytes)");
            ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(RND.nextLong()));
            send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] b;
        String ct;
        synchronized (this) { b = objects.get(path); ct = objectTypes.get(path); }
        // A missing key gets a plain-text body here, whereas OSS answers 404 with an XML error
        // document whose code is NoSuchKey.
        if (b == null) { send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8)); return; }
        if (m.equals("HEAD")) { ex.getResponseHeaders().add("Content-Type", ct); ex.sendResponseHeaders(200, -1); ex.close(); return; }
        send(ex, 200, ct, b);
    }

    /** What a table holds (e.g. "feedback"), for a test to check what a job stored. */
    public synchronized List<JsonObject> records(String table) { return new ArrayList<>(t(table)); }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- storage helpers

    private List<JsonObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    private static int id(JsonObject o) { return o.get("id").getAsInt(); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String k) { try { return Double.parseDouble(str(o, k)); } catch (Exception e) { return 0; } }

    private static JsonElement val(String v) { return NUM.matcher(v).matches() ? new JsonPrimitive(new LazilyParsedNumber(v)) : new JsonPrimitive(v); }

    /** Copies the sent fields into o: numbers as numbers, an empty value drops the field. */
    private static JsonObject put(JsonObject o, Map<String, String> f, String... skip) {
        List<String> sk = Arrays.asList(skip);
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (sk.contains(e.getKey())) continue;
            if (e.getValue().trim().isEmpty()) o.remove(e.getKey()); else o.add(e.getKey(), val(e.getValue().trim()));
        }
        return o;
    }

    private JsonObject add(String table, JsonObject o) {
        long now = System.currentTimeMillis();
        o.addProperty("id", ++seq);
        o.addProperty("createTime", now);
        o.addProperty("updateTime", now);
        t(table).add(o);
        return o;
    }

    private JsonObject find(String table, int id) {
        for (JsonObject o : t(table)) if (id(o) == id) return o;
        return null;
    }

    private JsonObject must(String table, int id) {
        JsonObject o = find(table, id);
        if (o == null) throw new Fail(1, "内容不存在或已删除");
        return o;
    }

    private JsonObject own(String table, int id, Req r) {
        JsonObject o = must(table, id);
        if (o.has("userId") && o.get("userId").getAsInt() != id(r.user())) throw new Fail(1, "无权操作");
        return o;
    }

    private JsonObject update(String table, Req r, String idKey) {
        JsonObject o = own(table, r.i(idKey, 0), r);
        put(o, r.f, idKey, "userId", "id");
        o.addProperty("updateTime", System.currentTimeMillis());
        return o;
    }

    private static List<Integer> ids(String s) {
        List<Integer> l = new ArrayList<>();
        for (String x : s.replaceAll("[\\[\\]\"]", "").split(",")) if (!x.trim().isEmpty()) l.add(Integer.parseInt(x.trim())); // "1,2" or ["1","2"]
        return l;
    }

    private void del(String table, Req r, String key) {
        for (int i : ids(r.s(key))) t(table).remove(own(table, i, r));
    }

    private List<JsonObject> sel(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = t(table).stream().filter(p).collect(Collectors.toList());
        l.sort((a, b) -> a.get("updateTime").getAsLong() != b.get("updateTime").getAsLong()
                ? Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()) : id(b) - id(a));
        return l;
    }

    /** BasePageInfoBean: the asked page of l (page from 1, limit). */
    private JsonObject page(List<?> l, Req r) {
        int page = Math.max(1, r.i("page", 1)), limit = Math.max(1, r.i("limit", 10));
        int from = Math.min(l.size(), (page - 1) * limit), to = Math.min(l.size(), from + limit);
        JsonObject p = new JsonObject();
        p.add("list", GSON.toJsonTree(l.subList(from, to)));
        p.addProperty("total", l.size());
        p.addProperty("pageNum", page);
        p.addProperty("pageSize", limit);
        p.addProperty("pages", (l.size() + limit - 1) / limit);
        p.addProperty("isLastPage", to >= l.size());
        p.addProperty("isFirstPage", page == 1);
        return p;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static boolean has(String v) { return !v.isEmpty() && !v.equals("-1"); }

    /** Sent values (unless empty or -1; "a,b" = any of) must equal the record's. */
    private static boolean eq(JsonObject o, Req r, String... keys) {
        for (String k : keys) {
            String v = r.s(k);
            if (has(v) && !Arrays.asList(v.split(",")).contains(str(o, k))) return false;
        }
        return true;
    }

    /** Values of 0 or less mean "any". */
    private static boolean pos(JsonObject o, Req r, String... keys) {
        for (String k : keys) if (r.i(k, 0) > 0 && r.i(k, 0) != (int) num(o, k)) return false;
        return true;
    }

    private static boolean range(JsonObject o, String k, String min, String max) {
        double v = num(o, k);
        try { if (has(min) && v < Double.parseDouble(min)) return false; } catch (NumberFormatException ignored) { }
        try { if (has(max) && v > Double.parseDouble(max)) return false; } catch (NumberFormatException ignored) { }
        return true;
    }

    private static boolean kw(JsonElement e, String q) {
        if (q.isEmpty()) return true;
        if (e.isJsonPrimitive()) return e.getAsString().contains(q);
        if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) if (kw(x, q)) return true; }
        if (e.isJsonObject()) { for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (kw(x.getValue(), q)) return true; }
        return false;
    }

    private static boolean inTime(JsonObject o, Req r) {
        long c = o.get("createTime").getAsLong();
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        try { if (!r.s("beginTime").isEmpty() && c < d.parse(r.s("beginTime")).getTime()) return false; } catch (Exception ignored) { }
        try { if (!r.s("endTime").isEmpty() && c >= d.parse(r.s("endTime")).getTime() + 86400000L) return false; } catch (Exception ignored) { }
        int days = r.i("publishTimeType", 0);
        return days <= 0 || c >= System.currentTimeMillis() - days * 86400000L;
    }

    // ---------------------------------------------------------------- views (the beans' shapes)

    private JsonObject person(JsonObject u, Req r) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.remove("thirdKeys");
        int uid = id(u), me = r.meId();
        p.addProperty("userId", uid);
        p.addProperty("caresNum", sel("care", c -> c.get("userId").getAsInt() == uid).size());
        p.addProperty("fansNum", sel("care", c -> c.get("hisId").getAsInt() == uid).size());
        p.addProperty("isCare", cares(me, uid) ? 1 : 0);
        p.addProperty("isFans", cares(uid, me) ? 1 : 0);
        p.addProperty("isSignIn", signedToday(u) ? 1 : 0);
        p.addProperty("isBandShop", u.has("companyId") ? 1 : 0);
        p.addProperty("couponPrice", sel("coupon", c -> c.get("userId").getAsInt() == uid && num(c, "status") == 0)
                .stream().mapToDouble(c -> num(c, "couponPrice")).sum());
        if (u.has("companyId")) {
            JsonObject c = find("company", u.get("companyId").getAsInt());
            if (c != null) { p.addProperty("company", str(c, "name")); p.addProperty("shopName", str(c, "name")); }
        }
        return p;
    }

    private boolean cares(int a, int b) {
        for (JsonObject c : t("care")) if (c.get("userId").getAsInt() == a && c.get("hisId").getAsInt() == b) return true;
        return false;
    }

    private JsonObject userInfo(int uid, Req r) {
        JsonObject u = find("user", uid);
        return u == null ? null : person(u, r);
    }

    private static final String[][] NAMED = {{"areaId", "areaName"}, {"estateType", "estateTypeName"},
            {"apartmentLayoutId", "apartmentLayoutName"}, {"movieTypeId", "movieTypeName"}, {"ageTypeId", "ageTypeName"},
            {"categoryId", "categoryName"}, {"tradeId", "tradeName"}};

    /** A stored record as the app reads it: ids get their names, the author its userInfo. */
    private JsonObject view(JsonObject o, Req r) {
        JsonObject v = o.deepCopy();
        for (String[] n : NAMED) if (v.has(n[0]) && names.containsKey(str(v, n[0]))) v.addProperty(n[1], names.get(str(v, n[0])));
        if (v.has("tagIds")) {
            JsonArray tags = new JsonArray();
            for (String x : str(v, "tagIds").split(",")) if (names.containsKey(x.trim())) tags.add(obj("id", x.trim(), "name", names.get(x.trim())));
            v.add("tagNameList", tags);
        }
        if (v.has("userId")) {
            JsonObject u = userInfo(v.get("userId").getAsInt(), r);
            if (u != null) {
                v.add("userInfo", u);
                v.addProperty("userHeadIcon", str(u, "headIcon"));
                v.addProperty("userNickname", str(u, "nickname"));
                v.addProperty("userIsBandShop", u.get("isBandShop").getAsInt());
                v.addProperty("userIsAuthentication", (int) num(u, "isAuthentication"));
            }
        }
        return v;
    }

    /** objectType of collects and shares: leaseSell type 0/1 -> 0/1, leasePurchase type 0/1 -> 2/3. */
    private static String table(int objectType) { return objectType < 2 ? "leaseSell" : "leasePurchase"; }

    private static int kind(String table, JsonObject o) { return (int) num(o, "type") + (table.equals("leaseSell") ? 0 : 2); }

    private JsonObject listing(String table, JsonObject o, Req r) {
        JsonObject v = view(o, r);
        int me = r.meId(), oid = id(o), k = kind(table, o);
        v.addProperty("isCollect", t("collect").stream().anyMatch(c -> num(c, "userId") == me && num(c, "objectId") == oid
                && num(c, "objectType") == k) ? 1 : 0);
        if (me != num(o, "userId")) { v.remove("remark"); v.add("remarkList", new JsonArray()); }
        return v;
    }

    private JsonObject shareView(JsonObject s, Req r) {
        String table = table(s.get("type").getAsInt());
        JsonObject o = find(table, s.get("entityId").getAsInt());
        if (o == null) return null;
        JsonObject v = listing(table, o, r);
        v.addProperty("id", id(s));
        v.addProperty("entityId", id(o));
        v.addProperty("shareUserId", s.get("userId").getAsInt());
        v.addProperty("isUserShare", 1);
        v.addProperty("isShare", s.get("isShare").getAsInt());
        v.addProperty("isSecondaryShare", s.get("isSecondaryShare").getAsInt());
        v.addProperty("shareCreateTime", s.get("createTime").getAsLong());
        return v;
    }

    private JsonObject info(JsonObject o, Req r) {
        JsonObject v = view(o, r);
        int oid = id(o), me = r.meId();
        v.addProperty("praiseNum", sel("praise", p -> num(p, "objectId") == oid).size());
        v.addProperty("isPraise", sel("praise", p -> num(p, "objectId") == oid && num(p, "userId") == me).isEmpty() ? 0 : 1);
        v.addProperty("commentNum", sel("comment", c -> num(c, "informationId") == oid).size());
        v.addProperty("viewNum", (int) num(o, "viewNum"));
        if (v.has("userInfo")) v.addProperty("isCare", v.getAsJsonObject("userInfo").get("isCare").getAsInt());
        return v;
    }

    private JsonObject comment(JsonObject c, Req r) {
        JsonObject v = info(c, r);
        if (c.has("replyUserId")) v.add("replyUserInfo", userInfo(c.get("replyUserId").getAsInt(), r));
        if (c.has("atTargetIds")) v.add("atInfo", GSON.toJsonTree(ids(str(c, "atTargetIds")).stream()
                .map(i -> userInfo(i, r)).filter(Objects::nonNull).collect(Collectors.toList())));
        if (!c.has("commentId")) {
            List<JsonObject> replies = replies(id(c));
            v.addProperty("commentNum", replies.size());
            v.add("commentList", GSON.toJsonTree(replies.stream().limit(3).map(x -> comment(x, r)).collect(Collectors.toList())));
            v.addProperty("isHasMore", replies.size() > 3 ? 1 : 0);
        }
        return v;
    }

    private List<JsonObject> replies(int commentId) {
        List<JsonObject> l = sel("comment", x -> num(x, "commentId") == commentId);
        Collections.reverse(l);
        return l;
    }

    // ---------------------------------------------------------------- users, codes, points

    private JsonObject byAccount(String account) {
        for (JsonObject u : t("user")) if (str(u, "phone").equals(account) || str(u, "account").equals(account)) return u;
        return null;
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(1, "验证码错误");
        codes.remove(phone);
    }

    private JsonObject login(JsonObject u) {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder tok = new StringBuilder();
        for (byte x : b) tok.append(String.format("%02x", x));
        tokens.put(tok.toString(), id(u));
        return obj("token", tok.toString(), "userId", id(u), "phone", str(u, "phone"), "nickname", str(u, "nickname"),
                "headIcon", str(u, "headIcon"), "isAdmin", (int) num(u, "isAdmin"), "isBindPhone", u.has("phone") ? 1 : 0);
    }

    private JsonObject newUser(String phone, String password) {
        if (!phone.isEmpty() && byAccount(phone) != null) throw new Fail(1, "该手机号已注册");
        JsonObject u = obj("nickname", "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : String.valueOf(seq + 1)),
                "sex", 0, "integral", 0, "vipStatus", 0, "isAdmin", 0, "isAuthentication", 0);
        if (!phone.isEmpty()) { u.addProperty("phone", phone); u.addProperty("account", phone); }
        if (!password.isEmpty()) u.addProperty("password", password);
        add("user", u);
        JsonObject c = data.getAsJsonObject("newUserCoupon").deepCopy();
        c.addProperty("userId", id(u));
        c.addProperty("status", 0);
        add("coupon", c);
        return u;
    }

    private static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

    private boolean signedToday(JsonObject u) { return str(u, "lastSignIn").equals(day(System.currentTimeMillis())); }

    private int seriesDay(JsonObject u) {
        String yesterday = day(System.currentTimeMillis() - 86400000L);
        return signedToday(u) || str(u, "lastSignIn").equals(yesterday) ? (int) num(u, "seriesDay") : 0;
    }

    private double signPoints(int n) {
        JsonObject s = data.getAsJsonObject("signIn");
        return Math.min(s.get("base").getAsDouble() + (n - 1) * s.get("step").getAsDouble(), s.get("max").getAsDouble());
    }

    private void bill(JsonObject u, double integral, double money, String description) {
        add("bill", obj("userId", id(u), "integral", integral, "money", money, "description", description));
        u.addProperty("integral", num(u, "integral") + integral);
    }

    private void notice(int userId, int type, String content) {
        add("notice", obj("userId", userId, "type", type, "content", content, "status", 0));
    }

    // ---------------------------------------------------------------- payment (billing stand-in)

    private String order(Req r, String kind, double amount, JsonObject what) {
        String no = "FXJ" + System.currentTimeMillis() + (seq + 1);
        add("order", obj("orderNo", no, "userId", id(r.user()), "kind", kind, "amount", amount, "pay", r.i("pay", 0), "status", 0, "what", what));
        log("order " + no + " " + kind + " " + amount + " unpaid");
        if (r.i("pay", 0) == 1) return GSON.toJson(obj("appid", "stand-in", "partnerid", "stand-in", "prepayid", no, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(RND.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", md5(no.getBytes(StandardCharsets.UTF_8))));
        return "out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + kind;
    }

    /** An administrator publishing a newer app version on static/version.json (a test's own call). */
    public synchronized void publishVersion(String version, int versionCode, String description) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("softType", versionCode); // the app compares softType with its versionCode
        v.addProperty("versionCode", versionCode);
        v.addProperty("description", description);
    }

    /** Marks an order paid and applies it; the only way an order gets paid (tests call it). */
    public synchronized boolean markPaid(String orderNo) {
        for (JsonObject o : t("order")) {
            if (!str(o, "orderNo").equals(orderNo) || num(o, "status") != 0) continue;
            o.addProperty("status", 1);
            JsonObject u = find("user", o.get("userId").getAsInt()), w = o.getAsJsonObject("what");
            switch (str(o, "kind")) {
                case "vip":
                    long until = Math.max(System.currentTimeMillis(), vipUntil(u)) + (long) num(w, "days") * 86400000L;
                    u.addProperty("vipStatus", 1);
                    u.addProperty("vipTime", day(until));
                    bill(u, 0, -num(o, "amount"), "开通会员");
                    break;
                case "integral":
                    bill(u, num(o, "amount") * data.get("integralPerYuan").getAsDouble(), -num(o, "amount"), "充值积分");
                    break;
                default:
                    JsonObject rec = find(str(w, "table"), w.get("id").getAsInt());
                    if (rec != null) rec.addProperty("payStatus", 1);
            }
            return true;
        }
        return false;
    }

    /** The orders made so far (newest last), so a test can find the order number it wants to pay. */
    public synchronized List<String> orders() {
        return t("order").stream().map(o -> str(o, "orderNo")).collect(Collectors.toList());
    }

    /** Stands in for the third-party sign-in service vouching for an id: type 1 QQ, 2 WeChat. */
    /** The last code sent by SMS to phone (what the log shows), for a test to type in. */
    public synchronized String sentCode(String phone) { return codes.get(phone); }

    public synchronized void addThirdPartyId(int type, String account) { thirdIds.add(type + ":" + account); }

    private long vipUntil(JsonObject u) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(str(u, "vipTime")).getTime(); } catch (Exception e) { return 0; }
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, H h) { routes.put(path, h); }

    private void pub(String path, H h) { routes.put(path, h); open.add(path); }

    private JsonArray admin(String key) { return data.getAsJsonArray(key); }

    private JsonArray tree(JsonArray a, Predicate<JsonObject> p, boolean withItems) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (p.test(o)) {
                JsonObject c = o.deepCopy();
                if (!withItems) c.remove("items");
                out.add(c);
            }
            if (o.has("items")) out.addAll(tree(o.getAsJsonArray("items"), p, withItems));
        }
        return out;
    }

    private void routes() {
        pub("static/version.json", r -> data.get("version"));
        pub("setting/error", r -> { log("app error report: " + r.s("content")); JsonObject o = put(new JsonObject(), r.f); add("error", o); return ""; });
        pub("user/send_code", r -> {
            if (!r.s("phone").matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
            String code = String.format("%06d", RND.nextInt(1000000));
            codes.put(r.s("phone"), code);
            log("SMS code for " + r.s("phone") + " (action " + r.s("action") + "): " + code);
            return "";
        });
        pub("user/register", r -> {
            checkCode(r.s("phone"), r.s("code"));
            if (r.s("password").isEmpty()) throw new Fail(1, "请输入密码");
            return login(newUser(r.s("phone"), r.s("password")));
        });
        pub("user/register_admin", r -> {
            checkCode(r.s("account"), r.s("code"));
            JsonObject u = newUser(r.s("account"), r.s("password"));
            JsonObject c = add("company", obj("name", r.s("companyName"), "userId", id(u)));
            u.addProperty("isAdmin", 1);
            u.addProperty("companyId", id(c));
            u.addProperty("name", r.s("name"));
            JsonObject a = put(new JsonObject(), r.f, "account", "password", "code");
            a.addProperty("userId", id(u));
            a.addProperty("type", 1);
            a.addProperty("status", 0);
            add("auth", a);
            return "";
        });
        pub("user/login", r -> {
            JsonObject u = byAccount(r.s("account"));
            if (r.i("entryType", 0) == 1) checkCode(r.s("account"), r.s("code"));
            if (u == null) throw new Fail(1, "账号未注册");
            if (r.i("entryType", 0) != 1 && !str(u, "password").equals(r.s("password"))) throw new Fail(1, "账号或密码错误");
            return login(u);
        });
        pub("user/login_by_third", r -> {
            String key = r.s("type") + ":" + r.s("account");
            boolean vouched = thirdIds.contains(key) || r.s("account").equals(System.getProperty("umeng.uid", "umeng-user-1")); // the sign-in stand-in's identity
            if (r.s("account").isEmpty() || !vouched) throw new Fail(1, "第三方登录失败");
            for (JsonObject u : t("user")) if (u.has("thirdKeys") && u.getAsJsonArray("thirdKeys").contains(new JsonPrimitive(key))) return login(u);
            JsonObject u = newUser("", "");
            u.addProperty("nickname", r.s("nickname").isEmpty() ? str(u, "nickname") : r.s("nickname"));
            if (!r.s("headIcon").isEmpty()) u.addProperty("headIcon", r.s("headIcon"));
            JsonArray keys = new JsonArray();
            keys.add(key);
            u.add("thirdKeys", keys);
            return login(u);
        });
        on("user/update_band_phone", r -> {
            checkCode(r.s("account"), r.s("code"));
            JsonObject me = r.user(), other = byAccount(r.s("account"));
            if (other != null && other != me) {
                if (me.has("thirdKeys")) { // a third-party sign-in joins the account that holds the phone
                    if (!other.has("thirdKeys")) other.add("thirdKeys", new JsonArray());
                    other.getAsJsonArray("thirdKeys").addAll(me.getAsJsonArray("thirdKeys"));
                    t("user").remove(me);
                    return login(other);
                }
                throw new Fail(1, "该手机号已被绑定");
            }
            me.addProperty("phone", r.s("account"));
            me.addProperty("account", r.s("account"));
            if (!r.s("password").isEmpty()) me.addProperty("password", r.s("password"));
            return login(me);
        });
        pub("user/update_password", r -> {
            JsonObject u = byAccount(r.s("account"));
            if (u == null) throw new Fail(1, "账号未注册");
            if (!r.s("code").isEmpty()) checkCode(r.s("account"), r.s("code"));
            else if (!str(u, "password").equals(r.s("password"))) throw new Fail(1, "原密码错误");
            if (r.s("newPassword").isEmpty()) throw new Fail(1, "请输入新密码");
            u.addProperty("password", r.s("newPassword"));
            tokens.values().removeIf(v -> v == id(u));
            return login(u);
        });
        pub("user/info", r -> {
            int uid = r.i("userId", 0) > 0 ? r.i("userId", 0) : r.meId();
            JsonObject u = find("user", uid);
            if (u == null) throw new Fail(1, "用户不存在");
            JsonObject cs = data.getAsJsonObject("customerService"), p = person(u, r);
            p.add("onlineConsult", obj("userId", cs.get("id"), "nickname", cs.get("name"), "mobileTwo", cs.get("phone")));
            return p;
        });
        on("user/update_info", r -> { put(r.user(), r.f, "id", "password", "phone", "account", "integral", "vipStatus", "vipTime", "isAdmin", "companyId"); return ""; });
        on("user/share", r -> { add("shareLog", obj("userId", r.meId())); return ""; });
        on("user/care", r -> {
            int me = id(r.user()), his = r.i("hisId", 0);
            must("user", his);
            if (his == me) throw new Fail(1, "不能关注自己");
            boolean was = t("care").removeIf(c -> num(c, "userId") == me && num(c, "hisId") == his);
            if (!was) {
                add("care", obj("userId", me, "hisId", his));
                notice(his, 1, str(r.me, "nickname") + " 关注了你");
            }
            return result(was ? 0 : 1, "");
        });
        on("user/care_list", r -> page(people(r, "care", true, false), r));
        on("user/fans_list", r -> page(people(r, "care", false, false), r));
        on("user/friend_list", r -> page(people(r, "care", true, true), r));
        on("user/shield", r -> {
            int me = id(r.user()), target = r.i("targetId", 0), type = r.i("type", 0);
            must("user", target);
            if (!t("shield").removeIf(s -> num(s, "userId") == me && num(s, "targetId") == target && num(s, "type") == type))
                add("shield", obj("userId", me, "targetId", target, "type", type));
            return "";
        });
        on("user/shield_list", r -> page(sel("shield", s -> num(s, "userId") == id(r.user())).stream()
                .map(s -> userInfo(s.get("targetId").getAsInt(), r)).filter(Objects::nonNull).collect(Collectors.toList()), r));
        on("user/search", r -> page(t("user").stream().filter(u -> !r.s("content").isEmpty()
                && (str(u, "nickname").contains(r.s("content")) || str(u, "phone").equals(r.s("content"))))
                .map(u -> person(u, r)).collect(Collectors.toList()), r));
        on("user/wallet_bill_list", r -> page(sel("bill", b -> num(b, "userId") == id(r.user())), r));
        on("user/couponPage", r -> page(sel("coupon", c -> num(c, "userId") == id(r.user())), r));
        on("user/integral_info", r -> {
            JsonObject u = r.user();
            return obj("integral", num(u, "integral"), "seriesDay", seriesDay(u), "isSignIn", signedToday(u) ? 1 : 0);
        });
        on("user/sign_in", r -> {
            JsonObject u = r.user();
            if (signedToday(u)) throw new Fail(1, "今天已签到");
            int n = seriesDay(u) + 1;
            u.addProperty("seriesDay", n);
            u.addProperty("lastSignIn", day(System.currentTimeMillis()));
            bill(u, signPoints(n), 0, "每日签到");
            return obj("integral", signPoints(n), "tomorrowIntegral", signPoints(n + 1), "signInNum", n);
        });
        on("user/leavingMsg_add", r -> { JsonObject o = put(new JsonObject(), r.f); o.addProperty("userId", r.meId()); add("leavingMsg", o); return ""; });
        on("user/leavingMsg_batch_del", r -> { del("leavingMsg", r, "leavingMsgIds"); return ""; });
        pub("user/listByShopAdminUser", r -> {
            JsonObject u = find("user", r.i("userId", 0));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t("company"))
                l.add(obj("id", String.valueOf(id(c)), "name", str(c, "name"), "isAlreadyJoin", u != null && num(u, "companyId") == id(c) ? 1 : 0));
            return l;
        });

        // certification, real name, settle-in
        on("user/authentication_save", r -> rec("auth", r));
        on("user/authentication_update", r -> { update("auth", r, "id").addProperty("status", 0); return ""; });
        on("user/authentication_info", r -> mine("auth", r));
        on("user/authentication_status", r -> {
            return obj("agentStatus", status("auth", r, 0), "adminStatus", status("auth", r, 1));
        });
        on("user/authenticationSave", r -> rec("personAuth", r));
        on("user/authenticationUpdate", r -> { update("personAuth", r, "id").addProperty("status", 0); return ""; });
        on("user/authenticationInfo", r -> mine("personAuth", r));
        on("user/realNameUserSave", r -> {
            checkCode(r.s("realPhone"), r.s("code"));
            r.f.put("type", r.s("realType"));
            r.f.remove("code");
            return rec("realName", r);
        });
        on("user/realNameUserUpdate", r -> {
            checkCode(r.s("realPhone"), r.s("code"));
            r.f.remove("code");
            update("realName", r, "id").addProperty("status", 0);
            return "";
        });
        on("user/realNameUserInfo", r -> mine("realName", r));
        on("user/realNameUserStatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("singleStatus", status("realName", r, 0));
            o.addProperty("companyStatus", Math.max(status("realName", r, 1), status("personAuth", r, 2)));
            String[][] s = {{"directStatus", "46"}, {"scriptStatus", "47"}, {"performerStatus", "48"}, {"behindStatus", "49"}, {"leaseStatus", "50"}};
            for (String[] x : s) o.addProperty(x[0], status("settledIn", r, Integer.parseInt(x[1])));
            return o;
        });
        on("user/settledInSave", r -> rec("settledIn", r));
        on("user/settledInUpdate", r -> { update("settledIn", r, "id").addProperty("status", 0); return ""; });
        on("user/settledInInfo", r -> mine("settledIn", r));
        pub("user/settledInList", r -> page(sel("settledIn", o -> eq(o, r, "type")).stream().map(o -> view(o, r)).collect(Collectors.toList()), r));

        // admin-kept data
        pub("platform/bannerList", r -> tree(admin("banners"), o -> eq(o, r, "type"), true));
        pub("category/list", r -> tree(admin("categories"), o -> eq(o, r, "type") && (r.s("parentId").isEmpty() || eq(o, r, "parentId")), false));
        pub("category/category_all", r -> tree(admin("categories"), o -> eq(o, r, "type") && num(o, "parentId") == 0, true));
        pub("platform/area_all", r -> tree(admin("areas"), o -> eq(o, r, "level"), true));
        pub("platform/areaList", r -> tree(admin("areas"), o -> eq(o, r, "level"), false));
        pub("platform/top_search", r -> admin("topSearch"));
        pub("platform/getProtocol", r -> {
            JsonArray a = tree(admin("protocols"), o -> num(o, "type") == r.i("type", 0), true);
            if (a.size() == 0) throw new Fail(1, "暂无");
            return a.get(0);
        });
        pub("platform/getVipList", r -> admin("vipList"));
        pub("platform/getCustomerService", r -> data.get("customerService"));
        on("platform/reportAdd", r -> rec("report", r));
        on("platform/feedback", r -> rec("feedback", r));

        // notices
        on("notice/page", r -> {
            int me = id(r.user()), type = r.i("type", 0);
            List<JsonObject> l = notices(me).stream().filter(n -> num(n, "type") == type).collect(Collectors.toList());
            JsonObject p = page(l, r);
            for (JsonElement e : p.getAsJsonArray("list")) { // shown once -> read
                JsonObject n = find("notice", id(e.getAsJsonObject()));
                if (n != null) n.addProperty("status", 1);
                else add("noticeRead", obj("userId", me, "noticeId", id(e.getAsJsonObject())));
            }
            return p;
        });
        on("notice/simpleMsg", r -> {
            Map<Integer, JsonObject> last = new TreeMap<>();
            for (JsonObject n : notices(id(r.user()))) {
                int type = (int) num(n, "type");
                JsonObject s = last.get(type);
                if (s == null) { s = n.deepCopy(); s.addProperty("num", 0); last.put(type, s); }
                if (num(n, "status") == 0) s.addProperty("num", (int) num(s, "num") + 1);
            }
            return new ArrayList<>(last.values());
        });
        on("notice/batch_delete", r -> {
            for (int i : ids(r.s("noticeIds"))) {
                JsonObject n = find("notice", i);
                if (n != null) own("notice", i, r);
                if (n != null) t("notice").remove(n);
                else add("noticeHidden", obj("userId", r.meId(), "noticeId", i));
            }
            return "";
        });
        on("notice/list_user", r -> ids(r.s("ids")).stream().map(i -> userInfo(i, r)).filter(Objects::nonNull).collect(Collectors.toList()));

        // articles
        on("information/add", r -> { JsonObject o = put(new JsonObject(), r.f); o.addProperty("userId", r.meId()); add("information", o); return ""; });
        on("information/del", r -> { del("information", r, "informationId"); return ""; });
        pub("information/info", r -> { // each opened detail counts a view
            JsonObject o = must("information", r.i("informationId", 0));
            o.addProperty("viewNum", (int) num(o, "viewNum") + 1);
            return info(o, r);
        });
        pub("information/list", r -> {
            int entry = r.i("entryType", 0), me = r.meId();
            return page(sel("information", o -> eq(o, r, "type") && pos(o, r, "userId") && kw(o, r.s("content"))
                    && (entry != 1 || cares(me, (int) num(o, "userId")))
                    && t("shield").stream().noneMatch(s -> num(s, "userId") == me && num(s, "targetId") == num(o, "userId")))
                    .stream().map(o -> info(o, r)).collect(Collectors.toList()), r);
        });
        on("information/praise", r -> {
            int me = id(r.user()), oid = r.i("objectId", 0);
            JsonObject target = must(r.i("objectType", 0) == 1 ? "comment" : "information", oid);
            boolean was = t("praise").removeIf(p -> num(p, "userId") == me && num(p, "objectId") == oid);
            if (!was) {
                JsonObject p = put(new JsonObject(), r.f);
                p.addProperty("userId", me);
                add("praise", p);
                notice((int) num(target, "userId"), 2, str(r.me, "nickname") + " 赞了你");
            }
            return result(was ? 0 : 1, String.valueOf(sel("praise", p -> num(p, "objectId") == oid).size()));
        });
        on("information/comment", r -> {
            JsonObject c = new JsonObject(), parent = r.i("replyId", 0) > 0 ? must("comment", r.i("replyId", 0)) : null;
            JsonObject art = must("information", parent != null ? (int) num(parent, "informationId") : r.i("objectId", 0));
            if (r.s("content").isEmpty()) throw new Fail(1, "请输入评论内容");
            c.addProperty("informationId", id(art));
            c.addProperty("userId", r.meId());
            c.addProperty("content", r.s("content"));
            if (!r.s("atTargetIds").isEmpty()) c.addProperty("atTargetIds", r.s("atTargetIds"));
            if (parent != null) {
                c.addProperty("commentId", parent.has("commentId") ? parent.get("commentId").getAsInt() : id(parent));
                c.addProperty("replyUserId", parent.get("userId").getAsInt());
            }
            add("comment", c);
            notice(parent != null ? (int) num(parent, "userId") : (int) num(art, "userId"), 3, str(r.me, "nickname") + " 评论了你：" + r.s("content"));
            return comment(c, r);
        });
        on("information/commentDel", r -> {
            int cid = r.i("commentId", 0);
            own("comment", cid, r);
            t("comment").removeIf(c -> id(c) == cid || num(c, "commentId") == cid);
            return "";
        });
        pub("information/commentPage", r -> page(sel("comment", c -> num(c, "informationId") == r.i("informationId", 0) && !c.has("commentId"))
                .stream().map(c -> comment(c, r)).collect(Collectors.toList()), r));
        pub("information/commentReply", r -> {
            JsonObject p = page(replies(r.i("commentId", 0)).stream().map(c -> comment(c, r)).collect(Collectors.toList()), r);
            p.addProperty("commentId", r.i("commentId", 0));
            return p;
        });
        pub("gallery/pageByDate", r -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject o : sel("information", o -> pos(o, r, "userId") && o.has("photo"))) {
                long at = o.get("createTime").getAsLong();
                JsonObject g = days.computeIfAbsent(day(at), k -> obj("id", id(o), "createTime", at, "goodsList", new JsonArray()));
                for (String url : str(o, "photo").split(","))
                    if (!url.trim().isEmpty()) g.getAsJsonArray("goodsList").add(obj("id", id(o), "url", url.trim(), "createTime", at));
            }
            return page(new ArrayList<>(days.values()), r);
        });

        // listings: leaseSell = sale (type 0) / rent (type 1); leasePurchase = want-to-buy (0) / want-to-rent (1)
        for (String tb : new String[]{"leaseSell", "leasePurchase"}) {
            String idKey = tb + "Id";
            on("leaseSell/" + tb + "_add", r -> {
                JsonObject o = put(new JsonObject(), r.f, "isPushShare");
                o.addProperty("userId", r.meId());
                o.addProperty("status", 0);
                o.addProperty("isDelete", 0);
                if (!o.has("isShare")) o.addProperty("isShare", r.i("isPushShare", 0));
                if (r.me.has("companyId")) { o.add("companyId", r.me.get("companyId")); o.add("shopId", r.me.get("companyId")); }
                o.add("remarkList", new JsonArray());
                add(tb, o);
                remark(o);
                if (num(o, "isShare") == 1) share(r, kind(tb, o), o);
                return "";
            });
            on("leaseSell/" + tb + "_update", r -> {
                JsonObject o = update(tb, r, "id");
                if (r.f.containsKey("remark")) remark(o);
                if (r.f.containsKey("isShare")) { // the owner's own entry in the share pool follows isShare
                    t("userShare").removeIf(s -> num(s, "entityId") == id(o) && num(s, "userId") == num(o, "userId") && num(s, "isSecondaryShare") == 0);
                    if (num(o, "isShare") == 1) share(r, kind(tb, o), o);
                }
                return "";
            });
            on("leaseSell/" + tb + "_del", r -> {
                for (int i : ids(r.s(idKey))) {
                    t(tb).remove(own(tb, i, r));
                    t("userShare").removeIf(s -> num(s, "entityId") == i && table((int) num(s, "type")).equals(tb));
                }
                return "";
            });
            on("leaseSell/" + tb + "_logic_del", r -> {
                for (int i : ids(r.s(idKey))) own(tb, i, r).addProperty("isDelete", 1);
                return "";
            });
            pub("leaseSell/" + tb + "_info", r -> {
                JsonObject o = must(tb, r.i(idKey, 0));
                if (r.i("userShareId", 0) > 0) { JsonObject s = find("userShare", r.i("userShareId", 0)); if (s != null) return shareView(s, r); }
                return listing(tb, o, r);
            });
            pub("leaseSell/" + tb + "_list", r -> {
                int me = r.meId();
                return page(sel(tb, o -> eq(o, r, "type") && num(o, "isDelete") == r.i("isDelete", 0) && (r.i("isShare", 0) != 1 || num(o, "isShare") == 1)
                        && pos(o, r, "userId", "givenTag", "companyId") && eq(o, r, "shopId") && inTime(o, r) && filters(o, r)
                        && (num(o, "isDelete") == 0 || num(o, "userId") == me))
                        .stream().map(o -> listing(tb, o, r)).filter(v -> kw(v, r.s("content"))).collect(Collectors.toList()), r);
            });
        }
        on("leaseSell/collect", r -> {
            int me = id(r.user()), oid = r.i("objectId", 0), type = r.i("objectType", 0);
            JsonObject o = must(table(type), oid);
            if (kind(table(type), o) != type) throw new Fail(1, "收藏类型不符");
            boolean was = t("collect").removeIf(c -> num(c, "userId") == me && num(c, "objectId") == oid && num(c, "objectType") == type);
            if (!was) { JsonObject c = put(new JsonObject(), r.f); c.addProperty("userId", me); add("collect", c); }
            return result(was ? 0 : 1, "");
        });
        on("leaseSell/collectPage", r -> {
            int type = r.i("objectType", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : sel("collect", c -> num(c, "userId") == id(r.user()) && num(c, "objectType") == type)) {
                JsonObject o = find(table(type), c.get("objectId").getAsInt());
                if (o == null || num(o, "isDelete") != 0) continue;
                JsonObject v = listing(table(type), o, r);
                v.addProperty("entityId", id(o));
                v.addProperty("collectUserShareId", (int) num(c, "userShareId"));
                if (kw(v, r.s("content"))) l.add(v);
            }
            return page(l, r);
        });
        on("userShare/add", r -> {
            int type = r.i("type", 0);
            for (int i : ids(r.s("entityIds"))) share(r, type, must(table(type), i));
            return "";
        });
        on("userShare/update", r -> {
            for (int i : ids(r.s("userShareIds"))) {
                JsonObject s = must("userShare", i);
                if (num(s, "userId") == id(r.user())) { s.addProperty("isShare", r.i("isShare", 0)); s.addProperty("updateTime", System.currentTimeMillis()); }
                else { JsonObject again = share(r, (int) num(s, "type"), must(table((int) num(s, "type")), (int) num(s, "entityId"))); again.addProperty("isSecondaryShare", 1); }
            }
            return "";
        });
        on("userShare/del", r -> { del("userShare", r, "userShareId"); return ""; });
        pub("userShare/list", r -> page(sel("userShare", s -> eq(s, r, "type") && pos(s, r, "userId") && (r.i("isShare", 0) != 1 || num(s, "isShare") == 1))
                .stream().map(s -> shareView(s, r)).filter(v -> v != null && num(v, "isDelete") == 0 && filters(v, r)
                        && (r.i("givenTag", 0) <= 0 || num(v, "givenTag") == r.i("givenTag", 0)) && kw(v, r.s("content")))
                .collect(Collectors.toList()), r));

        // recruitment, wiki, crew news
        on("recruit/add", r -> rec("recruit", r));
        on("recruit/update", r -> { update("recruit", r, "id"); return ""; });
        on("recruit/del", r -> { del("recruit", r, "recruitId"); return ""; });
        pub("recruit/list", r -> page(sel("recruit", o -> eq(o, r, "type")).stream().map(o -> view(o, r)).collect(Collectors.toList()), r));
        on("wiki/add", r -> rec("wiki", r));
        on("wiki/update", r -> { update("wiki", r, "id"); return ""; });
        pub("wiki/list", r -> page(sel("wiki", o -> pos(o, r, "userId")).stream().map(o -> wiki(o, r))
                .filter(v -> kw(v, r.s("content"))).collect(Collectors.toList()), r));
        on("groupNews/add", r -> rec("groupNews", r));
        on("groupNews/update", r -> { update("groupNews", r, "id"); return ""; });
        on("groupNews/del", r -> { del("groupNews", r, "groupNewsId"); return ""; });
        pub("groupNews/list", r -> page(sel("groupNews", o -> true).stream().map(o -> {
            JsonObject v = view(o, r);
            v.addProperty("name", str(o, "dramaName"));
            return v;
        }).collect(Collectors.toList()), r));

        // payment: every order starts unpaid
        on("payment/recharge_vip", r -> {
            JsonObject vip = null;
            for (JsonElement e : admin("vipList")) if (num(e.getAsJsonObject(), "id") == r.i("vipId", 0)) vip = e.getAsJsonObject();
            if (vip == null) throw new Fail(1, "会员套餐不存在");
            return order(r, "vip", num(vip, "price"), vip);
        });
        on("payment/recharge_integral", r -> {
            double money;
            try { money = Double.parseDouble(r.s("money")); } catch (NumberFormatException e) { money = 0; }
            if (money <= 0) throw new Fail(1, "请输入充值金额");
            return order(r, "integral", money, new JsonObject());
        });
        on("payment/user_authentication", r -> {
            checkCode(r.s("operatePhone"), r.s("code"));
            r.f.remove("code");
            r.f.put("type", "2");
            JsonObject a = put(new JsonObject(), r.f, "pay");
            a.addProperty("userId", r.meId());
            a.addProperty("status", 0);
            a.addProperty("payStatus", 0);
            add("personAuth", a);
            return order(r, "authentication", data.get("authenticationPrice").getAsDouble(), ref("personAuth", a));
        });
        on("payment/create_popularize", r -> {
            JsonObject p = put(new JsonObject(), r.f, "pay");
            p.addProperty("userId", r.meId());
            p.addProperty("payStatus", 0);
            add("popularize", p);
            long days = 1;
            try {
                SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                days = Math.max(1, (d.parse(r.s("endTimeStr")).getTime() - d.parse(r.s("startTimeStr")).getTime()) / 86400000L + 1);
            } catch (Exception ignored) { }
            return order(r, "popularize", days * data.get("popularizePricePerDay").getAsDouble(), ref("popularize", p));
        });
    }

    private static JsonObject ref(String table, JsonObject o) {
        return obj("table", table, "id", id(o));
    }

    private static JsonObject result(int result, String no) {
        return obj("result", result, "no", no);
    }

    /** A record owned by the caller, pending review (status 0). */
    private String rec(String table, Req r) {
        JsonObject o = put(new JsonObject(), r.f);
        o.addProperty("userId", id(r.user()));
        if (!table.equals("recruit") && !table.equals("wiki") && !table.equals("groupNews")) o.addProperty("status", 0);
        add(table, o);
        return "";
    }

    private JsonObject mine(String table, Req r) {
        List<JsonObject> l = sel(table, o -> num(o, "userId") == id(r.user()) && (r.s("type").isEmpty() || eq(o, r, "type")));
        return l.isEmpty() ? null : view(l.get(0), r);
    }

    /** -1 none, else the newest record's status (0 pending review). */
    private int status(String table, Req r, int type) {
        List<JsonObject> l = sel(table, o -> num(o, "userId") == id(r.user()) && num(o, "type") == type);
        return l.isEmpty() ? -1 : (int) num(l.get(0), "status");
    }

    private List<JsonObject> people(Req r, String table, boolean mine, boolean mutual) {
        int uid = r.i("userId", 0) > 0 ? r.i("userId", 0) : id(r.user());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : sel(table, c -> num(c, mine ? "userId" : "hisId") == uid)) {
            int other = c.get(mine ? "hisId" : "userId").getAsInt();
            if (mutual && !cares(other, uid)) continue;
            JsonObject p = userInfo(other, r);
            if (p != null && kw(p, r.s("content"))) l.add(p);
        }
        return l;
    }

    private List<JsonObject> notices(int me) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : admin("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            if (t("noticeRead").stream().anyMatch(h -> num(h, "userId") == me && num(h, "noticeId") == id(n))) n.addProperty("status", 1);
            if (t("noticeHidden").stream().noneMatch(h -> num(h, "userId") == me && num(h, "noticeId") == id(n))) l.add(n);
        }
        l.addAll(sel("notice", n -> num(n, "userId") == me));
        return l;
    }

    private void remark(JsonObject o) {
        if (!o.has("remark")) return;
        JsonArray l = o.getAsJsonArray("remarkList");
        l.add(obj("id", String.valueOf(l.size() + 1), "name", str(o, "remark"), "createTime", System.currentTimeMillis()));
    }

    private JsonObject share(Req r, int type, JsonObject o) {
        return add("userShare", obj("userId", id(r.user()), "entityId", id(o), "type", type, "isShare", 1, "isSecondaryShare", 0));
    }

    private boolean filters(JsonObject o, Req r) {
        return eq(o, r, "areaId", "estateType", "apartmentLayoutId", "ascription", "storeyLevel", "renovation", "direction", "leaseType", "payType")
                && range(o, "price", r.s("minPrice"), r.s("maxPrice"))
                && range(o, "floorUpMeasureArea", r.s("minMeasureArea"), r.s("maxMeasureArea"));
    }

    private JsonObject wiki(JsonObject o, Req r) {
        JsonObject v = view(o, r);
        for (String k : new String[]{"customizeContent", "customizeWorks"}) {
            JsonElement j;
            try { j = JsonParser.parseString(str(o, k)); } catch (JsonParseException e) { j = null; }
            v.add(k + "Json", j != null && j.isJsonArray() ? j : new JsonArray());
        }
        JsonArray g = new JsonArray();
        for (String url : str(o, "galleryUrl").split(",")) if (!url.trim().isEmpty()) { JsonObject p = new JsonObject(); p.addProperty("url", url.trim()); g.add(p); }
        v.add("galleryList", g);
        return v;
    }
}
