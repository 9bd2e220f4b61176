/*
 * Exercises registration reached from the login screen's register link. registerWith plays the
 * whole flow: phone, the SMS code read from the backend's SMS map, password, invite code and
 * agreement. The tests check the screen's field checks and their order, a successful sign-up whose
 * invite code ends up bound to the new account, and server refusals, including one that arrives
 * after the screen is gone. The controller is kept so that a test can destroy the screen
 * mid-request.
 */
package cn.rongcloud.im;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.selrato.update.data.UserManager;
import com.selrato.update.login.LoginActivity;
import com.selrato.update.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.im.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ActivityController<RegisterActivity> controller;
    private Activity register;

    @Before
    public void openRegisterFromLogin() throws Exception {
        Backend.connect();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // Robolectric records the intent instead of launching it, so the register screen is built
        // here from that intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        register = controller.get();
    }

    /** Fills the form for phone with a code that the server sent, then taps register. */
    private void registerWith(String phone, String inviteCode) {
        Backend.type(register.findViewById(R.id.et_usertel), phone);
        register.findViewById(R.id.btn_sms).performClick();
        // The code is read from the server's SMS map, so this wait ends only once the send request
        // has reached the server and stored a code for this phone.
        Backend.await(() -> BackendServer.SMS.containsKey(phone));
        // Waiting for the success toast means the screen has handled the send reply before the
        // rest of the form is filled in.
        Backend.await(() -> register.getString(R.string.send_sms_succ).equals(ShadowToast.getTextOfLatestToast()));
        Backend.type(register.findViewById(R.id.et_password), "abc123");
        Backend.type(register.findViewById(R.id.et_invite_code), inviteCode);
        Backend.type(register.findViewById(R.id.et_smscode), BackendServer.SMS.get(phone));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.btn_registerx).performClick();
    }

    @Test
    public void sendVerifyRegisterThenTheNewUserLogsInWithTheInviterBound() {
        register.findViewById(R.id.btn_sms).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits but starting with 2, which the mobile pattern rejects. The toast is read
        // at once, with no wait, so the check is made on the device.
        Backend.type(register.findViewById(R.id.et_usertel), "23900000009");
        register.findViewById(R.id.btn_sms).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // B22222 must be an existing user's invite code, or the server refuses the registration
        // with code 1003.
        registerWith("13900000009", "B22222");
        Backend.await(register::isFinishing);

        Backend.login("13900000009");
        // The server stores the invite code as the new user's inviter and returns it as
        // recommendCode in the user info, which is read back here after login.
        assertEquals("B22222", UserManager.get().getMyUser().getString("recommendCode"));
    }

    private void assertRefused(Object expected) {
        // Clearing the toast first means a stale message from the previous step can't satisfy the
        // check.
        ShadowToast.reset();
        register.findViewById(R.id.btn_registerx).performClick();
        // An Integer is a string resource id resolved against the screen; anything else is
        // compared as literal text.
        assertEquals(expected instanceof Integer ? register.getString((Integer) expected) : expected,
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormIsCheckedInOrderBeforeAnythingIsSent() {
        // Each step fixes only the field the last message named, so the sequence of messages shows
        // the order of checks: agreement, password present, password rule, invite code, phone,
        // code, and finally that a code was requested.
        assertRefused("未同意注册协议及服务政策将无法注册!");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        assertRefused(R.string.pwd_is_not_allow_null);
        Backend.type(register.findViewById(R.id.et_password), "abc");
        assertRefused(R.string.pwd_tips);
        Backend.type(register.findViewById(R.id.et_password), "abc123");
        assertRefused(R.string.please_input_invite_code);
        Backend.type(register.findViewById(R.id.et_invite_code), "A11111");
        assertRefused("请输入手机号");
        Backend.type(register.findViewById(R.id.et_usertel), "13900000009");
        assertRefused("请输入验证码");
        Backend.type(register.findViewById(R.id.et_smscode), "123456");
        // A typed code alone is refused, because no code was requested on this screen.
        assertRefused("请获取验证码");
    }

    @Test
    public void aWrongCodeAndARegisteredPhoneAreRefused() {
        // 13800000001 is an existing account, so the code verifies but registration is refused
        // (server code 1002) and the screen stays open.
        registerWith("13800000001", "A11111");
        Backend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!register.isFinishing());

        register.findViewById(R.id.btn_sms).performClick();
        // This malformed code can't equal the six-digit code the server stored, so verification
        // fails.
        Backend.type(register.findViewById(R.id.et_smscode), "000000x");
        register.findViewById(R.id.btn_registerx).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The screen is left while a check is in flight: its refusal arrives with no activity.
        register.findViewById(R.id.btn_registerx).performClick();
        // The check is already in flight, so its reply is handled after the screen has been
        // destroyed.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 10000;
        // The main looper holds posted work until the test runs it, so a non-idle looper means the
        // reply has arrived. The loop waits up to 10 s for that.
        while (shadowOf(getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertFalse(shadowOf(getMainLooper()).isIdle());
        // Runs the queued reply against the destroyed screen; the test passes as long as handling
        // it throws nothing.
        shadowOf(getMainLooper()).idle();
    }
}
