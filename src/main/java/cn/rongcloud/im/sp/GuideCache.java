/*
 * Keeps one boolean in the private "guide_cache" preferences file, recording whether the
 * first-start guide was shown.
 */
package cn.rongcloud.im.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the first-start guide has been shown.
 */
public class GuideCache {
    private static final String KEY_GUIDE = "guide_type";
    private final SharedPreferences sp;

    public GuideCache(Context context) {
        sp = context.getSharedPreferences("guide_cache", Context.MODE_PRIVATE);
    }

    public boolean getGuideType() {
        // Reads false until saveGuideType(true) has run, so a fresh install counts as not yet
        // shown.
        return sp.getBoolean(KEY_GUIDE, false);
    }

    public void saveGuideType(boolean shown) {
        sp.edit().putBoolean(KEY_GUIDE, shown).apply();
    }
}
