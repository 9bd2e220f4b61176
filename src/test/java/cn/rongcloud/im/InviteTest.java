/*
 * Checks the invite screens against the backend replacement after logging in as the first test
 * user: the own code and its QR image, binding an unknown and then a known code, the bound state
 * on reopening, and the list of invited users.
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selrato.yichat.acitivity.main.profile.InviteActivity;
import com.selrato.yichat.acitivity.main.profile.InviteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.im.ui.activity.TitleBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void logIn() throws Exception {
        Backend.connect();
        // Each test starts with fresh backend data, so a binding made in one test does not carry
        // into another.
        Backend.login("13800000001");
    }

    @Test
    public void theOwnCodeShowsAnUnknownCodeIsRefusedARealOneIsBoundAndLocked() {
        Activity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView mine = invite.findViewById(R.id.tv_myinvite);
        // The code arrives from a background request, so the test idles the main looper until the
        // text fills.
        Backend.await(() -> mine.getText().length() > 0);
        assertEquals("A11111", mine.getText().toString());
        ImageView qr = invite.findViewById(R.id.iv_myqrcode);
        // The QR image is expected to be generated at exactly the view's laid-out width.
        assertEquals(qr.getLayoutParams().width, qr.getDrawable().getIntrinsicWidth());

        Backend.type(invite.findViewById(R.id.et_code), "ZZZZZZ");
        invite.findViewById(R.id.btn_bangding).performClick();
        Backend.await(() -> "该邀请码不存在,请重新输入！".equals(ShadowToast.getTextOfLatestToast()));

        Backend.type(invite.findViewById(R.id.et_code), "C33333");
        invite.findViewById(R.id.btn_bangding).performClick();
        Backend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful bind, the input is locked and the button is relabelled.
        assertFalse(invite.findViewById(R.id.et_code).isEnabled());
        assertEquals("已绑定", ((Button) invite.findViewById(R.id.btn_bangding)).getText().toString());

        // A new screen instance must load the bound code from the backend, so the binding has to
        // have been stored there and not only in the first screen.
        Activity again = Robolectric.buildActivity(InviteActivity.class).setup().get();
        Backend.await(() -> !again.findViewById(R.id.et_code).isEnabled());
        assertEquals("C33333", ((TextView) again.findViewById(R.id.et_code)).getText().toString());
    }

    @Test
    public void theInviteListShowsTheInvitedUsers() {
        TitleBaseActivity list = Robolectric.buildActivity(InviteListActivity.class).setup().get();
        assertEquals("我邀请的人", list.getTitleBar().getTvTitle().getText().toString());
        ListView members = list.findViewById(R.id.lv_group_member);
        Backend.await(() -> members.getAdapter() != null);
        // One invited user is expected, and the adapter items are the raw JSON records.
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("Bob", ((JSONObject) members.getAdapter().getItem(0)).getString("nick"));
    }
}
