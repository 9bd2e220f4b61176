/*
 * Builds a drop-down menu of four text entries and wires each entry to one listener method. Two
 * parallel arrays pair names with actions by index, so entry 0 calls onStartChatClick, entry 1
 * calls onCreateGroupClick, and so on. showPopupWindow dims the host window before showing the
 * menu. The dismiss listener restores full opacity whichever way the menu closes.
 */
package cn.rongcloud.im.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * The "more" menu: start chat, create group, add friend and scan. An entry calls its listener
 * method and closes the menu; the window is dimmed while the menu shows.
 */
public class MorePopWindow extends PopupWindow {
    private final Activity activity;

    public interface OnPopWindowItemClickListener {
        void onStartChatClick();

        void onCreateGroupClick();

        void onAddFriendClick();

        void onScanClick();
    }

    public MorePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        String[] names = {"发起单聊", "创建群组", "添加好友", "扫一扫"};
        Runnable[] actions = {listener::onStartChatClick, listener::onCreateGroupClick,
                listener::onAddFriendClick, listener::onScanClick};
        for (int i = 0; i < names.length; i++) {
            // Copied into a local on each pass so the click lambda captures this entry's action
            // and not the loop index.
            Runnable action = actions[i];
            TextView entry = new TextView(activity);
            entry.setText(names[i]);
            entry.setTextColor(Color.BLACK);
            entry.setPadding(32, 32, 32, 32);
            entry.setOnClickListener(v -> {
                action.run();
                // dismiss also fires the dismiss listener set below, which resets the window alpha
                // to 1.
                dismiss();
            });
            content.addView(entry);
        }
        setContentView(content);
        // getDimension returns pixels as a float and the cast drops the fraction, so 150.7 becomes
        // 150.
        setWidth((int) activity.getResources().getDimension(R.dimen.seal_main_title_popup_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the menu takes key input such as back, which dismisses it and so restores
        // the alpha.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public void showPopupWindow(View anchor, float alpha, int xOff, int yOff) {
        // The alpha applies to the whole host window (0.5f dims it by half) and lasts until the
        // menu is dismissed.
        setWindowAlpha(alpha);
        showAsDropDown(anchor, xOff, yOff);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
