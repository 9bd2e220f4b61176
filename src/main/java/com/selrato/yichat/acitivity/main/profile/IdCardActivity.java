/*
 * A real-name verification screen where the user enters a name and ID number beside the profile's
 * mobile number. Submitting first requests a verification token, and once message 2000 arrives on
 * the handler, it sends the name, ID number and phone to the real-name endpoint. The handler links
 * this screen with FaceTokenCallback: message 2000 runs checkResult, and message 2001 shows a
 * toast whose text comes from msg.obj. A successful real-name reply closes the screen.
 */
package com.selrato.yichat.acitivity.main.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.TitleBaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.data.UserManager;
import com.selrato.update.uitls.ApiUtils;

public class IdCardActivity extends TitleBaseActivity {

    /**
     * This field is package-private rather than private so that FaceTokenCallback can obtain
     * messages on it. It is bound to the main looper, so handleMessage may touch views whichever
     * thread posts the message. It is never cleared in this class.
     */
    final Handler handler = new Handler(Looper.getMainLooper()){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 2000:
                checkResult();
                break;
            case 2001:
                // The instanceof check also covers a 2001 message sent without obj (null), which
                // falls back to the generic not-passed text.
                if(msg.obj instanceof String){
                    String message = (String)msg.obj;
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(), "认证未通过", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        getTitleBar().setTitle("实名认证");
        Button btnSubmit=findViewById(R.id.btn_submit);
        EditText etName=findViewById(R.id.et_name);
        EditText etIdCard=findViewById(R.id.et_idcar);
        // The mobile number is taken from the cached user profile once, at creation, and shown in
        // the label. checkResult later reads it back from that label, not from UserManager.
        String phone = UserManager.get().getMyUser().getString("mobile");
        Log.e("IdCardActivity","手机号:"+phone);
        ((TextView)findViewById(R.id.txt_phone_value)).setText(phone);
        btnSubmit.setOnClickListener(view -> {
            String name=etName.getText().toString().trim();
            String idCard=etIdCard.getText().toString().trim();
            // Both fields are trimmed first, so input of only spaces counts as empty and no token
            // request is made.
            if(TextUtils.isEmpty(name)||TextUtils.isEmpty(idCard)){
                Toast.makeText(getApplicationContext(), "请输入正确的信息", Toast.LENGTH_SHORT).show();
            }else{
                getRPToken(idCard,name);

            }

        });
    }

    /**
     * Reads the fields again from the views, trimmed as the submit check reads them. Phone comes
     * from the label, so it is empty when the profile has no mobile value.
     */
    private void checkResult() {
        String name=((EditText)findViewById(R.id.et_name)).getText().toString().trim();
        String idCard=((EditText)findViewById(R.id.et_idcar)).getText().toString().trim();
        String phone =  ((TextView)findViewById(R.id.txt_phone_value)).getText().toString();
        if (name.length() == 0) {
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_LONG).show();
        }else if(idCard.length() == 0) {
            Toast.makeText(this,"身份证号码不能为空",Toast.LENGTH_LONG).show();
        } else if(phone.length() == 0) {
            Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_LONG).show();
        } else {
            JSONObject object=new JSONObject();
            object.put("idcard",idCard);
            object.put("name",name);
            object.put("phone",phone);
            // The keys here are idcard, name and phone, while the token request in getRPToken uses
            // certNo and certName for the same two values.
            ApiUtils.getInstance().postJSON(object, Constant.VERIFY_REAL_NAME, new ApiUtils.HttpCallBack() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    int code=jsonObject.getInteger("code");
                    // Only code 0 counts as success. The toast and finish run together on the UI
                    // thread, so the success message is shown as the screen closes.
                    if(code==0){
                        runOnUiThread(() -> {
                            Toast.makeText(IdCardActivity.this, "认证成功",Toast.LENGTH_SHORT).show();
                            finish();
                        });

                    }else{
                        String msg=jsonObject.getString("msg");
                        runOnUiThread(() -> {
                            Toast.makeText(IdCardActivity.this, "认证未通过:"+msg,Toast.LENGTH_SHORT).show();

                        });


                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(IdCardActivity.this, "验证失败:"+errorCode,Toast.LENGTH_LONG).show();
                        }
                    });

                }
            });
        }

    }
    // Asks the server for a verification token; FaceTokenCallback posts 2000 (checkResult) when
    // it is given and shows a mismatch when it is refused.
    private void getRPToken(String certNo, String certName) {
        JSONObject object = new JSONObject();
        object.put("certNo", certNo);
        object.put("certName", certName);
        ApiUtils.getInstance().postJSON(object, Constant.URL_VALID_TOKEN, new FaceTokenCallback(this));
    }



}
