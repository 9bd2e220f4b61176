/*
 * Lists the people the current user has invited. getData posts an empty request to the my-invite
 * endpoint and hands the returned array to the main-looper handler as message 1000, where it
 * becomes a new MyAdapter on the list view. Any error code or failed request becomes message 1001
 * and a toast. onDestroy sets the handler to null, and both callbacks check it first, so a reply
 * after the screen closes is dropped.
 */
package com.selrato.yichat.acitivity.main.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.TitleBaseActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selrato.update.Constant;
import com.selrato.update.uitls.ApiUtils;

public class InviteListActivity extends TitleBaseActivity {
    ListView listView;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitelist);
        setTitle("我邀请的人");
        listView=findViewById(R.id.lv_group_member);

        getData();

    }

    private void getData() {
        JSONObject object=new JSONObject();
        ApiUtils.getInstance().postJSON(object, Constant.URL_MY_INVITE, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (handler == null) {
                    return;
                }
                String code=jsonObject.getString("code");
                if("0".equals(code)){
                    JSONArray data=jsonObject.getJSONArray("data");
                    Message msg=handler.obtainMessage();
                    msg.what=1000;
                    msg.obj=data;
                    msg.sendToTarget();

                }else{
                    Message msg=handler.obtainMessage();
                    msg.what=1001;
                    msg.sendToTarget();

                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (handler == null) {
                    return;
                }
                Message msg=handler.obtainMessage();
                msg.what=1001;
                msg.sendToTarget();

            }
        });


    }


    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    JSONArray data=(JSONArray)msg.obj;
                    // Each 1000 message replaces the adapter outright rather than updating rows,
                    // and the adapter keeps the array just as it was received.
                    myAdapter=new MyAdapter(InviteListActivity.this,data);
                    listView.setAdapter(myAdapter);
                    break;
                case 1001:
                    Toast.makeText(getApplicationContext(), "获取数据出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler = null;
    }

    /**
     * Because this is an inner class, each adapter also holds the activity. Each row reads nick
     * and avatar from one JSON object in the array.
     */
    class MyAdapter extends BaseAdapter{
        private final Context context;
        private final JSONArray data;

        public MyAdapter(Context context,JSONArray data) {
            this.context = context;
            this.data=data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return data.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids stay stable only while the array is
            // unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list supplies one, and a new row is inflated
            // otherwise. The name and avatar are set on every call, so a recycled row never keeps
            // the previous entry's text.
            if(convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.item_invite_jf,parent,false);
            }
            JSONObject object=getItem(position);
            TextView textView=convertView.findViewById(R.id.tv_name);
            ImageView ivAvatar=convertView.findViewById(R.id.iv_avatar);
            textView.setText(object.getString("nick"));
            // Glide.with(context) ties the avatar load to the activity's lifecycle, and the image
            // is loaded asynchronously into this row's ImageView.
            Glide.with(context).load(object.getString("avatar")).into(ivAvatar);
            return convertView;
        }
    }
}
