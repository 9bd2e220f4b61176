package com.aliyun.aliyunface.api;

import android.content.Context;

/**
 * Stand-in for the face SDK (a face-verification device service, not served by any registry):
 * there is no camera here, so every verification answers 1003 (interrupted).
 */
public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }

    public static class ZIMFacade {
        public void verify(String token, boolean useVideo, ZIMCallback callback) {
            ZIMResponse response = new ZIMResponse();
            response.code = 1003;
            callback.response(response);
        }
    }
}
