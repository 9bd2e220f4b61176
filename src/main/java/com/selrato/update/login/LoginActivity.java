/*
 * Logs in with phone and password in two requests. The user service's login call returns a token,
 * which is saved before the app API's user-info call. On success that user is saved, the IM client
 * connects with the token, and the main screen replaces this one. Once the loading dialog opens,
 * every outcome ends by closing it, either through fail or through the success path.
 */
package com.selrato.update.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.data.UserManager;
import com.selrato.update.register.RegisterActivity;
import com.selrato.update.uitls.ApiUtils;
import com.selrato.yichat.utils.CommonUtils;
import com.selrato.yichat.utils.Validator;

import cn.rongcloud.im.R;
import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.SealTalkUrl;
import cn.rongcloud.im.ui.BaseActivity;
import cn.rongcloud.im.ui.blindbox.activity.BlindboxMainActivity;
import io.rong.imlib.IMClient;

/**
 * Phone and password login: the user service gives the token, the app API the user; both are
 * saved, the IM client connects and the main screen opens.
 */
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checks run in order (empty phone, malformed phone, empty password), and each failed
        // check returns before any dialog or request.
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToastShort(this, "请输入手机号");
            return;
        }
        if (!Validator.isMobile(phone)) {
            CommonUtils.showToastShort(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToastShort(this, R.string.pwd_is_not_allow_null);
            return;
        }
        CommonUtils.showDialogNormal(this, "正在登录…");
        JSONObject body = new JSONObject();
        body.put("region", "86");
        body.put("phone", phone);
        body.put("password", password);
        HttpClientManager.getInstance().post(SealTalkUrl.LOGIN, body, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The user service signals success with the string "200"; any other code shows the
                // server's msg and saves nothing.
                if (!"200".equals(jsonObject.getString("code"))) {
                    fail(jsonObject.getString("msg"));
                    return;
                }
                String token = jsonObject.getJSONObject("result").getString("token");
                // Saved before the user request. Both failure paths in fetchUser clear it again,
                // so a half-finished login leaves no token behind.
                UserManager.get().saveToken(token);
                fetchUser(token);
            }

            @Override
            public void onFailure(int errorCode) {
                fail("登录失败:" + errorCode);
            }
        });
    }

    private void fetchUser(String token) {
        ApiUtils.getInstance().postJSON(new JSONObject(), Constant.URL_USER_INFO, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The app API uses code 0 for success.
                if (jsonObject.getIntValue("code") != 0) {
                    UserManager.get().clear();
                    fail(jsonObject.getString("msg"));
                    return;
                }
                // The user is saved only after both calls succeed, which gives App a user id to
                // reconnect with on the next start.
                UserManager.get().saveUser(jsonObject.getJSONObject("data"));
                IMClient.getInstance().connect(token);
                runOnUiThread(() -> {
                    CommonUtils.cancelDialog();
                    startActivity(new Intent(LoginActivity.this, BlindboxMainActivity.class));
                    // Finishing removes the login screen, so back does not return to it.
                    finish();
                });
            }

            @Override
            public void onFailure(int errorCode) {
                UserManager.get().clear();
                fail("登录失败:" + errorCode);
            }
        });
    }

    private void fail(String message) {
        // Wrapped in runOnUiThread so the dialog and toast are touched on the UI thread, whichever
        // thread the callback runs on.
        runOnUiThread(() -> {
            CommonUtils.cancelDialog();
            CommonUtils.showToastShort(LoginActivity.this, message);
        });
    }
}
