/*
 * Exercises BlindboxMainActivity after a real login against the backend replacement. Each test
 * builds the main screen from the intent the login started and checks one area: the tabs and
 * pager, the start-up dialogs, the tab badges driven by IMClient, being kicked offline, the more
 * menu, the friend pickers returned through activity results, and EventBus tab switching.
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.selrato.update.data.UserManager;
import com.selrato.update.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.rongcloud.im.ui.UiEvent;
import cn.rongcloud.im.ui.activity.AddFriendActivity;
import cn.rongcloud.im.ui.activity.CreateGroupActivity;
import cn.rongcloud.im.ui.activity.ScanActivity;
import cn.rongcloud.im.ui.activity.SelectCreateGroupActivity;
import cn.rongcloud.im.ui.activity.SelectSingleFriendActivity;
import cn.rongcloud.im.ui.blindbox.activity.BlindboxMainActivity;
import io.rong.imkit.MmkvManager;
import io.rong.imkit.conversation.ConversationActivity;
import io.rong.imlib.IMClient;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Intent mainIntent;
    private BlindboxMainActivity main;
    private ViewPager pager;

    @Before
    public void logIn() throws Exception {
        Backend.connect();
        mainIntent = Backend.login("13800000001");
        main = Robolectric.buildActivity(BlindboxMainActivity.class, mainIntent).setup().get();
        pager = main.findViewById(R.id.vp_main_container);
    }

    /**
     * id is the child index in the bottom tab group, not a view id.
     */
    private View tab(int id) {
        return ((ViewGroup) main.findViewById(R.id.tg_bottom_tabs)).getChildAt(id);
    }

    /**
     * The count label inside a tab: tab 0 shows unread messages and tab 1 new friends.
     */
    private TextView badge(int tab) {
        return tab(tab).findViewById(R.id.tv_tab_num);
    }

    @Test
    public void fourTabsDriveThePagerAndTheStartDialogsShow() {
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.tg_bottom_tabs)).getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(Backend.text(tab(2)).startsWith("发现|"));
        tab(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Selection also runs the other way: moving the pager marks the matching tab and clears
        // the old one.
        pager.setCurrentItem(3);
        assertTrue(tab(3).isSelected() && !tab(2).isSelected());

        // Each start-up dialog is awaited by its text, and Backend.dialog also asserts that only
        // one such dialog shows.
        assertTrue(Backend.text(Backend.dialog("发现新版本").getWindow().getDecorView()).contains("修复若干问题"));
        Backend.dialog("今晚22点维护");
        ((AlertDialog) Backend.dialog("后台消息提醒")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the keep-alive dialog must store isKeepAlive as false, so a later main screen
        // does not ask again.
        Backend.await(() -> !MmkvManager.getInstance().getBoolean("isKeepAlive", true));
        Robolectric.buildActivity(BlindboxMainActivity.class, mainIntent).setup();
        assertTrue(Backend.dialogs("后台消息提醒").isEmpty());
    }

    @Test
    public void aServerVersionWithATwoDigitPartIsNewerThanTheInstalledOne() {
        // Dismisses the first screen's update dialog so the later lookup finds exactly one.
        Backend.dialog("发现新版本").dismiss();
        // Sets the installed version to 1.9 before building a second main screen, which must still
        // show the update dialog.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.9";
        Robolectric.buildActivity(BlindboxMainActivity.class, mainIntent).setup();
        Backend.dialog("发现新版本");
    }

    @Test
    public void badgesShowNewFriendsAndUnreadMessages() {
        // The new-friend count comes from the backend, so the test waits for the badge to appear.
        Backend.await(() -> badge(1).getVisibility() == View.VISIBLE);
        assertEquals("2", badge(1).getText().toString());
        assertEquals(View.GONE, badge(0).getVisibility());
        // The unread badge updates after the message callbacks, so each change is awaited.
        IMClient.getInstance().receiveMessages(5);
        Backend.await(() -> badge(0).getVisibility() == View.VISIBLE);
        assertEquals("5", badge(0).getText().toString());
        // Clearing the unread status must hide the badge rather than show 0.
        IMClient.getInstance().clearMessagesUnreadStatus();
        Backend.await(() -> badge(0).getVisibility() == View.GONE);
        IMClient.getInstance().receiveMessages(150);
        Backend.await(() -> badge(0).getVisibility() == View.VISIBLE);
        // 150 unread messages are shown as the capped label 99+.
        assertEquals("99+", badge(0).getText().toString());
    }

    @Test
    public void beingKickedShowsTheOfflineDialogAndLeadsToLogin() {
        // A kick from another client must raise the offline dialog; its negative button leads to
        // the login screen, which is told why it opened, and the stored user id is cleared.
        IMClient.getInstance().kickedByOtherClient();
        ((AlertDialog) Backend.dialog("账号下线")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.await(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("kick_by_other_user", false));
        assertEquals("", UserManager.get().getMyUserId());
    }

    @Test
    public void theMessagesTabShowsTheNewestNoticeAndItsMenuReachesEachAction() {
        TextView marquee = main.findViewById(R.id.mMarqueeView);
        // The newest notice is loaded from the backend, so the test waits for the marquee text.
        Backend.await(() -> marquee.getText().length() > 0);
        assertEquals("系统公告:欢迎使用", marquee.getText().toString());

        String[] entries = {"发起单聊", "创建群组", "添加好友", "扫一扫"};
        Class<?>[] screens = {SelectSingleFriendActivity.class, SelectCreateGroupActivity.class,
                AddFriendActivity.class, ScanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is reopened for each entry because clicking an item closes it.
            main.findViewById(R.id.btn_more).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            // While the menu shows, the window is dimmed to alpha 0.8; closing it restores 1.
            assertEquals(0.8f, main.getWindow().getAttributes().alpha, 0.001f);
            ViewGroup items = (ViewGroup) menu.getContentView();
            assertEquals(entries[i], ((TextView) items.getChildAt(i)).getText().toString());
            items.getChildAt(i).performClick();
            assertTrue(!menu.isShowing());
            assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);
            // Item i must start screens[i], so the two arrays are kept in the same order.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opens the picker that main started, waits for the friends and returns its list. */
    private <T extends Activity> ListView picker(Class<T> type, Activity[] holder) {
        // Builds the picker from the intent main started for a result, so the picker's result can
        // be fed back to main.
        holder[0] = Robolectric.buildActivity(type, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
        ListView list = Backend.first(holder[0].getWindow().getDecorView(), ListView.class);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals("Bobby", list.getAdapter().getItem(0));
        assertEquals("Carol", list.getAdapter().getItem(1));
        return list;
    }

    @Test
    public void aPickedFriendOpensTheConversationTitledWithTheDisplayNameOrNickname() {
        // Pass 0 picks Bobby (u2) and pass 1 picks Carol (u3); the conversation title must be the
        // name shown in the list.
        for (int i = 0; i < 2; i++) {
            main.onStartChatClick();
            Activity[] picker = new Activity[1];
            ListView list = picker(SelectSingleFriendActivity.class, picker);
            list.performItemClick(list.getChildAt(i), i, i);
            assertTrue(picker[0].isFinishing());
            Intent pick = shadowOf(main).getNextStartedActivity();
            // Robolectric does not pass activity results on by itself, so the picker's result is
            // handed to main by hand.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker[0]).getResultIntent());
            Intent[] chat = new Intent[1];
            // The chat intent is polled for because it is not required to start synchronously.
            Backend.await(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(ConversationActivity.class.getName(), chat[0].getComponent().getClassName());
            assertEquals(i == 0 ? "Bobby" : "Carol", chat[0].getStringExtra("title"));
            assertEquals(i == 0 ? "u2" : "u3", chat[0].getStringExtra("targetId"));
        }
    }

    @Test
    public void aGroupPickOpensGroupCreationWithTheChosenIds() {
        main.onCreateGroupClick();
        Activity[] picker = new Activity[1];
        ListView list = picker(SelectCreateGroupActivity.class, picker);
        // Only row 1, Carol, is checked, so the creation screen must receive just u3.
        list.setItemChecked(1, true);
        // The first Button in the picker's view tree is taken as the confirm button, and its label
        // is checked.
        Button confirm = Backend.first(picker[0].getWindow().getDecorView(), Button.class);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                shadowOf(picker[0]).getResultIntent());
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(Arrays.asList("u3"), create.getStringArrayListExtra("id_list"));
    }

    @Test
    public void aUiEventSelectsTheContactsTab() {
        UiEvent event = new UiEvent();
        // This event name must switch the pager to the contacts tab, index 1, synchronously on
        // post.
        event.event = "Event_go_shop_cart_page";
        EventBus.getDefault().post(event);
        assertEquals(1, pager.getCurrentItem());
    }
}
