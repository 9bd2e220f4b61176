/*
 * Sends the registration fields as one JSON body to the register URL and turns the reply into view
 * calls. A progress dialog shows while the request runs. ApiUtils answers on a background thread,
 * so each outcome is posted to the main looper before the view is touched.
 */
package com.selrato.update.register;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.uitls.ApiUtils;

import cn.rongcloud.im.R;

/**
 * Registers the account on the user service and reports back to the view on the main thread.
 */
public class RegisterPresenter implements RegisterContract.Presenter {
    private final RegisterContract.View view;
    /**
     * Main-thread handler: ApiUtils callbacks run on its pool threads, where views must not be
     * changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
    }

    @Override
    public void registerInServer(String nick, String mobile, String password, String recommendCode, String verificationToken) {
        view.showDialog();
        JSONObject body = new JSONObject();
        body.put("nickname", nick);
        body.put("phone", mobile);
        body.put("password", password);
        body.put("recommendCode", recommendCode);
        body.put("verification_token", verificationToken);
        ApiUtils.getInstance().postJSON(body, Constant.URL_REGISTER, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                mainHandler.post(() -> {
                    view.cancelDialog();
                    // Only a code of "200" counts as success; any other code shows the server's
                    // msg text as a toast.
                    if ("200".equals(jsonObject.getString("code"))) {
                        view.onRegisterSucc();
                    } else {
                        view.showToast(jsonObject.getString("msg"));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode) {
                mainHandler.post(() -> {
                    view.cancelDialog();
                    // Transport errors and non-2xx statuses both end here with the same generic
                    // message; errorCode is not shown.
                    view.showToast(R.string.api_error_5);
                });
            }
        });
    }
}
