/*
 * Receives the server's reply to the verification-token request made by IdCardActivity and turns
 * it into work on that activity's main-thread handler. A reply whose code is the string "0" posts
 * message 2000, which makes the activity run checkResult and submit the name, ID number and phone.
 * Any other code, including a missing one, shows a mismatch toast on the UI thread. The callback
 * holds the activity and reaches its package-private handler field directly, so it can only be
 * used with activities in this package.
 */
package com.selrato.yichat.acitivity.main.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.selrato.update.uitls.ApiUtils;

/**
 * A new instance is created for each token request, and it keeps a reference to the activity for
 * as long as the callback itself is referenced.
 */
class FaceTokenCallback implements ApiUtils.HttpCallBack {
    final IdCardActivity activity;

    FaceTokenCallback(IdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        // A missing code gives null here, and calling equals on the literal means null simply
        // fails each check and ends in the mismatch branch instead of throwing.
        String code=jsonObject.getString("code");
        if ("0".equals(code)) {
            // obtainMessage binds the message to activity.handler, so sendToTarget queues it on
            // the main looper, where case 2000 calls checkResult. This branch touches no views, so
            // it needs no runOnUiThread, unlike the mismatch branch below.
            Message message = activity.handler.obtainMessage();
            message.what = 2000;
            message.sendToTarget();
        } else if ("0".equals(code)) {
            String token = jsonObject.getString("data");
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                            Toast.makeText(activity.getApplicationContext(), "请授权相册", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ZIMFacadeBuilder.create(activity).verify(token, true, new ZIMCallback() {
                            @Override
                            public boolean response(ZIMResponse zIMResponse) {
                                if (zIMResponse != null && 1000 == zIMResponse.code) {
                                    //刷脸成功
                                    if (activity.handler != null) {
                                        Message message = activity.handler.obtainMessage();
                                        message.what = 2000;
                                        message.sendToTarget();
                                    }
                                } else if (zIMResponse != null && 1001 == zIMResponse.code) {
                                    Message message = activity.handler.obtainMessage();
                                    message.what = 2001;
                                    message.obj = "系统错误";
                                    message.sendToTarget();
                                } else if (zIMResponse != null && 1003 == zIMResponse.code) {
                                    Message message = activity.handler.obtainMessage();
                                    message.what = 2001;
                                    message.obj = "验证中断";
                                    message.sendToTarget();
                                } else if (zIMResponse != null && 2002 == zIMResponse.code) {
                                    Message message = activity.handler.obtainMessage();
                                    message.what = 2001;
                                    message.obj = "网络错误";
                                    message.sendToTarget();
                                } else if (zIMResponse != null && 2003 == zIMResponse.code) {
                                    Message message = activity.handler.obtainMessage();
                                    message.what = 2001;
                                    message.obj = "客户端设备时间错误";
                                    message.sendToTarget();
                                } else if (zIMResponse != null && 2006 == zIMResponse.code) {
                                    //刷脸失败
                                    Message message = activity.handler.obtainMessage();
                                    message.what = 2001;
                                    message.obj = "刷脸失败";
                                    message.sendToTarget();
                                }
                                return true;
                            }
                        });
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // The toast goes through runOnUiThread because this callback may arrive off the main
            // thread, and a Toast must be shown from the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,"信息不匹配",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onFailure(int errorCode) {
    }
}
