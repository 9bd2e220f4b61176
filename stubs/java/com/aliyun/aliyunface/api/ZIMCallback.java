package com.aliyun.aliyunface.api;

/** Stand-in for the face SDK's callback (the SDK is not served by any registry). */
public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
