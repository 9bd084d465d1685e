package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on loopback that answers
 * GET /api/?service=Name&uid=..&token=..&params with {"code":0,"msg":"..","info":[..]} from the
 * in-memory state loaded from data.json, and serves the placeholder files under /img/ and the web
 * pages under /h5/.
 */
public class StubServer {

    public static final int PORT = 8666;
    public static final String DIR = "stubs/server";
    public static final int PAGE_SIZE = 10;

    /** One service of the backend; returns the answer for the request. */
    public interface Service {
        Result call(Request req);
    }

    public static class Request {
        public final Map<String, String> params;
        /** The signed-in user's record, null when uid and token do not match. */
        public final JSONObject user;
        public final JSONObject data;

        Request(Map<String, String> params, JSONObject user, JSONObject data) {
            this.params = params;
            this.user = user;
            this.data = data;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }
    }

    public static class Result {
        int code;
        String msg;
        JSONArray info = new JSONArray();

        public static Result ok(String msg, Object... info) {
            Result r = new Result();
            r.msg = msg;
            for (Object o : info) {
                r.info.add(o);
            }
            return r;
        }

        public static Result list(JSONArray items) {
            Result r = ok("");
            r.info.addAll(items);
            return r;
        }

        /** Page p (from 1) of the items, PAGE_SIZE at most. */
        public static Result page(JSONArray items, Request req) {
            int p = Math.max(1, req.getInt("p", 1));
            JSONArray page = new JSONArray();
            for (int i = (p - 1) * PAGE_SIZE; i < items.size() && i < p * PAGE_SIZE; i++) {
                page.add(items.get(i));
            }
            return list(page);
        }

        public static Result fail(int code, String msg) {
            Result r = new Result();
            r.code = code;
            r.msg = msg;
            return r;
        }
    }

    private static StubServer running;

    private final Map<String, Service> services = new HashMap<>();
    /** Services that need a signed-in user. */
    private final Map<String, Boolean> needLogin = new HashMap<>();
    private HttpServer http;
    JSONObject data;

    /**
     * Starts the server once, and (re)loads its state from data.json on every call.
     */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer s = new StubServer();
            UserServices.register(s);
            ListServices.register(s);
            IncomeServices.register(s);
            WebServices.register(s);
            VideoServices.register(s);
            RewardServices.register(s);
            running = s;
        }
        running.serve();
        running.reset();
        return running;
    }

    /**
     * Points the one HTTP server of this JVM at this instance. Robolectric loads this class once
     * per sandbox (each graphics mode has its own), so the server is kept where every sandbox
     * finds it: in the system properties.
     */
    private void serve() throws IOException {
        http = (HttpServer) System.getProperties().get(StubServer.class.getName());
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.start();
            System.getProperties().put(StubServer.class.getName(), http);
        } else {
            http.removeContext("/api/");
            http.removeContext("/img/");
            http.removeContext("/h5/");
        }
        http.createContext("/api/", this::handleApi);
        http.createContext("/img/", this::handleFile);
        http.createContext("/h5/", this::handleFile);
    }

    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
    }

    public JSONObject data() {
        return data;
    }

    public void add(String name, boolean login, Service service) {
        services.put(name, service);
        needLogin.put(name, login);
    }

    /** The user with this id, or null. */
    public static JSONObject findUser(JSONObject data, String id) {
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The user's record as the app sees it, without the password. */
    public static JSONObject publicUser(JSONObject u) {
        JSONObject copy = (JSONObject) u.clone();
        copy.remove("password");
        copy.remove("token");
        return copy;
    }

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        Result result;
        synchronized (this) {
            String name = params.get("service");
            Service service = services.get(name);
            JSONObject user = findUser(data, String.valueOf(params.get("uid")));
            if (user != null && !user.getString("token").equals(params.get("token"))) {
                user = null;
            }
            if (service == null) {
                result = Result.fail(404, "unknown service " + name);
            } else if (needLogin.get(name) && user == null) {
                result = Result.fail(403, "登录已失效，请重新登录");
            } else {
                result = service.call(new Request(params, user, data));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("code", result.code);
        body.put("msg", result.msg);
        body.put("info", result.info);
        send(ex, "application/json; charset=utf-8", JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange ex) throws IOException {
        File path = new File(ex.getRequestURI().getPath());
        File file = new File(DIR + "/" + path.getParentFile().getName(), path.getName());
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
