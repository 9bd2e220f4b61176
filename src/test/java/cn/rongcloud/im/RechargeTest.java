/*
 * Covers the top-up screen against the backend. The first test checks the shown balance and the
 * default card, then the two amount checks, then that a valid amount starts the payment screen
 * with the order numbers the server issued. The second test logs in as an account with no cards
 * and checks that the screen shows none and refuses to go on.
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selrato.yichat.acitivity.main.wallet.XSPayActivity2;
import com.selrato.yichat.acitivity.main.wallet.XSPayPreActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void theCardsLoadBadAmountsAreRefusedAndAValidOneOpensThePayment() throws Exception {
        Backend.connect();
        Backend.login("13800000001");
        Activity recharge = Robolectric.buildActivity(XSPayPreActivity2.class).setup().get();
        assertEquals("¥ 100.00", ((TextView) recharge.findViewById(R.id.tv_adavance)).getText().toString());
        TextView card = recharge.findViewById(R.id.tv_check);
        // The card label keeps its placeholder until the card list arrives, so the wait ends only
        // once the reply has been applied.
        Backend.await(() -> !"支付银行卡".equals(card.getText().toString()));
        assertEquals("工商银行(5678)", card.getText().toString());

        Backend.type(recharge.findViewById(R.id.et_money), "");
        recharge.findViewById(R.id.btn_ok).performClick();
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        // Zero passes the empty check but not the amount check, so the different message proves
        // that the second rule ran.
        Backend.type(recharge.findViewById(R.id.et_money), "0");
        recharge.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());

        recharge.findViewById(R.id.money_tv_300).performClick();
        recharge.findViewById(R.id.btn_ok).performClick();
        Intent[] pay = new Intent[1];
        // The payment screen opens only after the order reply, so the wait polls the next started
        // activity and keeps the first one found.
        Backend.await(() -> (pay[0] = shadowOf(recharge).getNextStartedActivity()) != null);
        assertEquals(XSPayActivity2.class.getName(), pay[0].getComponent().getClassName());
        // The backend numbers orders from a counter kept for the life of its class. M1 and N1
        // therefore hold only when this is the first order placed in that process.
        assertEquals("M1", pay[0].getStringExtra("orderCode"));
        assertEquals("N1", pay[0].getStringExtra("ncountOrderId"));
    }

    @Test
    public void aUserWithNoCardsIsNotShownTheCardsCachedForAnotherUser() throws Exception {
        Backend.connect();
        Backend.login("13800000001");
        TextView first = Robolectric.buildActivity(XSPayPreActivity2.class).setup().get().findViewById(R.id.tv_check);
        Backend.await(() -> "工商银行(5678)".equals(first.getText().toString()));

        // A second account in the same process: the cards the first screen loaded must not carry
        // over to this one.
        Backend.login("13800000003");
        Activity recharge = Robolectric.buildActivity(XSPayPreActivity2.class).setup().get();
        TextView card = recharge.findViewById(R.id.tv_check);
        Backend.await(() -> "支付银行卡".equals(card.getText().toString()));
        assertEquals("", ((TextView) recharge.findViewById(R.id.et_mobile)).getText().toString());
        recharge.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择充值的银行卡", ShadowToast.getTextOfLatestToast());
        card.performClick();
        assertEquals("请绑定银行卡", ShadowToast.getTextOfLatestToast());
    }
}
