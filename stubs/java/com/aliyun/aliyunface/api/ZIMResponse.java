package com.aliyun.aliyunface.api;

/** Stand-in for the face SDK's result (the SDK is not served by any registry). */
public class ZIMResponse {
    public int code;
}
