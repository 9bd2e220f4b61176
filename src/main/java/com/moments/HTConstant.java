/*
 * HOST is null until initApiHost copies Constant.BASE_URL into it.
 */
package com.moments;

import com.selrato.update.Constant;

public class HTConstant {
    public static String HOST;

    public static void initApiHost() {
        HOST = Constant.BASE_URL;
    }
}
