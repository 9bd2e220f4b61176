/*
 * Sends JSON requests with HttpURLConnection on a shared cached thread pool and hands the parsed
 * reply or an error code to a callback on that pool thread. postJSON and get only queue the work;
 * request opens the connection, adds the saved token, writes any body, and checks the status
 * before reading. Callers must switch threads before touching views.
 */
package com.selrato.update.uitls;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.data.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JSON over HTTP. Requests run on a background thread and the callbacks are called there; callers
 * post to the main thread themselves. The saved login token goes in the "token" header.
 */
public class ApiUtils {
    /** onFailure code for a transport error or an unreadable reply. */
    public static final int ERROR_NETWORK = -1;

    private static final ApiUtils instance = new ApiUtils();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public interface HttpCallBack {
        void onResponse(JSONObject jsonObject);

        void onFailure(int errorCode);
    }

    public static ApiUtils getInstance() {
        return instance;
    }

    public void postJSON(JSONObject body, String url, HttpCallBack callBack) {
        // The body is serialized on the pool thread, so changes made to it after this call returns
        // may still be sent.
        executor.execute(() -> request("POST", url, body.toJSONString(), callBack));
    }

    public void get(String url, HttpCallBack callBack) {
        executor.execute(() -> request("GET", url, null, callBack));
    }

    private void request(String method, String url, String body, HttpCallBack callBack) {
        JSONObject reply;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            // Read on every request, so a token saved at login applies to the next call without
            // rebuilding anything.
            String token = UserManager.get().getToken();
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps the status class: 200 and 204 give 2 and pass, while 404
            // gives 4 and reports 404 to onFailure, distinct from ERROR_NETWORK.
            if (status / 100 != 2) {
                connection.disconnect();
                callBack.onFailure(status);
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            reply = JSONObject.parseObject(bytes.toString(StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            // Timeouts after 10 s, I/O errors and JSON parse errors all collapse into
            // ERROR_NETWORK.
            callBack.onFailure(ERROR_NETWORK);
            return;
        }
        // Called outside the try, so an exception thrown by the callback propagates instead of
        // triggering a second onFailure.
        callBack.onResponse(reply);
    }
}
