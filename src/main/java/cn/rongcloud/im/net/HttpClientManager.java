package cn.rongcloud.im.net;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.uitls.ApiUtils;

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

    public void post(String path, JSONObject body, ApiUtils.HttpCallBack callBack) {
        ApiUtils.getInstance().postJSON(body, baseUrl + path, callBack);
    }

    public void get(String path, ApiUtils.HttpCallBack callBack) {
        ApiUtils.getInstance().get(baseUrl + path, callBack);
    }
}
