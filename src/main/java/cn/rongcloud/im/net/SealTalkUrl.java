/*
 * Holds the user service's base address and relative paths; DOMAIN stays null until initApiHost
 * builds it from Constant.BASE_HOST on port 8081.
 */
package cn.rongcloud.im.net;

import com.selrato.update.Constant;

/**
 * Paths of the user service, relative to DOMAIN.
 */
public class SealTalkUrl {
    public static String DOMAIN;

    public static final String LOGIN = "user/login";
    /**
     * This is a format string: String.format with id "abc" gives "user/abc".
     */
    public static final String GET_USER_INFO = "user/%s";
    public static final String GET_FRIEND_ALL = "friendship/all";

    public static void initApiHost() {
        DOMAIN = "https://" + Constant.BASE_HOST + ":8081/";
    }
}
