package com.ixnebex.csap.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backends, which are not reachable here: the NIC/primary platform server
 * (/nic/), the main/secondary platform server (/main/, the same server), the per-operator APIs
 * (/dpo/{id}/, also answered under /nic/ and /main/ where the app's built-in API list points) and
 * the document host (/docs/). Plain JDK HTTP server on 127.0.0.1; all answers are worked out from
 * backend-data.json (operators, channels, bouquets, subscribers, subscriptions) and the state
 * built up by the calls (OTPs, sessions, requests, stored logs). Tests start it in-process
 * ({@link #start(int)}, {@link #applySystemProperties()}) and read what it recorded.
 */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String DATA = "/com/ixnebex/csap/stubs/server/backend-data.json";
    private static final String[][] API_TEMPLATES = {
        {"otp", "subscriber/doAuth/_dpo/_type/_consIdentifier", ""},
        {"otp_validate", "subscriber/doAuth/_dpo/_type/_consIdentifier/_otp", ""},
        {"offering", "provider/platformoffering/_dpo/_subscriptionId", "Authorization"},
        {"subscription", "subscriber/getSubscription/_dpo/_subscriptionId", "Authorization"},
        {"finalprice", "subscriber/GetPrice/_dpo", "Authorization,Content-Type"},
        {"change", "subscriber/setSubscription/_dpo", "Authorization,Content-Type"},
        {"status", "subscriber/getSubscriptionStatus/_dpo/_subscriptionId/_acknowledgmentNo", "Authorization"},
        {"channels", "provider/channels/_dpo/_subscriptionId/_channelId", "Authorization"},
        {"bouquets", "provider/bouquets/_dpo/_subscriptionId/_bouquetId", "Authorization"},
        {"optimize", "subscriber/getOptimizedList/_dpo/_subscriptionId/_lastUpdated", "Authorization"},
    };

    private final JsonObject data;
    private final String apiKey;
    private final long startedAt = System.currentTimeMillis() / 1000;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, JsonObject> operators = new LinkedHashMap<>();
    private final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, String[]> otps = new HashMap<>();       // dpo|type|id -> code, expiry, attempts
    private final Map<String, Session> sessions = new HashMap<>();    // access token -> session
    private final List<String> log = new ArrayList<>();
    private final List<String[]> sms = new ArrayList<>();             // to, identifier, code
    private final List<String> calls = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, List<JsonObject>> stored = new HashMap<>();
    private JsonObject forceUpdate;
    private long clockSkewSeconds;
    private int ackCounter;
    private HttpServer http;
    private ExecutorService executor;

    private static final class Session {
        long dpo;
        Set<String> subscriptionIds = new LinkedHashSet<>();
        long expiresAt;
    }

    /** Thrown by the handlers; becomes the reply (HTTP 200 with a body status unless http says otherwise). */
    private static final class Fail extends RuntimeException {
        final int http;
        final int status;

        Fail(int http, int status, String message) {
            super(message);
            this.http = http;
            this.status = status;
        }
    }

    public StubServer() {
        this(StubServer.class.getResourceAsStream(DATA));
    }

    public StubServer(InputStream dataJson) {
        try (Reader reader = new InputStreamReader(dataJson, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend data", e);
        }
        String key = System.getProperty("csap.apiKey", System.getenv("CSAP_API_KEY"));
        apiKey = key != null && !key.isEmpty() ? key : data.get("api_key").getAsString();
        for (JsonElement c : data.getAsJsonArray("channels")) {
            channels.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        }
        for (JsonElement o : data.getAsJsonArray("operators")) {
            JsonObject op = o.getAsJsonObject();
            operators.put(op.get("id").getAsLong(), op);
            for (JsonObject[] pair : subscriptions(op)) {
                for (String kind : new String[] {"bouquets", "channels"}) {
                    for (JsonElement pack : pair[1].getAsJsonArray(kind)) {
                        long since = pack.getAsJsonObject().get("since").getAsLong();
                        if (since <= 0) {
                            pack.getAsJsonObject().addProperty("since", startedAt + since);
                        }
                    }
                }
            }
        }
        forceUpdate = data.getAsJsonObject("force_update").deepCopy();
        for (String kind : new String[] {"feedback", "fcmToken", "apiLog", "behaviorLog"}) {
            stored.put(kind, new ArrayList<>());
        }
    }

    // ---------------------------------------------------------------- life cycle and test access

    /** Starts a server with the shipped data on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer().listen(port);
    }

    public synchronized StubServer listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "csap-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + rootUrl());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String nicBaseUrl() {
        return rootUrl() + "nic/";
    }

    public String mainBaseUrl() {
        return rootUrl() + "main/";
    }

    public String documentUrl() {
        return rootUrl() + "docs/";
    }

    public String apiKey() {
        return apiKey;
    }

    /** Points the stand-in native library (csap.* system properties) at this server. */
    public void applySystemProperties() {
        System.setProperty("csap.nicBaseUrl", nicBaseUrl());
        System.setProperty("csap.mainBaseUrl", mainBaseUrl());
        System.setProperty("csap.documentUrl", documentUrl());
        System.setProperty("csap.apiKey", apiKey);
    }

    /** The last OTP sent to this mobile number (or requested for this identifier), or null. */
    public synchronized String lastOtp(String numberOrIdentifier) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            String[] m = sms.get(i);
            if (m[0].equals(numberOrIdentifier) || m[1].equalsIgnoreCase(numberOrIdentifier)) {
                return m[2];
            }
        }
        return null;
    }

    /** Server log lines, SMS gateway lines included. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** "METHOD /path?query" of every call received, oldest first. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Stored subscription change requests (ack no., subscription, packs, price, status). */
    public synchronized List<JsonObject> requests() {
        return copies(requests);
    }

    public synchronized List<JsonObject> feedback() {
        return copies(stored.get("feedback"));
    }

    public synchronized List<JsonObject> fcmTokens() {
        return copies(stored.get("fcmToken"));
    }

    public synchronized List<JsonObject> apiLogs() {
        return copies(stored.get("apiLog"));
    }

    public synchronized List<JsonObject> behaviorLogs() {
        return copies(stored.get("behaviorLog"));
    }

    /** What the force-update check answers from now on (the default: no forced update). */
    public synchronized void setForceUpdate(String version, long versionCode, boolean force) {
        forceUpdate.addProperty("version", version);
        forceUpdate.addProperty("version_code", versionCode);
        forceUpdate.addProperty("force_update", force);
    }

    /** Base URLs handed out by the force-update check ("" = keep the app's); "{root}" = this server. */
    public synchronized void setBaseUrls(String primary, String secondary) {
        forceUpdate.addProperty("api_version_url_primary", primary);
        forceUpdate.addProperty("api_version_url_secondary", secondary);
    }

    /** Moves the server's clock (OTP, token, lock-in and request times) forward. */
    public synchronized void advanceClock(long seconds) {
        clockSkewSeconds += seconds;
    }

    /** Settles a pending request: accepted ones replace the subscription's packs. */
    public synchronized void processRequest(String ackNo, boolean accept) {
        for (JsonObject request : requests) {
            if (request.get("acknowledgmentno").getAsString().equals(ackNo)
                    && "inactive".equals(request.get("subscriptionstatus").getAsString())) {
                settle(request, accept);
                return;
            }
        }
        throw new IllegalArgumentException("no pending request " + ackNo);
    }

    /** Sets a subscription's status ("active" / "inactive"), as the operator's back office does when a plan lapses. */
    public synchronized void setSubscriptionStatus(String subscriptionId, String status) {
        for (JsonObject op : operators.values()) {
            for (JsonObject[] pair : subscriptions(op)) {
                if (pair[1].get("subscription_id").getAsString().equals(subscriptionId)) {
                    pair[1].addProperty("status", status);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no subscription " + subscriptionId);
    }

    /** The operator publishes a new offering: its menu_update_on becomes the server's current time. */
    public synchronized void updateOffering(long dpo) {
        operators.get(dpo).addProperty("menu_update_on", String.valueOf(now()));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int http = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Object reply;
            synchronized (this) {
                calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = exchange.getRequestURI().getPath().endsWith(".pdf") ? "application/pdf" : "image/png";
            } else {
                out = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            http = f.http;
            JsonObject error = new JsonObject();
            if (f.http == 200) {
                error.addProperty("status", f.status);
            } else {
                error.addProperty("statusCode", String.valueOf(f.status));
            }
            error.addProperty("message", f.getMessage());
            out = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + f.status + " " + f.getMessage());
        } catch (RuntimeException e) {
            http = 500;
            out = ("{\"statusCode\":\"500\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            log("error on " + exchange.getRequestURI() + ": " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(http, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object route(String method, String path, String query, Headers headers, byte[] body) {
        if (path.startsWith("/logos/") && path.endsWith(".png")) {
            return png(path.substring(7).hashCode());
        }
        if (path.startsWith("/docs/")) {
            JsonElement doc = data.getAsJsonObject("documents").get(path.substring(6));
            if (doc == null) throw new Fail(404, 404, "no such document");
            return pdf(doc.getAsJsonArray());
        }
        String rest;
        Long scope = null;
        if (path.startsWith("/nic/") || path.startsWith("/main/")) {
            rest = path.substring(path.indexOf('/', 1) + 1);
        } else if (path.startsWith("/dpo/")) {
            String[] parts = path.substring(5).split("/", 2);
            scope = parseLong(parts[0]);
            rest = parts.length > 1 ? parts[1] : "";
        } else {
            throw new Fail(404, 404, "not found");
        }
        String[] s = rest.isEmpty() ? new String[0] : rest.split("/");
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        // platform calls (NIC and main server only)
        if (scope == null && get && s.length == 3 && s[0].equals("provider") && s[1].equals("getDPOs")) {
            checkPlatformKey(headers, s[2]);
            return operatorList();
        }
        if (scope == null && get && s.length == 4 && s[0].equals("provider") && s[1].equals("dpoApi")) {
            checkPlatformKey(headers, s[3]);
            return apiList(parseLong(s[2]));
        }
        if (scope == null && post && s.length == 2 && s[0].equals("app")) {
            checkPlatformKey(headers, null);
            return appCall(s[1], body);
        }
        if (scope == null && post && s.length == 2 && s[0].equals("dummy") && s[1].equals("list")) {
            return templates(headers, body);
        }
        if (get && s.length == 0 && query != null && query.contains("auth_token=")) {
            Map<String, String> q = queryMap(query);
            return login(scope, parseLong(q.get("dth_operator")), "4", q.get("auth_token"), null);
        }
        // operator calls
        if (s.length >= 3) {
            long dpo = parseLong(s[2]);
            if (scope != null && scope != dpo) throw new Fail(200, 400, "operator " + dpo + " is not served here");
            String call = s[0] + "/" + s[1] + "/" + (s.length - 3) + (get ? "/GET" : post ? "/POST" : "/" + method);
            switch (call) {
                case "subscriber/doAuth/2/GET": return sendOtp(operator(dpo), s[3], s[4]);
                case "subscriber/doAuth/3/GET": return login(dpo, dpo, s[3], s[4], s[5]);
                case "subscriber/getSubscription/1/GET": return subscription(headers, dpo, s[3]);
                case "provider/platformoffering/1/GET": return offering(headers, dpo, s[3]);
                case "subscriber/GetPrice/0/POST": return change(headers, dpo, body, false);
                case "subscriber/setSubscription/0/POST": return change(headers, dpo, body, true);
                case "subscriber/getSubscriptionStatus/2/GET": return status(headers, dpo, s[3], s[4]);
                case "provider/channels/2/GET": return item(headers, dpo, s[3], "channels", parseLong(s[4]));
                case "provider/bouquets/2/GET": return item(headers, dpo, s[3], "bouquet", parseLong(s[4]));
                case "subscriber/getOptimizedList/2/GET": return optimized(headers, dpo, s[3]);
                default: break;
            }
        }
        throw new Fail(404, 404, "no such call: " + method + " " + path);
    }

    // ---------------------------------------------------------------- platform

    /** Authorization: Bearer <apiKey>.<base64(timestamp)> and key: <apiKey>; the path's timestamp must match. */
    private void checkPlatformKey(Headers headers, String pathTimestamp) {
        String auth = headers.getFirst("Authorization");
        String prefix = "Bearer " + apiKey + ".";
        if (!apiKey.equals(headers.getFirst("key")) || auth == null || !auth.startsWith(prefix)) {
            throw new Fail(401, 401, "invalid api key");
        }
        String timestamp;
        try {
            timestamp = new String(Base64.getDecoder().decode(auth.substring(prefix.length())), StandardCharsets.UTF_8);
            Long.parseLong(timestamp);
        } catch (IllegalArgumentException e) {
            throw new Fail(401, 401, "invalid authorization timestamp");
        }
        if (pathTimestamp != null && !pathTimestamp.equals(timestamp)) {
            throw new Fail(401, 401, "authorization timestamp does not match the request");
        }
    }

    private JsonArray operatorList() {
        JsonArray list = new JsonArray();
        for (JsonObject op : operators.values()) {
            JsonObject o = new JsonObject();
            o.add("id", op.get("id"));
            o.add("name", op.get("name"));
            o.addProperty("img_url", rootUrl() + "logos/operator-" + op.get("id").getAsLong() + ".png");
            o.add("customer_care", op.get("customer_care"));
            o.add("maintenance", op.get("maintenance"));
            o.add("status", op.get("status"));
            list.add(o);
        }
        return list;
    }

    private JsonArray apiList(long dpo) {
        if (!operators.containsKey(dpo)) throw new Fail(404, 404, "unknown operator " + dpo);
        JsonArray list = new JsonArray();
        for (int i = 0; i < API_TEMPLATES.length; i++) {
            JsonObject api = new JsonObject();
            api.addProperty("id", i + 1);
            api.addProperty("api", rootUrl() + "dpo/" + dpo + "/" + API_TEMPLATES[i][1]);
            api.addProperty("apitype", API_TEMPLATES[i][0]);
            api.addProperty("apiheader", API_TEMPLATES[i][2]);
            api.addProperty("reqheader", API_TEMPLATES[i][2].isEmpty() ? "N" : "Y");
            list.add(api);
        }
        return list;
    }

    private JsonObject appCall(String call, byte[] body) {
        JsonObject request = parseBody(body, 400);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.addProperty("status", "200");
        if (call.equals("forceUpdate")) {
            JsonObject message = forceUpdate.deepCopy();
            for (String k : new String[] {"api_version_url_primary", "api_version_url_secondary"}) {
                message.addProperty(k, message.get(k).getAsString().replace("{root}", rootUrl()));
            }
            reply.add("message", message);
            return reply;
        }
        List<JsonObject> list = stored.get(call);
        if (list == null) throw new Fail(404, 404, "no such call: app/" + call);
        request.addProperty("received_at", now());
        list.add(request);
        log("stored " + call + ": " + request);
        reply.addProperty("message", call + " received");
        return reply;
    }

    private JsonObject templates(Headers headers, byte[] body) {
        String key = headers.getFirst("x-api-key");
        if (key == null || (!key.isEmpty() && !key.equals(apiKey))) throw new Fail(401, 401, "invalid x-api-key");
        JsonElement taskId = parseBody(body, 400).get("taskId");
        JsonElement items = taskId == null ? null : data.getAsJsonObject("templates").get(taskId.getAsString());
        if (items == null) throw new Fail(404, 404, "unknown task " + taskId);
        JsonArray list = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject d = new JsonObject();
            d.add("name", e.getAsJsonObject().get("name"));
            d.addProperty("imageUrl", rootUrl() + "logos/" + e.getAsJsonObject().get("image").getAsString() + ".png");
            list.add(d);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "200");
        reply.addProperty("message", "");
        reply.add("data", list);
        return reply;
    }

    // ---------------------------------------------------------------- login

    private JsonObject sendOtp(JsonObject op, String type, String identifier) {
        List<JsonObject[]> found = find(op, type, identifier);
        if (found.isEmpty()) throw new Fail(200, 401, "incorrect details");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        long ttl = data.get(type.equals("3") ? "otp_ttl_seconds_stb" : "otp_ttl_seconds").getAsLong();
        otps.put(op.get("id").getAsLong() + "|" + type + "|" + identifier.toLowerCase(Locale.ROOT),
                new String[] {code, String.valueOf(now() + ttl), "0"});
        String rmn = found.get(0)[0].get("rmn").getAsString();
        // No SMS is sent here: the code is only kept in the sms list, which lastOtp reads, and
        // written to the log, although the reply tells the client it went to the registered mobile
        // number. A backend that gives this reply delivers the code to that number by SMS.
        sms.add(new String[] {rmn, identifier, code});
        log("SMS to " + rmn + ": " + code + " is your OTP to manage your " + op.get("name").getAsString()
                + " subscription. It is valid for " + ttl / 60 + " minutes.");
        JsonObject reply = ok("OTP sent to your registered mobile number ******" + rmn.substring(rmn.length() - 4));
        return reply;
    }

    /** OTP validation (otp != null) or auth-token login (type 4): opens a session over the matched subscriptions. */
    private JsonObject login(Long scope, long dpo, String type, String identifier, String otp) {
        if (scope != null && scope != dpo) throw new Fail(200, 400, "operator " + dpo + " is not served here");
        JsonObject op = operator(dpo);
        List<JsonObject[]> found = find(op, type, identifier == null ? "" : identifier);
        if (found.isEmpty()) throw new Fail(200, 401, "incorrect details");
        if (otp != null) {
            String key = dpo + "|" + type + "|" + identifier.toLowerCase(Locale.ROOT);
            String[] sent = otps.get(key);
            if (sent == null) throw new Fail(200, 408, "invalid OTP");
            if (now() > Long.parseLong(sent[1])) {
                otps.remove(key);
                throw new Fail(200, 408, "OTP expired");
            }
            if (!sent[0].equals(otp)) {
                sent[2] = String.valueOf(Integer.parseInt(sent[2]) + 1);
                if (Integer.parseInt(sent[2]) >= data.get("otp_max_attempts").getAsInt()) otps.remove(key);
                throw new Fail(200, 408, "invalid OTP");
            }
            otps.remove(key);
        }
        Session session = new Session();
        session.dpo = dpo;
        session.expiresAt = now() + data.get("token_ttl_seconds").getAsLong();
        JsonArray subscribers = new JsonArray();
        for (JsonObject[] pair : found) {
            session.subscriptionIds.add(pair[1].get("subscription_id").getAsString());
            JsonObject sub = pair[1];
            JsonObject s = new JsonObject();
            s.add("subscriberid", pair[0].get("subscriber_id"));
            s.add("subscriptionid", sub.get("subscription_id"));
            s.addProperty("subscription_price", currentPrice(op, sub).get("subscription_price").getAsDouble());
            s.add("availbalance", sub.get("balance"));
            s.add("type", sub.get("type"));
            s.add("status", sub.get("status"));
            s.add("activationdate", sub.get("activationdate"));
            s.add("isltp", sub.get("isltp"));
            s.add("dpo_name", op.get("name"));
            subscribers.add(s);
        }
        String token = hex(24);
        sessions.put(token, session);
        log("session for " + session.subscriptionIds + " on operator " + dpo);
        JsonObject reply = ok("OK");
        reply.addProperty("accesstoken", token);
        reply.addProperty("tokentype", "Bearer");
        reply.add("subscriber", subscribers);
        return reply;
    }

    /** Id types: 1 subscriber id, 2 registered mobile number, 3 set-top-box or VC number, 4 auth token. */
    private List<JsonObject[]> find(JsonObject op, String type, String id) {
        String field;
        switch (type) {
            case "1": field = "subscriber_id"; break;
            case "2": field = "rmn"; break;
            case "3": field = null; break;
            case "4": field = "auth_token"; break;
            default: throw new Fail(200, 404, "unknown id type " + type);
        }
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject[] pair : subscriptions(op)) {
            boolean match = field != null ? pair[0].get(field).getAsString().equalsIgnoreCase(id)
                    : pair[1].get("stb").getAsString().equalsIgnoreCase(id) || pair[1].get("vc").getAsString().equalsIgnoreCase(id);
            if (match) found.add(pair);
        }
        return found;
    }

    // ---------------------------------------------------------------- subscription calls

    private JsonObject subscription(Headers headers, long dpo, String subscriptionId) {
        JsonObject op = operator(dpo);
        JsonObject sub = sessionSubscription(headers, op, subscriptionId);
        if (sub.get("status").getAsString().equalsIgnoreCase("inactive")) throw new Fail(200, 407, "no active plan");
        settleDue();
        JsonObject price = currentPrice(op, sub);
        JsonObject pricing = data.getAsJsonObject("pricing");
        JsonObject reply = ok("");
        reply.add("ncf_slab_1", pricing.get("ncf_base"));
        reply.add("ncf_slab_2", pricing.get("ncf_slab"));
        reply.add("gst", pricing.get("gst_percent"));
        reply.add("entertainment_tax", op.get("entertainment_tax_percent"));
        boolean pending = pendingRequest(subscriptionId) != null;
        reply.addProperty("request_type", pending ? "change" : "");
        reply.add("menu_update_on", op.get("menu_update_on"));
        reply.addProperty("is_existing_request", pending);
        for (String k : new String[] {"total_bouquet", "total_channels", "total_alacarte", "total_free_channels",
                "total_paid_channels", "subscription_price"}) {
            reply.add(k, price.get(k));
        }
        reply.add("availbalance", sub.get("balance"));
        reply.add("activationdate", sub.get("activationdate"));
        JsonArray bouquets = new JsonArray();
        for (JsonElement pack : sub.getAsJsonArray("bouquets")) {
            bouquets.add(bouquetJson(op, bouquet(op, pack.getAsJsonObject().get("id").getAsLong()), sub));
        }
        JsonArray alacarte = new JsonArray();
        for (JsonElement pack : sub.getAsJsonArray("channels")) {
            alacarte.add(channelJson(channels.get(pack.getAsJsonObject().get("id").getAsLong()), sub));
        }
        reply.add("bouquet", bouquets);
        reply.add("channels", alacarte);
        return reply;
    }

    private JsonObject offering(Headers headers, long dpo, String subscriptionId) {
        JsonObject op = operator(dpo);
        JsonObject sub = sessionSubscription(headers, op, subscriptionId);
        JsonArray bouquets = new JsonArray();
        for (JsonElement b : op.getAsJsonArray("bouquets")) {
            bouquets.add(bouquetJson(op, b.getAsJsonObject(), sub));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : channels.values()) {
            list.add(channelJson(c, sub));
        }
        JsonObject reply = ok("");
        reply.add("bouquet", bouquets);
        reply.add("channels", list);
        return reply;
    }

    /** finalprice (submit == false) and change: price the full new selection; change also stores it. */
    private JsonObject change(Headers headers, long dpo, byte[] body, boolean submit) {
        JsonObject op = operator(dpo);
        JsonObject request = parseBody(body, 404);
        JsonElement id = request.get("subscription_id");
        JsonObject sub = sessionSubscription(headers, op, id == null || id.isJsonNull() ? "" : id.getAsString());
        if (sub.get("status").getAsString().equalsIgnoreCase("inactive")) throw new Fail(200, 407, "no active plan");
        List<Long> bouquetIds = ids(request.get("bouquet"), "bouquet_id");
        List<Long> channelIds = ids(request.get("channels"), "channel_id");
        if (bouquetIds.isEmpty() && channelIds.isEmpty()) throw new Fail(200, 404, "nothing selected");
        JsonObject price = price(op, bouquetIds, channelIds);
        checkLockIn(op, sub, bouquetIds, channelIds);
        JsonObject reply = ok(submit ? "Request accepted" : "Price of the selection");
        reply.addProperty("acknowledgmentno", "");
        reply.addProperty("isPrimary", "true");
        for (Map.Entry<String, JsonElement> e : price.entrySet()) reply.add(e.getKey(), e.getValue());
        if (!submit) return reply;
        settleDue();
        String subscriptionId = sub.get("subscription_id").getAsString();
        if (pendingRequest(subscriptionId) != null) throw new Fail(200, 510, "a request is already pending");
        if (price.get("subscription_price").getAsDouble() > sub.get("balance").getAsDouble()) {
            throw new Fail(200, 511, "not enough balance");
        }
        String ack = String.format(Locale.ROOT, "%d%08d", dpo, ++ackCounter);
        JsonObject record = new JsonObject();
        record.addProperty("acknowledgmentno", ack);
        record.addProperty("dpo", dpo);
        record.addProperty("subscription_id", subscriptionId);
        record.add("bouquet", GSON.toJsonTree(bouquetIds));
        record.add("channels", GSON.toJsonTree(channelIds));
        record.add("price", price);
        record.add("request", request);
        record.addProperty("subscriptionstatus", "inactive");
        record.addProperty("created", now());
        record.addProperty("actrejdate", String.valueOf(now()));
        requests.add(record);
        log("request " + ack + " stored for " + subscriptionId + ": " + price);
        reply.addProperty("acknowledgmentno", ack);
        return reply;
    }

    private JsonObject status(Headers headers, long dpo, String subscriptionId, String ackNo) {
        sessionSubscription(headers, operator(dpo), subscriptionId);
        settleDue();
        for (JsonObject request : requests) {
            if (request.get("acknowledgmentno").getAsString().equals(ackNo)
                    && request.get("subscription_id").getAsString().equals(subscriptionId)) {
                JsonObject reply = ok("");
                reply.add("subscriptionstatus", request.get("subscriptionstatus"));
                reply.addProperty("subscription_id", subscriptionId);
                reply.add("actrejdate", request.get("actrejdate"));
                return reply;
            }
        }
        throw new Fail(200, 404, "unknown acknowledgement number");
    }

    /** provider/channels and provider/bouquets: one item of the offering. */
    private JsonObject item(Headers headers, long dpo, String subscriptionId, String kind, long itemId) {
        JsonObject op = operator(dpo);
        JsonObject sub = sessionSubscription(headers, op, subscriptionId);
        JsonArray list = new JsonArray();
        if (kind.equals("channels")) {
            if (!channels.containsKey(itemId)) throw new Fail(200, 502, "invalid channel");
            list.add(channelJson(channels.get(itemId), sub));
        } else {
            JsonObject b = bouquet(op, itemId);
            if (b == null) throw new Fail(200, 503, "invalid bouquet");
            list.add(bouquetJson(op, b, sub));
        }
        JsonObject reply = ok("");
        reply.add(kind, list);
        return reply;
    }

    /** The current packs without a-la-carte channels that a subscribed bouquet already carries. */
    private JsonObject optimized(Headers headers, long dpo, String subscriptionId) {
        JsonObject op = operator(dpo);
        JsonObject sub = sessionSubscription(headers, op, subscriptionId);
        List<Long> bouquetIds = ids(sub.get("bouquets"), "id");
        Set<Long> covered = new LinkedHashSet<>();
        for (long b : bouquetIds) covered.addAll(ids(bouquet(op, b).get("channels"), null));
        List<Long> channelIds = ids(sub.get("channels"), "id");
        channelIds.removeAll(covered);
        JsonObject reply = ok("");
        reply.add("bouquet", GSON.toJsonTree(bouquetIds));
        reply.add("channel", GSON.toJsonTree(channelIds));
        return reply;
    }

    // ---------------------------------------------------------------- rules

    /** Channel counts, NCF (HD counts hd_weight, DD channels free of NCF), GST and entertainment tax. */
    private JsonObject price(JsonObject op, Collection<Long> bouquetIds, Collection<Long> channelIds) {
        JsonObject p = data.getAsJsonObject("pricing");
        double amount = 0;
        Set<Long> all = new LinkedHashSet<>();
        Set<Long> bouquetSet = new LinkedHashSet<>(bouquetIds);
        for (long id : bouquetSet) {
            JsonObject b = bouquet(op, id);
            if (b == null) throw new Fail(200, 503, "invalid bouquet " + id);
            amount += b.get("price").getAsDouble();
            all.addAll(ids(b.get("channels"), null));
        }
        int alacarte = 0;
        for (long id : new LinkedHashSet<>(channelIds)) {
            JsonObject c = channels.get(id);
            if (c == null) throw new Fail(200, 502, "invalid channel " + id);
            if (all.add(id)) {
                amount += c.get("price").getAsDouble();
                alacarte++;
            }
        }
        int free = 0;
        int units = 0;
        for (long id : all) {
            JsonObject c = channels.get(id);
            if (c.get("price").getAsDouble() <= 0) free++;
            if (!flag(c, "dd")) units += c.get("sdhd").getAsString().equals("SD") ? 1 : p.get("hd_weight").getAsInt();
        }
        int baseChannels = p.get("ncf_base_channels").getAsInt();
        double ncf = units == 0 ? 0 : p.get("ncf_base").getAsDouble() + Math.ceil(Math.max(0, units - baseChannels)
                / p.get("ncf_slab_channels").getAsDouble()) * p.get("ncf_slab").getAsDouble();
        double gst = p.get("gst_percent").getAsDouble();
        double tax = op.get("entertainment_tax_percent").getAsDouble();
        double gstValue = round((amount + ncf) * gst / 100);
        double taxValue = round((amount + ncf) * tax / 100);
        JsonObject r = new JsonObject();
        r.addProperty("total_channels", all.size());
        r.addProperty("total_free_channels", free);
        r.addProperty("total_paid_channels", all.size() - free);
        r.addProperty("total_bouquet", bouquetSet.size());
        r.addProperty("total_alacarte", alacarte);
        r.addProperty("amount", round(amount));
        r.addProperty("ncf", round(ncf));
        r.addProperty("gst", gst);
        r.addProperty("gst_value", gstValue);
        r.addProperty("entertainment_tax", tax);
        r.addProperty("entertainment_tax_value", taxValue);
        r.addProperty("subscription_price", round(amount + ncf + gstValue + taxValue));
        return r;
    }

    private JsonObject currentPrice(JsonObject op, JsonObject sub) {
        return price(op, ids(sub.get("bouquets"), "id"), ids(sub.get("channels"), "id"));
    }

    /** A current pack still in its lock-in period must stay in the new selection (else 505). */
    private void checkLockIn(JsonObject op, JsonObject sub, List<Long> bouquetIds, List<Long> channelIds) {
        for (String kind : new String[] {"bouquets", "channels"}) {
            for (JsonElement e : sub.getAsJsonArray(kind)) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                JsonObject item = kind.equals("bouquets") ? bouquet(op, id) : channels.get(id);
                long expires = lockInExpiry(item, sub, kind, id);
                if (expires > now() && !(kind.equals("bouquets") ? bouquetIds : channelIds).contains(id)) {
                    throw new Fail(200, 505, item.get("name").getAsString() + " is in lock-in until " + expires);
                }
            }
        }
    }

    /** Unix seconds when the subscription's lock-in of the pack ends, 0 when not subscribed or no lock-in. */
    private long lockInExpiry(JsonObject item, JsonObject sub, String kind, long id) {
        int days = item.has("lockinperiod") ? item.get("lockinperiod").getAsInt() : 0;
        if (sub == null || days <= 0) return 0;
        for (JsonElement e : sub.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject().get("since").getAsLong() + days * 86400L;
            }
        }
        return 0;
    }

    private JsonObject pendingRequest(String subscriptionId) {
        for (JsonObject request : requests) {
            if (request.get("subscription_id").getAsString().equals(subscriptionId)
                    && request.get("subscriptionstatus").getAsString().equals("inactive")) {
                return request;
            }
        }
        return null;
    }

    /** Pending requests older than auto_activate_seconds are carried out (0 = only by processRequest). */
    private void settleDue() {
        long after = data.get("auto_activate_seconds").getAsLong();
        for (JsonObject request : requests) {
            if (after > 0 && request.get("subscriptionstatus").getAsString().equals("inactive")
                    && now() - request.get("created").getAsLong() >= after) {
                settle(request, true);
            }
        }
    }

    private void settle(JsonObject request, boolean accept) {
        request.addProperty("subscriptionstatus", accept ? "active" : "rejected");
        request.addProperty("actrejdate", String.valueOf(now()));
        if (accept) {
            JsonObject op = operators.get(request.get("dpo").getAsLong());
            for (JsonObject[] pair : subscriptions(op)) {
                if (pair[1].get("subscription_id").getAsString().equals(request.get("subscription_id").getAsString())) {
                    for (String[] kind : new String[][] {{"bouquets", "bouquet"}, {"channels", "channels"}}) {
                        JsonArray packs = new JsonArray();
                        for (long id : ids(request.get(kind[1]), null)) {
                            JsonObject pack = new JsonObject();
                            pack.addProperty("id", id);
                            long since = now();
                            for (JsonElement old : pair[1].getAsJsonArray(kind[0])) {
                                if (old.getAsJsonObject().get("id").getAsLong() == id) {
                                    since = old.getAsJsonObject().get("since").getAsLong();
                                }
                            }
                            pack.addProperty("since", since);
                            packs.add(pack);
                        }
                        pair[1].add(kind[0], packs);
                    }
                }
            }
        }
        log("request " + request.get("acknowledgmentno").getAsString() + " " + request.get("subscriptionstatus").getAsString());
    }

    // ---------------------------------------------------------------- look-ups and JSON

    private JsonObject operator(long dpo) {
        JsonObject op = operators.get(dpo);
        if (op == null) throw new Fail(200, 400, "unknown operator " + dpo);
        if (op.get("maintenance").getAsInt() != 0) throw new Fail(200, 500, op.get("name").getAsString() + " is under maintenance");
        return op;
    }

    /** The session of "Authorization: <tokentype> <accesstoken>" (416 unknown, 501 expired) and one of its subscriptions (402). */
    private JsonObject sessionSubscription(Headers headers, JsonObject op, String subscriptionId) {
        String auth = headers.getFirst("Authorization");
        String[] parts = auth == null ? new String[0] : auth.trim().split(" ");
        Session session = parts.length == 2 && parts[0].equals("Bearer") ? sessions.get(parts[1]) : null;
        if (session == null || session.dpo != op.get("id").getAsLong()) throw new Fail(200, 416, "invalid access token");
        if (now() > session.expiresAt) {
            sessions.remove(parts[1]);
            throw new Fail(200, 501, "access token expired");
        }
        if (session.subscriptionIds.contains(subscriptionId)) {
            for (JsonObject[] pair : subscriptions(op)) {
                if (pair[1].get("subscription_id").getAsString().equals(subscriptionId)) return pair[1];
            }
        }
        throw new Fail(200, 402, "invalid subscription " + subscriptionId);
    }

    private static List<JsonObject[]> subscriptions(JsonObject op) {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonElement s : op.getAsJsonArray("subscribers")) {
            for (JsonElement sub : s.getAsJsonObject().getAsJsonArray("subscriptions")) {
                all.add(new JsonObject[] {s.getAsJsonObject(), sub.getAsJsonObject()});
            }
        }
        return all;
    }

    private static JsonObject bouquet(JsonObject op, long id) {
        for (JsonElement b : op.getAsJsonArray("bouquets")) {
            if (b.getAsJsonObject().get("id").getAsLong() == id) return b.getAsJsonObject();
        }
        return null;
    }

    private JsonObject bouquetJson(JsonObject op, JsonObject b, JsonObject sub) {
        JsonObject o = new JsonObject();
        long id = b.get("id").getAsLong();
        o.addProperty("bouquet_id", id);
        o.add("bouquet_name", b.get("name"));
        o.addProperty("bouquet_price", money(b.get("price").getAsDouble()));
        JsonArray members = new JsonArray();
        boolean dd = false;
        for (long c : ids(b.get("channels"), null)) {
            members.add(channelJson(channels.get(c), null));
            dd |= flag(channels.get(c), "dd");
        }
        o.addProperty("total_channel", members.size());
        o.addProperty("lockinperiod", b.has("lockinperiod") ? b.get("lockinperiod").getAsInt() : 0);
        o.addProperty("lockinexpire", String.valueOf(lockInExpiry(b, sub, "bouquets", id)));
        o.add("broadcaster", b.get("broadcaster"));
        o.addProperty("is_basepack", flag(b, "basepack"));
        o.addProperty("is_vas", flag(b, "vas"));
        o.addProperty("is_vaslockin", flag(b, "vaslockin"));
        o.addProperty("contains_dd", dd);
        o.add("bouquetchannel", members);
        return o;
    }

    private JsonObject channelJson(JsonObject c, JsonObject sub) {
        JsonObject o = new JsonObject();
        long id = c.get("id").getAsLong();
        double price = c.get("price").getAsDouble();
        o.addProperty("channel_id", id);
        o.add("channel_name", c.get("name"));
        o.add("category", c.get("category"));
        o.add("language", c.get("language"));
        o.addProperty("price", money(price));
        o.addProperty("type", price > 0 ? 1 : 0);
        o.add("sdhd", c.get("sdhd"));
        o.addProperty("imageurl", rootUrl() + "logos/channel-" + id + ".png");
        o.addProperty("lockinperiod", c.has("lockinperiod") ? c.get("lockinperiod").getAsInt() : 0);
        o.addProperty("lockinexpire", String.valueOf(lockInExpiry(c, sub, "channels", id)));
        o.add("broadcaster", c.get("broadcaster"));
        o.addProperty("is_vas", flag(c, "is_vas"));
        o.addProperty("is_vaslockin", flag(c, "is_vaslockin"));
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    private long now() {
        return System.currentTimeMillis() / 1000 + clockSkewSeconds;
    }

    private synchronized void log(String line) {
        log.add(line);
        System.out.println("[csap-stub-server] " + line);
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject parseBody(byte[] body, int status) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(status == 400 ? 400 : 200, status, "body is not a JSON object");
        }
    }

    /** Ids of a JSON array of numbers (field == null) or of objects carrying field. */
    private static List<Long> ids(JsonElement array, String field) {
        List<Long> ids = new ArrayList<>();
        if (array == null || !array.isJsonArray()) return ids;
        try {
            for (JsonElement e : array.getAsJsonArray()) {
                ids.add(field == null ? e.getAsLong() : e.getAsJsonObject().get(field).getAsLong());
            }
        } catch (RuntimeException e) {
            throw new Fail(200, 404, "malformed id list");
        }
        return ids;
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            throw new Fail(200, 404, "not a number: " + s);
        }
    }

    private static Map<String, String> queryMap(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : list) copy.add(o.deepCopy());
        return Collections.unmodifiableList(copy);
    }

    /** A plain 64x64 one-colour PNG (placeholder logo), colour taken from the seed. */
    private static byte[] png(int seed) {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + size * 3) + 1 + x * 3;
                raw[at] = (byte) (0x40 | seed >> 16);
                raw[at + 1] = (byte) (0x40 | seed >> 8);
                raw[at + 2] = (byte) (0x40 | seed);
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            new DataOutputStream(header).writeInt(size);
            new DataOutputStream(header).writeInt(size);
            header.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
                deflater.write(raw);
            }
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] content) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        out.writeInt(content.length);
        out.write(name);
        out.write(content);
        out.writeInt((int) crc.getValue());
    }

    /** A one-page PDF with the given lines (first line as title). */
    private static byte[] pdf(JsonArray lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 18 TL 72 740 Td");
        Iterator<JsonElement> it = lines.iterator();
        while (it.hasNext()) {
            String line = it.next().getAsString().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append(" (").append(line).append(") ' /F1 11 Tf");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
