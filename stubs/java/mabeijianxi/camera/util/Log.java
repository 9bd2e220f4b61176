package mabeijianxi.camera.util;

/** Stand-in for the small-video-record library's logger (not served by any registry). */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
