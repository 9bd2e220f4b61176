/*
 * Both APIs are served from one in-memory JSON document. Each request's body is parsed, the caller
 * is looked up from its token header, and the path goes to api or userService under the class
 * lock. start must run before any request and reseeds the data on every call. Sign-up runs
 * send_code, then verify_code for a one-use verification token, then register; login issues the
 * token that the other calls need.
 */
package cn.rongcloud.im.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

/**
 * Working replacement for the app's own servers, which can't be had here: the app API on
 * https://127.0.0.1:8080 (replies {"code":0,"data":…,"msg":…}) and the user service on
 * https://127.0.0.1:8081 (replies {"code":"200","result":…}). Both serve TLS with the JVM's default
 * key store (javax.net.ssl.keyStore), which the build generates for 127.0.0.1 and the app's JVM
 * trusts. Its data lives in memory, seeded from
 * stubs/server/backend-data.json, and every reply is computed from that data and the request. The
 * caller is known by the "token" header that login gave; a request that needs a caller and has no
 * valid token is refused with HTTP 401.
 */
public class BackendServer {
    /** The SMS gateway: the last code sent to each phone, also printed to the log. */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> verificationTokens = new ConcurrentHashMap<>();
    private static HttpsServer api;
    private static HttpsServer userService;
    private static JSONObject db;
    private static int orders;

    private interface Route {
        /** The reply, or null when the request needs a caller and has none. */
        JSONObject handle(String path, JSONObject request, JSONObject caller);
    }

    /** Starts both servers once; every call seeds the data afresh. */
    public static synchronized void start() throws Exception {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")), StandardCharsets.UTF_8));
        tokens.clear();
        verificationTokens.clear();
        SMS.clear();
        if (api == null) {
            api = serve(8080, BackendServer::api);
            userService = serve(8081, BackendServer::userService);
        }
    }

    private static HttpsServer serve(int port, Route route) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            int status = 200;
            JSONObject reply;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
                // Every request takes the class lock, so requests on the pool threads read and
                // change db, the token maps and the counter one at a time.
                synchronized (BackendServer.class) {
                    // An absent header becomes the text "null", which no issued token maps to, and
                    // find matches nothing for a null id, so the caller is null.
                    JSONObject caller = find("users", "id", tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token"))));
                    reply = route.handle(exchange.getRequestURI().getPath(), request, caller);
                }
                if (reply == null) {
                    status = 401;
                    reply = fail(401, "未登录");
                }
            } catch (NoSuchElementException e) {
                status = 404;
                reply = fail(404, "not found");
            } catch (RuntimeException e) {
                status = 400;
                reply = fail(400, String.valueOf(e.getMessage()));
            }
            send(exchange, status, reply);
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the user service, :8081 ----

    private static JSONObject userService(String path, JSONObject request, JSONObject caller) {
        String phone = request.getString("phone");
        switch (path) {
            case "/user/send_code_yp": {
                if (phone == null || !MOBILE.matcher(phone).matches()) {
                    return fail81("400", "手机号格式错误");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                SMS.put(phone, code);
                System.out.println("backend: SMS to " + phone + ": " + code);
                return ok81(null);
            }
            case "/user/verify_code_yp": {
                String sent = phone == null ? null : SMS.get(phone);
                if (sent == null || !sent.equals(request.getString("code"))) {
                    return fail81("1000", "验证码错误");
                }
                // Removing the code makes it single-use, and register also removes the
                // verification token, so one verification allows one attempt.
                SMS.remove(phone);
                String token = UUID.randomUUID().toString();
                verificationTokens.put(token, phone);
                return ok81(new JSONObject().fluentPut("verification_token", token));
            }
            case "/user/register":
                return register(request);
            case "/user/login": {
                JSONObject user = find("users", "phone", phone);
                if (user == null || !user.getString("password").equals(request.getString("password"))) {
                    return fail81("1000", "手机号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.getString("id"));
                return ok81(new JSONObject().fluentPut("id", user.getString("id")).fluentPut("token", token));
            }
            case "/friendship/all": {
                if (caller == null) {
                    return null;
                }
                JSONArray friends = new JSONArray();
                for (JSONObject f : list("friendships")) {
                    if (caller.getString("id").equals(f.getString("user"))) {
                        friends.add(new JSONObject().fluentPut("displayName", f.getString("displayName"))
                                .fluentPut("user", publicUser(find("users", "id", f.getString("friend")))));
                    }
                }
                return ok81(friends);
            }
            default: {
                if (!path.startsWith("/user/")) {
                    throw new NoSuchElementException(path);
                }
                if (caller == null) {
                    return null;
                }
                JSONObject user = find("users", "id", path.substring("/user/".length()));
                return user == null ? fail81("404", "用户不存在") : ok81(publicUser(user));
            }
        }
    }

    private static JSONObject register(JSONObject request) {
        String phone = request.getString("phone");
        String verifiedPhone = verificationTokens.remove(String.valueOf(request.getString("verification_token")));
        if (verifiedPhone == null || !verifiedPhone.equals(phone)) {
            return fail81("1001", "验证已失效，请重新获取验证码");
        }
        if (find("users", "phone", phone) != null) {
            return fail81("1002", "该手机号已注册");
        }
        String inviter = request.getString("recommendCode");
        if (inviter != null && !inviter.isEmpty() && find("users", "ucode", inviter) == null) {
            return fail81("1003", "邀请码不存在");
        }
        String ucode;
        do {
            // A random number from 100000 to 999999 written in base 36 and upper-cased: 100000
            // gives "255S". It is drawn again until no user has it.
            ucode = Integer.toString(100000 + RANDOM.nextInt(900000), 36).toUpperCase();
        } while (find("users", "ucode", ucode) != null);
        JSONObject user = new JSONObject()
                .fluentPut("id", "u" + (db.getJSONArray("users").size() + 1))
                .fluentPut("phone", phone)
                .fluentPut("password", request.getString("password"))
                .fluentPut("nickname", request.getString("nickname"))
                .fluentPut("portrait", "")
                .fluentPut("ucode", ucode)
                .fluentPut("inviter", inviter == null ? "" : inviter)
                .fluentPut("balance", "0.00")
                .fluentPut("verified", false);
        db.getJSONArray("users").add(user);
        return ok81(new JSONObject().fluentPut("id", user.getString("id")));
    }

    // ---- the app API, :8080 ----

    private static JSONObject api(String path, JSONObject request, JSONObject me) {
        if (me == null) {
            return null;
        }
        String myId = me.getString("id");
        switch (path) {
            case "/api/web/api/getLastVersion":
                return ok(db.getJSONObject("version"));
            case "/api/web/api/getIndexNotice":
                return ok(db.getJSONObject("homeNotice"));
            case "/api/login/recordUserLogin":
                me.put("loginCount", me.getIntValue("loginCount") + 1);
                return ok(me.getIntValue("loginCount"));
            case "/api/user/valid/status":
                return ok(me.getBooleanValue("verified") ? "1" : "0");
            case "/api/notice/list/last": {
                JSONArray notices = new JSONArray();
                list("notices").stream()
                        .sorted(Comparator.comparingLong((JSONObject n) -> n.getLongValue("time")).reversed())
                        .forEach(n -> notices.add(new JSONObject().fluentPut("title", n.getString("title")).fluentPut("content", n.getString("content"))));
                return ok(notices);
            }
            case "/api/user/info":
                return ok(new JSONObject().fluentPut("id", myId).fluentPut("mobile", me.getString("phone"))
                        .fluentPut("nickname", me.getString("nickname")).fluentPut("ucode", me.getString("ucode"))
                        .fluentPut("recommendCode", me.getString("inviter")).fluentPut("balance", me.getString("balance")));
            case "/api/user/recommend/add": {
                String code = request.getString("recommendCode");
                if (!me.getString("inviter").isEmpty()) {
                    return fail(1, "已绑定邀请人");
                }
                if (me.getString("ucode").equals(code)) {
                    return fail(1, "不能绑定自己的邀请码");
                }
                if (find("users", "ucode", code) == null) {
                    return fail(350, "邀请码不存在");
                }
                me.put("inviter", code);
                return ok(null);
            }
            case "/api/user/recommend/list": {
                JSONArray invited = new JSONArray();
                for (JSONObject u : list("users")) {
                    if (me.getString("ucode").equals(u.getString("inviter"))) {
                        invited.add(new JSONObject().fluentPut("nick", u.getString("nickname")).fluentPut("avatar", u.getString("portrait")));
                    }
                }
                return ok(invited);
            }
            case "/api/user/bank/card/list2": {
                JSONArray cards = new JSONArray();
                for (JSONObject c : list("bankCards")) {
                    if (myId.equals(c.getString("owner"))) {
                        JSONObject card = (JSONObject) c.clone();
                        card.remove("owner");
                        cards.add(card);
                    }
                }
                return ok(cards);
            }
            case "/api/pay/xspay/pre2": {
                BigDecimal money;
                try {
                    money = new BigDecimal(request.getString("money"));
                } catch (RuntimeException e) {
                    money = BigDecimal.ZERO;
                }
                if (money.signum() <= 0) {
                    return fail(1, "金额有误");
                }
                JSONObject card = find("bankCards", "id", request.getString("bankId"));
                if (card == null || !myId.equals(card.getString("owner"))) {
                    return fail(1, "银行卡不存在");
                }
                // start never resets this counter, so order numbers keep rising across reseeds
                // within one process.
                orders++;
                return ok(new JSONObject().fluentPut("merOrderId", "M" + orders)
                        .fluentPut("ncountOrderId", "N" + orders));
            }
            case "/api/user/valid/token2": {
                String certNo = request.getString("certNo");
                String certName = request.getString("certName");
                if (certName == null || certName.isEmpty() || certNo == null || certNo.length() != 18) {
                    return fail(1, "信息不匹配");
                }
                return ok(UUID.randomUUID().toString());
            }
            case "/api/userCommon/verifyRealName": {
                String name = request.getString("name");
                if (name == null || name.trim().isEmpty() || !validIdNumber(request.getString("idcard"))) {
                    return fail(1, "身份证号码有误");
                }
                if (!me.getString("phone").equals(request.getString("phone"))) {
                    return fail(1, "手机号与账号不符");
                }
                me.put("verified", true);
                return ok(null);
            }
            case "/api/friend/apply/unread": {
                int count = 0;
                for (JSONObject r : list("friendRequests")) {
                    if (myId.equals(r.getString("to"))) {
                        count++;
                    }
                }
                return ok(count);
            }
            default:
                throw new NoSuchElementException(path);
        }
    }

    /** An 18-character mainland ID number whose last character is its check digit. */
    private static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The weighted sum of the first 17 digits, mod 11, picks the expected last character. For
        // 11010519491231002X the sum is 167, and 167 mod 11 is 2, which gives X.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---- data and replies ----

    private static java.util.List<JSONObject> list(String table) {
        return db.getJSONArray(table).toJavaList(JSONObject.class);
    }

    private static JSONObject find(String table, String key, String value) {
        for (JSONObject row : list(table)) {
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject publicUser(JSONObject user) {
        return new JSONObject().fluentPut("id", user.getString("id")).fluentPut("nickname", user.getString("nickname"))
                .fluentPut("portraitUri", user.getString("portrait"));
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("data", data).fluentPut("msg", "ok");
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }

    private static JSONObject ok81(Object result) {
        return new JSONObject().fluentPut("code", "200").fluentPut("result", result);
    }

    private static JSONObject fail81(String code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }
}
