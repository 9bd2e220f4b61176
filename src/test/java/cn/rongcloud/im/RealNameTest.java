/*
 * Drives the real-name screen for a logged-in user through its submit button and reads each
 * outcome two ways: from the toast a submission leaves, and from the account's verification
 * status, which validStatus asks the server for. The first test sends three refused inputs and
 * checks that the account stays at "0". The second sends a well-formed ID number and checks that
 * the screen closes and the status turns "1".
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.uitls.ApiUtils;
import com.selrato.yichat.acitivity.main.profile.IdCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private Activity idCard;

    @Before
    public void open() throws Exception {
        Backend.connect();
        Backend.login("13800000001");
        idCard = Robolectric.buildActivity(IdCardActivity.class).setup().get();
    }

    private void submit(String name, String idNumber, String expectedToast) {
        Backend.type(idCard.findViewById(R.id.et_name), name);
        Backend.type(idCard.findViewById(R.id.et_idcar), idNumber);
        idCard.findViewById(R.id.btn_submit).performClick();
        // Waiting on the expected text, not just any toast, keeps one step from passing on the
        // previous step's message.
        Backend.await(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String validStatus() {
        // A one-element array lets the callback, which can only capture effectively final locals,
        // hand its result back. It stays null until a reply arrives, which the wait below relies
        // on.
        String[] status = new String[1];
        ApiUtils.getInstance().postJSON(new JSONObject(), Constant.URL_VALID_STATUS, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                status[0] = jsonObject.getString("data");
            }

            @Override
            public void onFailure(int errorCode) {
                // A failure fills the slot too, so the wait also ends on a failed request and the
                // assertion shows its error code.
                status[0] = "failure " + errorCode;
            }
        });
        Backend.await(() -> status[0] != null);
        return status[0];
    }

    @Test
    public void refusalsAndABadIdNumberLeaveTheUserUnverified() {
        assertEquals("13800000001", ((TextView) idCard.findViewById(R.id.txt_phone_value)).getText().toString());
        submit("", "11010519491231002X", "请输入正确的信息");
        // Six characters: the backend refuses any ID number whose length is not 18 with this
        // message.
        submit("张三", "110105", "信息不匹配");
        // Eighteen digits, but the check digit fails. The weighted sum of the first 17 is 167, and
        // 167 mod 11 is 2, which calls for X, not 1.
        submit("张三", "110105194912310021", "认证未通过:身份证号码有误");
        assertFalse(idCard.isFinishing());
        assertEquals("0", validStatus());
    }

    @Test
    public void aGoodIdNumberVerifiesTheUser() {
        submit("张三", "11010519491231002X", "认证成功");
        assertTrue(idCard.isFinishing());
        assertEquals("1", validStatus());
    }
}
