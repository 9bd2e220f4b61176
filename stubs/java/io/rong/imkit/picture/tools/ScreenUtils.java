package io.rong.imkit.picture.tools;

import android.content.Context;

/**
 * Stand-in for the IM kit's screen helper (the kit is not served by any registry).
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
