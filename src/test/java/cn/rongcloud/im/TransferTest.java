/*
 * Opens the transfer screen for recipient u2 as user 13800000001. It checks that the recipient's
 * name loads from the backend and that 20000 shows the limit notice. It then checks that 50 hides
 * the notice and passes the amount, the default message and the recipient on to the payment
 * screen.
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selrato.yichat.acitivity.ZhuanzhangActivity;
import com.selrato.yichat.acitivity.redpacket.RpPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void theRecipientShowsTooMuchIsFlaggedAndAValidAmountGoesToPayment() throws Exception {
        Backend.connect();
        Backend.login("13800000001");
        Activity transfer = Robolectric.buildActivity(ZhuanzhangActivity.class,
                new Intent().putExtra("userId", "u2")).setup().get();
        TextView name = transfer.findViewById(R.id.tv_send_user);
        // The name is filled in only after the user lookup replies, so the wait is on its text
        // being non-empty.
        Backend.await(() -> name.getText().length() > 0);
        assertEquals("Bob", name.getText().toString());

        TextView notice = transfer.findViewById(R.id.tv_notice);
        Backend.type(transfer.findViewById(R.id.et_num), "20000");
        // The notice updates as the amount is typed, so it is checked right after each value with
        // no button press.
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(transfer.getString(R.string.red_notice_1), notice.getText().toString());

        Backend.type(transfer.findViewById(R.id.et_num), "50");
        assertEquals(View.GONE, notice.getVisibility());
        transfer.findViewById(R.id.btn_zhuan_zhang).performClick();
        // The payment screen is started on the click itself, so it is read without a wait, unlike
        // the name above.
        Intent pay = shadowOf(transfer).getNextStartedActivity();
        assertEquals(RpPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("50", pay.getStringExtra("money"));
        // No message was typed, so the default words are sent as the content.
        assertEquals(transfer.getString(R.string.words_numal), pay.getStringExtra("content"));
        assertEquals("u2", pay.getStringExtra("userId"));
    }
}
