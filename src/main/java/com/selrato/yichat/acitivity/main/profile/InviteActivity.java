/*
 * An invite screen that shows the user's own invite code and a QR code built from the user id,
 * lets the code be copied, and lets the user bind an inviter's code once. getMyInviteCode and
 * setInviter post to the server and report through the main-looper handler using message codes:
 * 1000 carries the user data, 2000 the bound code, 2002 an unknown code, and 1001 any other error.
 * onDestroy sets the handler field to null, and each callback checks it first, so replies that
 * arrive after the screen is gone are dropped instead of updating destroyed views.
 */
package com.selrato.yichat.acitivity.main.profile;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.BaseActivity;
import cn.rongcloud.im.utils.qrcode.QRCodeUtils;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.data.UserManager;
import com.selrato.update.uitls.ApiUtils;

public class InviteActivity extends BaseActivity {
    private ProgressDialog progressDialog;
    private TextView tvMe;
    private Button btnCopy;
    private EditText etCode;
    private Button btnBind;
    private ImageView ivQRcode;
    private ImageView ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        tvMe = findViewById(R.id.tv_myinvite);
        btnCopy = findViewById(R.id.iv_copy);
        etCode = findViewById(R.id.et_code);
        btnBind = findViewById(R.id.btn_bangding);
        ivQRcode = findViewById(R.id.iv_myqrcode);
        ivBack = findViewById(R.id.iv_back);
        // The copy button copies this value, read once from UserManager, not the ucode that the
        // server reply later puts into tvMe.
        String myCode = UserManager.get().getMyInvite();
        // This request starts before the listeners are set. Its reply arrives through the handler
        // on the main looper, so it can only touch views after onCreate has found them above.
        getMyInviteCode();
        // The width and height come from the layout params, meaning the sizes declared in the
        // layout, because the view has not been measured yet during onCreate.
        ViewGroup.LayoutParams layoutParams = ivQRcode.getLayoutParams();
        Bitmap bitmap=QRCodeUtils.generateImage("https://invite.example?key=sealtalk://user/info?u="+UserManager.get().getMyUserId(), layoutParams.width, layoutParams.height,null);
        ivQRcode.setImageBitmap(bitmap);



        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Label", myCode);
                cm.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btn_bangding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // Trimmed input that is empty never reaches the server.
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(getApplicationContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();

                }else {
                    setInviter(code);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getMyInviteCode() {
        JSONObject object=new JSONObject();
        ApiUtils.getInstance().postJSON(object, Constant.URL_USER_INFO, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(handler==null){
                    return;
                }
                String code=jsonObject.getString("code");
                if("0".equals(code)){
                    // The whole data object is passed as msg.obj, and case 1000 pulls ucode and
                    // recommendCode out of it on the main thread.
                    JSONObject data=jsonObject.getJSONObject("data");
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
                if(handler==null){
                    return;
                }
                Message msg=handler.obtainMessage();
                msg.what=1001;
                msg.sendToTarget();
            }
        });



    }

    private void setInviter(final String recommendCode) {
        JSONObject object=new JSONObject();
        object.put("recommendCode",recommendCode);
        ApiUtils.getInstance().postJSON(object, Constant.URL_INVITE_CODE_SET, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(handler==null){
                    return;
                }
                String code=jsonObject.getString("code");
                // Code "0" means the inviter is bound, and "350" is the one failure given its own
                // message, that the code does not exist. Any other code, like a failed request,
                // becomes the generic 1001 error.
                if("0".equals(code)){
                    Message msg=handler.obtainMessage();
                    msg.obj=recommendCode;
                    msg.what=2000;
                    // Setting arg1 to 1 asks case 2000 to show the success toast as well as
                    // locking the field.
                    msg.arg1=1;
                    msg.sendToTarget();

                }else if("350".equals(code)){
                    Message msg=handler.obtainMessage();
                    msg.what=2002;
                    msg.sendToTarget();
                } else{
                    Message msg=handler.obtainMessage();
                    msg.what=1001;
                    msg.sendToTarget();

                }

            }

            @Override
            public void onFailure(int errorCode) {
                if(handler==null){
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
                    JSONObject object = (JSONObject) msg.obj;
                    String ucode = object.getString("ucode");
                    tvMe.setText(ucode);

                    String recommend = object.getString("recommendCode");
                    // A non-empty recommendCode means an inviter is already bound. The field and
                    // button are then locked in the same way as after a successful bind in case
                    // 2000, so a second bind cannot be started from this screen.
                    if (!TextUtils.isEmpty(recommend)) {
                        etCode.setText(recommend);
                        etCode.clearFocus();
                        etCode.setEnabled(false);
                        btnBind.setEnabled(false);
                        btnBind.setText("已绑定");
                    }

                    break;
                case 1001:
                    Toast.makeText(getApplicationContext(), "接口错误", Toast.LENGTH_SHORT).show();

                    break;
                case 2000:
                    String recommendCode = (String) msg.obj;
                    etCode.setText(recommendCode);
                    etCode.clearFocus();
                    etCode.setEnabled(false);
                    btnBind.setEnabled(false);
                    btnBind.setText("已绑定");
                    // setInviter is the only sender of 2000 shown here, and it always sets arg1 to
                    // 1, so this toast appears on every successful bind.
                    if(msg.arg1==1){
                        Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();

                    }
                    break;
                case 2002:
                    Toast.makeText(getApplicationContext(), "该邀请码不存在,请重新输入！", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }
}
