/*
 * Walks the login screen through an empty phone, a ten-digit phone, a wrong password and finally
 * the right one, checking the toasts, the stored user and the next screen.
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selrato.update.data.UserManager;
import com.selrato.update.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.im.ui.blindbox.activity.BlindboxMainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void badInputAndAWrongPasswordAreRefusedTheRightOneOpensTheMainScreen() throws Exception {
        Backend.connect();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no phone typed, validation toasts synchronously, so the toast is checked without
        // waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Backend.type(login.findViewById(R.id.et_phone), "1380000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        Backend.type(login.findViewById(R.id.et_phone), "13800000001");
        Backend.type(login.findViewById(R.id.et_password), "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // The password check needs the backend, so the test waits for the toast.
        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login leaves the user id as an empty string, not null.
        assertEquals("", UserManager.get().getMyUserId());

        // Backend.login uses the password abc123, which succeeds and opens BlindboxMainActivity.
        assertEquals(BlindboxMainActivity.class.getName(), Backend.login("13800000001").getComponent().getClassName());
        assertEquals("u1", UserManager.get().getMyUserId());
        assertEquals("13800000001", UserManager.get().getMyUser().getString("mobile"));
    }
}
