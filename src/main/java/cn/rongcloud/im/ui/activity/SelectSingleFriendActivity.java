/*
 * Shows the user's friends in a plain ListView under the title bar and returns the tapped friend's
 * id to the caller. The friend list is requested from the user service as soon as the screen is
 * created. The response fills the shown names and, in the same order, friendIds, so a row's
 * position indexes its id. itemLayout and onFriendClick are the hooks SelectCreateGroupActivity
 * overrides.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrato.update.uitls.ApiUtils;

import java.util.ArrayList;

import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.SealTalkUrl;

/**
 * Lists the friends; a tap returns RESULT_OK with the friend's "userId".
 */
public class SelectSingleFriendActivity extends TitleBaseActivity {
    protected ListView listView;
    /**
     * This list is filled only on the UI thread once the response arrives, and it is empty before
     * that.
     */
    protected final ArrayList<String> friendIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        setTitle("选择好友");
        listView.setOnItemClickListener((parent, view, position, id) -> onFriendClick(position));
        HttpClientManager.getInstance().get(SealTalkUrl.GET_FRIEND_ALL, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Any other code, like onFailure, leaves the list empty and shows no message.
                if (!"200".equals(jsonObject.getString("code"))) {
                    return;
                }
                JSONArray friends = jsonObject.getJSONArray("result");
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < friends.size(); i++) {
                    JSONObject friend = friends.getJSONObject(i);
                    JSONObject user = friend.getJSONObject("user");
                    String name = friend.getString("displayName");
                    // Shows the user's own name for the friend, falling back to the nickname:
                    // displayName "" with nickname "Amy" shows "Amy".
                    names.add(TextUtils.isEmpty(name) ? user.getString("nickname") : name);
                    ids.add(user.getString("id"));
                }
                // friendIds and the adapter are changed together on the UI thread, so no row can
                // appear before its id is stored.
                runOnUiThread(() -> {
                    friendIds.addAll(ids);
                    listView.setAdapter(new ArrayAdapter<>(SelectSingleFriendActivity.this, itemLayout(), names));
                });
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    protected int itemLayout() {
        return android.R.layout.simple_list_item_1;
    }

    protected void onFriendClick(int position) {
        setResult(RESULT_OK, new Intent().putExtra("userId", friendIds.get(position)));
        finish();
    }
}
