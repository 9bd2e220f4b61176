/*
 * Checks where the splash screen leads. The first launch marks the guide as seen and goes to
 * login, a second launch while logged out does the same, and once logged in it goes to the main
 * blind-box screen.
 */
package cn.rongcloud.im;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selrato.update.login.LoginActivity;
import com.selrato.yichat.acitivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.rongcloud.im.sp.GuideCache;
import cn.rongcloud.im.ui.blindbox.activity.BlindboxMainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static String startSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 2.5 s, so any step the splash posts with a delay up
        // to that long runs without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartGoesToLoginThenASavedLoginGoesToTheMainScreen() throws Exception {
        GuideCache guide = new GuideCache(RuntimeEnvironment.getApplication());
        // The guide flag starts false in a fresh app, and the assert after the first splash run
        // shows that the run set it.
        assertFalse(guide.getGuideType());
        assertEquals(LoginActivity.class.getName(), startSplash());
        assertTrue(guide.getGuideType());
        // Second start, still logged out.
        assertEquals(LoginActivity.class.getName(), startSplash());

        Backend.connect();
        Backend.login("13800000001");
        assertEquals(BlindboxMainActivity.class.getName(), startSplash());
    }
}
