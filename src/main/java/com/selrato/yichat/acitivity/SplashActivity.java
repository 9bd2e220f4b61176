/*
 * Shows the splash layout fading from half to full opacity over two seconds and then picks the
 * next screen. Once the animation ends, a launch with the guide flag already set goes to
 * BlindboxMainActivity if a user id is stored, or to LoginActivity if not. On the first launch the
 * flag is saved and LoginActivity opens. At the same time a background thread looks up the
 * device's public IP from a JSON service and stores it in MMKV under "clientIp". The two paths run
 * on their own, so navigation never waits for the IP lookup.
 */
package com.selrato.yichat.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.rongcloud.im.R;
import cn.rongcloud.im.sp.GuideCache;
import cn.rongcloud.im.ui.BaseActivity;
import cn.rongcloud.im.ui.blindbox.activity.BlindboxMainActivity;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.data.UserManager;
import com.selrato.update.login.LoginActivity;

import io.rong.imkit.MmkvManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SplashActivity extends BaseActivity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GuideCache guideCache = new GuideCache(getApplicationContext());
        setContentView(R.layout.activity_splash_xm);
        RelativeLayout rootLayout = findViewById(R.id.splash_root);
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(2000);
        rootLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // The flag is false only before the first launch has passed through here, and that
                // launch always goes to login whatever user id is stored.
                if (guideCache.getGuideType()) {
                    if (!TextUtils.isEmpty(UserManager.get().getMyUserId())) {
                        Intent intent = new Intent(SplashActivity.this, BlindboxMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this,
                                LoginActivity.class));
                        finish();
                    }
                } else {
                    // The flag is saved before leaving, so the next launch takes the branch above.
                    guideCache.saveGuideType(true);
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // getNetIp blocks on the network, which Android does not allow on the main thread, so it
        // runs on its own thread. An empty or null result is not stored, so any IP saved earlier
        // stays in place.
        new Thread(() -> {
            String ip = getNetIp();
            if (!TextUtils.isEmpty(ip)){

                MmkvManager.getInstance().putString("clientIp", ip);
            }

        }).start();

    }

    public static final String GET_IP = "https://ifconfig.co/json";

    /**
     * Returns the "ip" field of the JSON reply. It returns null on a non-200 status, on a timeout
     * (two seconds each to connect and to read) or on any exception while reading or parsing.
     */
    public static String getNetIp() {
        HttpURLConnection httpConnection = null;
        try {
            URL infoUrl = new URL(GET_IP);
            httpConnection = (HttpURLConnection) infoUrl.openConnection();
            httpConnection.setConnectTimeout(2000);
            httpConnection.setReadTimeout(2000);
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                StringBuilder strber = new StringBuilder();
                String line;
                // Joins the body line by line into one string for the JSON parser; the added
                // newlines do not affect parsing.
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                inputStream.close();
                // If parsing fails or yields no object, the exception raised here or on the next
                // lines ends in the catch and gives null.
                JSONObject ipson = JSONObject.parseObject(strber.toString());
                Log.d("ip--->", ipson.toJSONString());
                return ipson.getString("ip");
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // Releases the connection, and with it the stream under the reader, on every path.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }


}
