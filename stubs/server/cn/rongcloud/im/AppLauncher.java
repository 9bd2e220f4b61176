/*
 * Runs one Robolectric test from main and exits with 0 or 1 on its result. launch seeds the
 * backend, stores its host as the app's line setting, lets the splash run for 3 s, opens the
 * screen it chose and prints that screen's visible view tree.
 */
package cn.rongcloud.im;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrato.update.uitls.StorageUtils;
import com.selrato.yichat.acitivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.rongcloud.im.server.BackendServer;

/**
 * Starts the app under Robolectric (this machine's Android host) outside Surefire: a plain main()
 * that hands one Robolectric "test" to JUnitCore. It starts the backend replacement, points the
 * app's line setting at it, launches SplashActivity as the launcher does and prints the screen it
 * reaches with what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.out.println("launcher: " + (result.wasSuccessful() ? "app ran" : "app FAILED"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        StorageUtils.write(app, StorageUtils.aisleKey, "http://127.0.0.1");
        StorageUtils.loadApiHost(app);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("launcher: " + app.getClass().getName() + " started " + splash.getClass().getSimpleName()
                + ", which opened " + screen.getClass().getName() + ":");
        dump(screen.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            line += " @" + v.getResources().getResourceEntryName(v.getId());
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            line += " \"" + (t.getText().length() > 0 ? t.getText() : t.getHint()) + "\"";
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
