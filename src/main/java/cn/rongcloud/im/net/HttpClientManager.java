package cn.rongcloud.im.net;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.uitls.ApiUtis;

/**
 * The user service's client, bound to the SealTalkUrl.DOMAIN it was created with.
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private final String baseUrl;

    private HttpClientManager(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager(SealTalkUrl.DOMAIN);
        }
        return instance;
    }

    /** Drops the client so that the next request is bound to the current DOMAIN. */
    public static synchronized void destroy() {
        instance = null;
    }

    public void post(String path, JSONObject body, ApiUtis.HttpCallBack callBack) {
        ApiUtis.getInstance().postJSON(body, baseUrl + path, callBack);
    }

    public void get(String path, ApiUtis.HttpCallBack callBack) {
        ApiUtis.getInstance().get(baseUrl + path, callBack);
    }
}
