/*
 * Stand-in for the aiai backend and its Qiniu storage: one HTTP server on 127.0.0.1 that keeps
 * accounts, codes, follows, media, coins, orders, call counts, records and uploaded files in memory,
 * and reads its configuration (config, banners, gifts, recharge items, latest version) and the banner
 * and gift images, served under /files/ beside the uploads, from the data files in /backend/ on the
 * class path. Text messages and the payment provider's notice are
 * replaced by the in-process calls codeFor and confirmPayment.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {

    /** A stored account: the serialized fields are the app's UserModel, the transient ones stay here. */
    public static class User {
        public long userId;
        public String nick, face;
        public int sex;
        public long birth;
        public int height, weight;
        public String bust;
        public int waistline, hipline;
        public long ratePrice, aiCoin;
        public int auth, starLevel = 1;
        public String hxNick, hxPwd, imId, token, girlTypeStr;
        public boolean isMe;
        public List<String> mediaUrls = new ArrayList<String>();
        public transient String phone, pwd, qq, wechat, authPic;
        public transient long lastHeart, lastCall;
    }

    static class Media {
        long id;
        String mediaUrl;
        transient long userId;
    }

    static class Order {
        long userId, aiCoin;
        boolean paid;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Charset UTF8 = Charset.forName("UTF-8"), LATIN1 = Charset.forName("ISO-8859-1");
    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList("code/get", "code/check",
            "user/register", "user/login", "user/changePassword", "config/get", "storage/imageToken",
            "storage/videoToken"));
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final String ACCESS_KEY = "aiai-stub", WX_APP_ID = "wxaiai0000000000",
            WX_PARTNER = "1000000001";

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject config = data("config.json").getAsJsonObject(),
            version = data("version.json").getAsJsonObject();
    private final JsonArray banners = data("banners.json").getAsJsonArray(),
            gifts = data("gifts.json").getAsJsonArray(), recharge = data("recharge.json").getAsJsonArray();
    private final Map<Long, User> users = new LinkedHashMap<Long, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();
    private final List<Media> media = new ArrayList<Media>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final Map<String, Integer> ticks = new HashMap<String, Integer>();
    private final Map<String, String> upTokens = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Chat lines, call actions, reports, feedback, auth photos and media sends: the request params plus "path". */
    public final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    private long seq = 10000;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("aiai stand-in backend running on http://127.0.0.1:" + s.port() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last code sent to this phone (stands in for the text message), or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Stands in for the payment provider's notice: marks the order paid and credits its coins once. */
    public synchronized void confirmPayment(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        if (!o.paid) {
            o.paid = true;
            users.get(o.userId).aiCoin += o.aiCoin;
        }
    }

    /** Stores a phone account with a fresh token, as if registered and logged in, and returns it. */
    public synchronized User addUser(String phone, String pwd, String nick, int sex, int auth, long aiCoin,
                                     long ratePrice, int starLevel) {
        User u = new User();
        u.phone = phone;
        u.pwd = pwd;
        u.nick = nick;
        u.sex = sex;
        u.auth = auth;
        u.aiCoin = aiCoin;
        u.ratePrice = ratePrice;
        u.starLevel = starLevel;
        return store(u);
    }

    /** The account of this phone, or null. */
    public synchronized User user(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = read(ex.getRequestBody());
        if (path.isEmpty() && "POST".equals(ex.getRequestMethod())) {
            upload(ex, body);
            return;
        }
        if (path.startsWith("files/")) {
            byte[] f = files.get(path.substring(6));
            InputStream in = f == null ? StubServer.class.getResourceAsStream("/backend/" + path) : null;
            if (in != null) {
                f = read(in);
            }
            send(ex, f == null ? 404 : 200, URLConnection.guessContentTypeFromName(path), f == null ? new byte[0] : f);
            return;
        }
        Map<String, String> p = new HashMap<String, String>();
        parse(p, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(p, new String(body, UTF8));
        }
        int code = 0;
        String message = "success";
        JsonElement result = JsonNull.INSTANCE;
        try {
            result = gson.toJsonTree(call(path, p));
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
        } catch (RuntimeException e) {
            code = 1;
            message = "参数错误";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("result", result);
        System.out.println("[backend] /" + path + " " + p + " -> " + answer);
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF8));
    }

    private Object call(String path, Map<String, String> p) {
        User me = OPEN.contains(path) ? null : session(p);
        long now = System.currentTimeMillis();
        switch (path) {
            case "code/get": {
                String phone = p.get("phone");
                String sign = md5(("phone=" + phone + "&randStr=" + p.get("randStr") + "&time=" + p.get("time")
                        + "&ccode=" + p.get("ccode")).getBytes(UTF8)).toUpperCase();
                if (!sign.equals(p.get("sign"))) {
                    throw fail("签名错误");
                }
                boolean reg = "true".equals(p.get("reg"));
                if (reg && user(phone) != null) {
                    throw fail("该手机号已注册");
                }
                if (!reg && user(phone) == null) {
                    throw fail("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[backend] code for " + phone + ": " + code);
                return "ok";
            }
            case "code/check":
                checkCode(p);
                return true;
            case "user/register": {
                User u = new User();
                String phone = text(p, "phone", null), qq = text(p, "qq", null), wechat = text(p, "wechat", null);
                if (phone != null) {
                    if (user(phone) != null) {
                        throw fail("该手机号已注册");
                    }
                    checkCode(p);
                    codes.remove(phone);
                    u.phone = phone;
                    u.pwd = p.get("pwd");
                } else if (qq != null || wechat != null) {
                    for (User o : users.values()) {
                        if (qq != null && qq.equals(o.qq) || wechat != null && wechat.equals(o.wechat)) {
                            throw fail("该账号已注册");
                        }
                    }
                    u.qq = qq;
                    u.wechat = wechat;
                } else {
                    throw fail("参数错误");
                }
                u.face = text(p, "face", null);
                u.nick = text(p, "nick", null);
                u.sex = (int) num(p, "sex", 0);
                u.birth = num(p, "birth", 0);
                return store(u);
            }
            case "user/login": {
                User u = user(p.get("phone"));
                if (u == null) {
                    throw fail("用户不存在");
                }
                if (u.pwd == null || !u.pwd.equals(p.get("pwd"))) {
                    throw fail("密码错误");
                }
                u.token = newToken();
                return u;
            }
            case "user/autoLogin":
                return me;
            case "user/changePassword": {
                User u = user(p.get("phone"));
                if (u == null) {
                    throw fail("用户不存在");
                }
                checkCode(p);
                codes.remove(u.phone);
                u.pwd = p.get("newPwd");
                return "ok";
            }
            case "user/update":
                me.nick = text(p, "nick", me.nick);
                me.face = text(p, "face", me.face);
                me.birth = num(p, "birth", me.birth);
                me.height = (int) num(p, "height", me.height);
                me.weight = (int) num(p, "weight", me.weight);
                me.bust = text(p, "bust", me.bust);
                me.waistline = (int) num(p, "waistline", me.waistline);
                me.hipline = (int) num(p, "hipline", me.hipline);
                return me;
            case "user/updatePrice":
                me.ratePrice = Long.parseLong(p.get("ratePrice"));
                return me.ratePrice;
            case "user/authCheck":
                return me.nick != null && me.face != null && me.birth != 0 && me.height != 0 && me.weight != 0;
            case "user/authCommit":
                me.authPic = p.get("url");
                return record(path, p);
            case "user/info": {
                User t = target(p.get("tUserId"));
                Map<String, Object> ext = new LinkedHashMap<String, Object>();
                ext.put("follow", followed(me).contains(t.userId));
                ext.put("mediaUrl", latest(t));
                Map<String, Object> wrap = new LinkedHashMap<String, Object>();
                wrap.put("user", t == me ? me : view(t));
                wrap.put("ext", ext);
                return wrap;
            }
            case "user/follow": {
                User t = target(p.get("tUserId"));
                boolean follow = "true".equals(p.get("isFollow"));
                if (follow) {
                    followed(me).add(t.userId);
                } else {
                    followed(me).remove(t.userId);
                }
                return follow;
            }
            case "user/hotList": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (User u : users.values()) {
                    if (u.auth == 20) {
                        JsonObject h = view(u);
                        h.addProperty("hips", (u.bust == null ? "" : u.bust) + "-" + u.waistline + "-" + u.hipline);
                        h.addProperty("state", now - u.lastCall < 15000 ? 2 : now - u.lastHeart < 60000 ? 1 : 0);
                        h.addProperty("showPic", u.face);
                        h.addProperty("mediaUrl", latest(u));
                        list.add(h);
                    }
                }
                return list;
            }
            case "user/heart":
                me.lastHeart = now;
                return "ok";
            case "user/report":
                if (text(p, "content", null) == null) {
                    throw fail("请填写举报原因");
                }
                target(p.get("tUserId"));
                return record(path, p);
            case "config/get":
                return config;
            case "config/banner":
                return banners;
            case "gift/list":
                return gifts;
            case "gift/send": {
                JsonObject g = item(gifts, p.get("giftId"));
                if (g == null) {
                    throw fail("礼物不存在");
                }
                User t = target(p.get("tUserId"));
                long price = g.get("aiCoin").getAsLong();
                if (me.aiCoin < price) {
                    throw fail("金币不足");
                }
                me.aiCoin -= price;
                t.aiCoin += price;
                return me.aiCoin;
            }
            case "recharge/list":
                return recharge;
            case "recharge/order":
                return order(me, p, now);
            case "media/myList": {
                List<Media> list = new ArrayList<Media>();
                for (Media m : media) {
                    if (m.userId == me.userId) {
                        list.add(m);
                    }
                }
                return list;
            }
            case "media/uploadIntro": {
                Media m = new Media();
                m.id = ++seq;
                m.userId = me.userId;
                m.mediaUrl = p.get("mediaUrl");
                media.add(m);
                me.mediaUrls.add(m.mediaUrl);
                return "ok";
            }
            case "media/deleteIntro": {
                long mid = Long.parseLong(p.get("mid"));
                for (Iterator<Media> i = media.iterator(); i.hasNext(); ) {
                    Media m = i.next();
                    if (m.id == mid && m.userId == me.userId) {
                        i.remove();
                        me.mediaUrls.remove(m.mediaUrl);
                        return "ok";
                    }
                }
                throw fail("视频不存在");
            }
            case "media/send":
                return record(path, p);
            case "version/check":
                return Integer.parseInt(p.get("version")) >= version.get("version").getAsInt() ? "no update" : version;
            case "feedback":
                if (text(p, "content", null) == null) {
                    throw fail("内容不能为空");
                }
                return record(path, p);
            case "storage/imageToken":
            case "storage/videoToken": {
                String scope = path.endsWith("imageToken") ? "images" : "videos";
                byte[] policy = ("{\"scope\":\"" + scope + "\",\"deadline\":" + (now / 1000 + 3600) + "}").getBytes(UTF8);
                // The middle part is random text, unlike a Qiniu upload token, where it is the
                // URL-safe Base64 HMAC-SHA1 signature of the encoded policy made with the secret
                // key. Here a token is accepted only by lookup in upTokens, and the policy's
                // deadline is never checked, where Qiniu rejects an expired token.
                String token = ACCESS_KEY + ":" + b64(newToken().getBytes(UTF8)) + ":" + b64(policy);
                upTokens.put(token, scope);
                return token;
            }
            case "av/chat":
            case "av/action":
                return record(path, p);
            case "av/charging":
            case "av/point": {
                User consumed = target(p.get("consumedUserId")), serve = target(p.get("serveUserId"));
                String pair = consumed.userId + "-" + serve.userId;
                int count = ticks.containsKey(pair) ? ticks.get(pair) : 0;
                // n ticks cost n * ratePrice / 10 in all; the last one takes what is left
                long price = Math.min(consumed.aiCoin, (count + 1) * serve.ratePrice / 10 - count * serve.ratePrice / 10);
                if (path.equals("av/charging") && consumed.aiCoin > 0) {
                    consumed.aiCoin -= price;
                    serve.aiCoin += price;
                    ticks.put(pair, ++count);
                    consumed.lastCall = serve.lastCall = now;
                }
                return count;
            }
            default:
                throw fail("接口不存在");
        }
    }

    private Object order(User me, Map<String, String> p, long now) {
        int payType = Integer.parseInt(p.get("payType"));
        if (payType != 1 && payType != 2) {
            throw fail("不明支付方式");
        }
        JsonObject item = item(recharge, p.get("itemId"));
        if (item == null) {
            throw fail("充值项目不存在");
        }
        String no = "AI" + now + (++seq);
        Order o = new Order();
        o.userId = me.userId;
        o.aiCoin = item.get("aiCoin").getAsLong();
        orders.put(no, o);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        if (payType == 1) {
            Map<String, String> req = new LinkedHashMap<String, String>();
            // prepayId is this server's own order number, whereas WeChat Pay issues the prepay id
            // from its unified order call.
            req.put("appId", WX_APP_ID);
            req.put("partnerId", WX_PARTNER);
            req.put("prepayId", no);
            req.put("packageValue", "Sign=WXPay");
            req.put("nonceStr", newToken());
            req.put("timeStamp", "" + now / 1000);
            // The sign is the uppercased MD5 of the map's toString, e.g. "{appId=...,
            // partnerId=..., ...}". WeChat Pay instead signs the sorted key=value pairs joined by
            // & with the merchant key appended.
            req.put("sign", md5(req.toString().getBytes(UTF8)).toUpperCase());
            r.put("weprepay", req);
        } else {
            r.put("orderNo", no);
            // The order string holds only out_trade_no, subject and total_fee. An Alipay order
            // string also names the partner, seller and notify URL, and carries sign and
            // sign_type.
            r.put("orderInfo", "out_trade_no=\"" + no + "\"&subject=\"" + item.get("name").getAsString()
                    + "\"&total_fee=\"" + item.get("price").getAsString() + "\"");
        }
        return r;
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<String, String>();
        byte[] file = null;
        for (String part : new String(body, LATIN1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (m.find() && part.endsWith("\r\n")) {
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(LATIN1);
                if (m.group(1).equals("file")) {
                    file = value;
                } else {
                    fields.put(m.group(1), new String(value, UTF8));
                }
            }
        }
        String scope = upTokens.get(fields.get("token"));
        JsonObject answer = new JsonObject();
        if (scope == null || file == null) {
            answer.addProperty("error", scope == null ? "bad token" : "no file");
        } else {
            String key = fields.get("key");
            if (key == null || key.isEmpty()) {
                // Without a key, the stub builds img_N.jpg or video_N.mp4 from the shared seq
                // counter, whereas Qiniu by default names the stored file by its hash.
                key = scope.equals("images") ? "img_" + (++seq) + ".jpg" : "video_" + (++seq) + ".mp4";
            }
            files.put(key, file);
            answer.addProperty("key", key);
            // The hash is the hex MD5 of the file. Qiniu's upload answer instead carries its etag,
            // a URL-safe Base64 value built from SHA-1 digests of the file.
            answer.addProperty("hash", md5(file));
        }
        System.out.println("[backend] upload " + fields.keySet() + " -> " + answer);
        ex.getResponseHeaders().set("X-Reqid", newToken());
        send(ex, scope == null ? 401 : file == null ? 400 : 200, "application/json; charset=utf-8",
                answer.toString().getBytes(UTF8));
    }

    private User session(Map<String, String> p) {
        User u = null;
        try {
            u = users.get(Long.parseLong(p.get("userId")));
        } catch (NumberFormatException e) {
            // no such user
        }
        if (u == null || u.token == null || !u.token.equals(p.get("token"))) {
            throw new Fail(2, "登录已失效,请重新登录");
        }
        return u;
    }

    private User store(User u) {
        u.userId = ++seq;
        u.hxNick = "aiai" + u.userId;
        u.hxPwd = newToken().substring(0, 8);
        u.imId = "im" + u.userId;
        u.token = newToken();
        users.put(u.userId, u);
        return u;
    }

    private User target(String id) {
        User u = users.get(Long.parseLong(id));
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    /** Another user as the app may see it: everything but the session token. */
    private JsonObject view(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("token");
        return o;
    }

    private Set<Long> followed(User u) {
        if (!follows.containsKey(u.userId)) {
            follows.put(u.userId, new HashSet<Long>());
        }
        return follows.get(u.userId);
    }

    private String latest(User u) {
        return u.mediaUrls.isEmpty() ? null : u.mediaUrls.get(u.mediaUrls.size() - 1);
    }

    private void checkCode(Map<String, String> p) {
        String code = codes.get(p.get("phone"));
        if (code == null || !code.equals(p.get("checkCode"))) {
            throw fail("验证码错误");
        }
    }

    private String record(String path, Map<String, String> p) {
        p.put("path", path);
        records.add(p);
        return "ok";
    }

    private static JsonObject item(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A text param; absent keeps old, and empty or the text "null" (what the app sends for null) mean none. */
    private static String text(Map<String, String> p, String name, String old) {
        String s = p.containsKey(name) ? p.get(name).trim() : old;
        return s == null || s.isEmpty() || s.equals("null") ? null : s;
    }

    private static long num(Map<String, String> p, String name, long old) {
        return p.containsKey(name) ? Long.parseLong(p.get(name)) : old;
    }

    private static Fail fail(String message) {
        return new Fail(1, message);
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    private static void parse(Map<String, String> p, String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonElement data(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file /backend/" + name);
        }
        return gson.fromJson(new InputStreamReader(in, UTF8), JsonElement.class);
    }
}
