/*
 * Builds a GET URL from the service name, the signed-in user's uid and token and the non-null
 * params, runs it on a cached thread pool and posts the parsed answer back to the main thread.
 * CALLS holds a Call for each request from its start until its answer reaches the main thread.
 * cancel only flags matching calls so their callbacks are skipped; the request itself still runs
 * to its end. Both the pool threads and the main thread touch CALLS, so every access to it is
 * synchronized on the list.
 */
package com.pelbelia.common.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.AppUrls;
import com.pelbelia.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends GET {HOST}/api/?service=..&uid=..&token=.. off the main thread and answers on it. Each
 * request carries a tag; cancel(tag) drops the callbacks of the requests still running with it.
 */
public class HttpClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Holds only requests whose answer has not yet been handled on the main thread, so cancel
     * cannot reach a request whose callback already ran.
     */
    private static final List<Call> CALLS = new ArrayList<>();

    private static class Call {
        String tag;
        boolean canceled;
    }

    public static void get(String service, Map<String, Object> params, String tag, final HttpCallback callback) {
        Uri.Builder builder = Uri.parse(AppUrls.API).buildUpon()
                .appendQueryParameter("service", service);
        AppContext app = AppContext.getInstance();
        // uid and token are added only when signed in; a null AppContext sends the request without
        // them.
        if (app != null && app.isLogin()) {
            builder.appendQueryParameter("uid", app.getUid());
            builder.appendQueryParameter("token", app.getToken());
        }
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null values are left out rather than sent as the text null; any other value goes
                // through String.valueOf, so the Integer 5 is sent as 5.
                if (e.getValue() != null) {
                    builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        final String url = builder.build().toString();
        final Call call = new Call();
        call.tag = tag;
        synchronized (CALLS) {
            CALLS.add(call);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // getInputStream throws for a failed connection or an error status; the catch
                    // logs it and leaves body null, which deliver turns into onError.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    body = out.toString("UTF-8");
                } catch (Exception e) {
                    LogUtil.error("HttpClient", url + " " + e);
                }
                final String result = body;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CALLS) {
                            // The call is removed before the canceled check, so a canceled call
                            // also leaves the list.
                            CALLS.remove(call);
                        }
                        if (call.canceled || callback == null) {
                            return;
                        }
                        deliver(result, callback);
                    }
                });
            }
        });
    }

    /**
     * A null or unreadable body calls onError. Otherwise each info element is turned back into
     * JSON text; a missing info gives an empty array and a missing code reads as 0.
     */
    private static void deliver(String body, HttpCallback callback) {
        JSONObject obj;
        try {
            obj = JSON.parseObject(body);
        } catch (Exception e) {
            obj = null;
        }
        if (obj == null) {
            callback.onError();
            return;
        }
        JSONArray array = obj.getJSONArray("info");
        String[] info = new String[array == null ? 0 : array.size()];
        for (int i = 0; i < info.length; i++) {
            info[i] = JSON.toJSONString(array.get(i));
        }
        callback.onSuccess(obj.getIntValue("code"), obj.getString("msg"), info);
    }

    public static void cancel(String tag) {
        synchronized (CALLS) {
            for (Call call : CALLS) {
                // Every call with an equal tag is flagged, so all requests sharing a tag are
                // dropped together; a call with a null tag is never matched.
                if (call.tag != null && call.tag.equals(tag)) {
                    call.canceled = true;
                }
            }
        }
    }
}
