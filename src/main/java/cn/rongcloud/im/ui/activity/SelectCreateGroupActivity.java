/*
 * Reuses the single-friend picker's request and list, but switches the ListView to multiple
 * choice, so a tap toggles a check mark instead of returning at once. A confirm button added to
 * the title bar collects the checked rows as friend ids and returns them.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the friends for several to be chosen; confirming returns RESULT_OK with their "id_list".
 */
public class SelectCreateGroupActivity extends SelectSingleFriendActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds listView and the title bar and starts the friend request, so both
        // exist for the lines below.
        super.onCreate(savedInstanceState);
        setTitle("选择群成员");
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // Rows and friendIds share positions, so index i picks that row's friend. Before the
            // list loads, friendIds is empty and confirm returns an empty list.
            for (int i = 0; i < friendIds.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(friendIds.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("id_list", chosen));
            finish();
        });
        getTitleBar().addView(confirm);
    }

    @Override
    protected int itemLayout() {
        // This row layout shows a check mark that follows the ListView's checked state.
        return android.R.layout.simple_list_item_multiple_choice;
    }

    @Override
    protected void onFriendClick(int position) {
        // A tap only checks or unchecks the friend.
    }
}
