/*
 * Registration screen that collects phone number, password, invite code and SMS code, then
 * registers through the presenter. The SMS button validates the phone and posts a send request.
 * The register button validates every field in turn and posts a verification request. Both network
 * callbacks report back by posting what-codes 1000 to 1003 to a main-looper handler, which shows
 * toasts or, on successful verification, calls the presenter. The smsCodeSent flag and the
 * password and invite-code fields are shared between the click handlers and those callbacks. The
 * presenter must be supplied through setPresenter before a verification succeeds.
 */
package com.selrato.update.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.im.R;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.login.LoginActivity;
import com.selrato.update.uitls.ApiUtils;
import com.selrato.yichat.acitivity.main.WebViewActivity;
import com.selrato.yichat.acitivity.password.PasswordResetActivity;
import com.selrato.yichat.utils.CommonUtils;
import com.selrato.yichat.utils.Validator;
import com.selrato.yichat.widget.SetTelCountTimer;
import com.tencent.bugly.crashreport.BuglyLog;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener, RegisterContract.View {
    /**
     * Supplied by setPresenter and used only when a verification succeeds (message 1002) to run
     * the actual registration.
     */
    private RegisterContract.Presenter mPresenter;
    private EditText et_usertel;
    private EditText et_password;
    private EditText et_recommendCode;
    private Button btn_register;
    private Button btn_code;
    /**
     * Captured when the register button is tapped and read later by the handler, so registration
     * uses the values from the most recent tap, not the live text.
     */
    private String password;
    private String recommendCode;
    /**
     * Countdown attached to the SMS button; it starts only after the server confirms the code was
     * sent.
     */
    private SetTelCountTimer telCountTimer;
    private EditText et_code;
    private boolean smsCodeSent;//判断是否获取了验证码
    private TextView tv_xieyi;
    private CheckBox checkBox;
    /**
     * Does nothing if initView has not yet created the timer.
     */
    public void startTimeDown() {
        if (telCountTimer != null) telCountTimer.start();
    }

    /**
     * Bound to the main looper, so the toasts and the presenter call run on the UI thread whatever
     * thread the ApiUtils callbacks use. 1000 means the SMS was sent, 1001 that sending failed,
     * 1002 that the code was verified (data carries mobile and token), and 1003 that verification
     * failed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    startTimeDown();
                    // The fragment may have detached while the request was in flight, so each
                    // toast checks for a host activity first.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.send_sms_succ, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1001:

                    FragmentActivity activity = getActivity();
                     if (activity!=null){
                         Toast.makeText(activity, "调用出错", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1002:
                    Bundle bundle = msg.getData();
                    String mobile = bundle.getString("mobile");
                    String verification_token = bundle.getString("verification_token");
                    // Builds a masked nickname from the first three and last four digits, e.g.
                    // "13812345678" becomes "138****5678". It assumes the number has at least
                    // seven characters, which the mobile check before sending normally ensures.
                    String userNick =mobile.substring(0, 3)+"****"+mobile.substring(7,mobile.length());
                    mPresenter.registerInServer(userNick,mobile,password,recommendCode,verification_token);
                    break;
                case 1003:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_SHORT).show();
                    }

                    break;

            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register2, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run first: initData and setListener use the views it looks up, and
        // getView() is non-null only after onCreateView.
        initView();
        initData();
        setListener();
    }

    /**
     * Turns the agreement text into an in-app link: the HTML anchor yields URLSpans, which are
     * swapped for MyClickSpan so a tap opens WebViewActivity instead of an external browser.
     */
    private void initData() {
        tv_xieyi.setText(Html.fromHtml("我已知晓并同意遵守" + "<a href=" + "https://terms.example/st_user.html" + ">《用户协议》</a>"));
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv_xieyi.getText();
        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) tv_xieyi.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text and its spans with identical indices, so the start and
            // end offsets read from sp stay valid for style.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Without clearing, the copied URLSpans would remain alongside the new spans and also
            // react to taps.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                MyClickSpan mc = new MyClickSpan(url.getURL());
                style.setSpan(mc, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_xieyi.setText(style);

        }

    }

    /**
     * Views come from getView(), so this works only after onCreateView has returned the inflated
     * layout.
     */
    private void initView() {
        checkBox = getView().findViewById(io.rong.imkit.R.id.checkbox);
        btn_code = getView().findViewById(R.id.btn_sms);
        et_usertel = getView().findViewById(R.id.et_usertel);
        et_password = getView().findViewById(R.id.et_password);
        et_recommendCode = getView().findViewById(R.id.et_invite_code);
        btn_register = getView().findViewById(R.id.btn_registerx);
        tv_xieyi = getView().findViewById(R.id.tv_xieyi);
        et_code = getView().findViewById(R.id.et_smscode);
        telCountTimer = new SetTelCountTimer(btn_code);
    }

    /**
     * Register, find-password and login taps go to this fragment's onClick; the SMS button gets
     * its own listener.
     */
    private void setListener() {
        btn_register.setOnClickListener(this);
        getView().findViewById(R.id.tv_find_password_r).setOnClickListener(this);
        getView().findViewById(R.id.tv_login).setOnClickListener(this);
        btn_code.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Focus moves to the code field even when the phone number then fails validation.
                et_code.requestFocus();
                String mobile = et_usertel.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;

                }
                if (!Validator.isMobile(mobile)) {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSmsCode(mobile);


            }
        });
    }

    /**
     * The region is fixed to "86"; only a "code" of "200" counts as sent, anything else, including
     * a failed request, clears smsCodeSent.
     */
    public void sendSmsCode(String mobile) {
        JSONObject object = new JSONObject();
        object.put("phone", mobile);
        object.put("region", "86");  //区域，中国为86

        ApiUtils.getInstance().postJSON(object, Constant.URL_SMS_SEND_YP, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject object) {
                if ("200".equals(object.getString("code"))) {
                    smsCodeSent = true;
                    // obtainMessage sets the handler as target, so sendToTarget delivers the
                    // result to the main thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.sendToTarget();
                } else {
                    smsCodeSent = false;
                    Message msg = handler.obtainMessage();
                    msg.what = 1001;
                    msg.arg1 = R.string.api_error_5;
                    msg.sendToTarget();
                }

            }

            @Override
            public void onFailure(int errorCode) {
                smsCodeSent = false;
                Message msg = handler.obtainMessage();
                msg.what = 1001;
                msg.arg1 = errorCode;
                msg.sendToTarget();

            }
        });

    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getBaseContext() {
        return getContext();
    }

    @Override
    public void disableButton() {

    }

    @Override
    public void enableButton() {

    }

    @Override
    public void showDialog() {
        // getString throws IllegalStateException when the fragment is no longer attached, which is
        // why the call is wrapped and only logged.
        try {
            CommonUtils.showDialogNormal(getActivity(), getString(R.string.Is_the_registered));
        } catch (Exception e) {
            BuglyLog.e("RegisterFragment", "获取字符串失败，可能程序已经退出");
        }
    }

    @Override
    public void cancelDialog() {
        CommonUtils.cancelDialog();
    }

    @Override
    public void showAvatar(String filePath) {

    }

    @Override
    public void showPassword() {

    }

    @Override
    public void hidePassword() {

    }

    /**
     * Draws the link without underline in the app's blue and opens WebViewActivity with the span's
     * URL and a fixed title.
     */
    private class MyClickSpan extends ClickableSpan {
        String url;

        public MyClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Reads resources through the enclosing fragment, so drawing requires the fragment to
            // be attached.
            ds.setColor(getResources().getColor(R.color.text_main_blue));
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", url).putExtra("title", "用户协议"));
        }
    }

    /**
     * Moves the caret in the password field to just after its last character, e.g. position 8 for
     * an eight-character password.
     */
    private void editTextEnd() {
        CharSequence text = et_password.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void showToast(Object msg) {
        CommonUtils.showToastShort(getActivity(), msg);
    }

    @Override
    public Activity getBaseActivity() {
        return getActivity();
    }

    /**
     * Closes the host activity once the presenter reports success.
     */
    @Override
    public void onRegisterSucc() {
        getActivity().finish();
    }

    /**
     * The register branch checks, in this order, the agreement box, password presence and format,
     * invite code, phone presence and format, code presence, and whether a code was sent, stopping
     * at the first failure with a toast. Only if all pass does it start verification.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_registerx) {
                if (!checkBox.isChecked()) {
                  showToast("未同意注册协议及服务政策将无法注册!");
                    return;
                }
                password = et_password.getText().toString().trim();
                recommendCode = et_recommendCode.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.pwd_is_not_allow_null);
                    return;
                }
                if (!Validator.isPassword(password)) {
                    showToast(R.string.pwd_tips);
                    return;
                }
                // The invite code is mandatory; after trim it is never null, so only the empty
                // case can trigger here.
                if (recommendCode==null||recommendCode.length()==0){
                    showToast(R.string.please_input_invite_code);
                    return;
                }
                String mobile = et_usertel.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;

                }
                if (!Validator.isMobile(mobile)) {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
               String code = et_code.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This blocks verification until a send request has succeeded at least once; a
                // later failed send resets the flag.
                if(!smsCodeSent){
                    Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkSmsCode(mobile,code);
        } else if (id == R.id.tv_find_password_r) {
                startActivity(new Intent(getActivity(), PasswordResetActivity.class).putExtra("isReset", false));
        } else if (id == R.id.tv_login) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    /**
     * Sends region, phone and the typed code for checking. On code "200" it reads
     * result.verification_token and posts it with the mobile as message 1002. Both a non-200 reply
     * and a request failure post 1003, so a network error shows the same "wrong code" toast as a
     * bad code.
     */
    public void checkSmsCode(String mobile,String code) {
        JSONObject object = new JSONObject();
        object.put("region", "86");
        object.put("phone", mobile);
        object.put("code", code);
        ApiUtils.getInstance().postJSON(object, Constant.URL_SMS_SEND_CHECK, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject object) {
                if ("200".equals(object.getString("code"))) {
                    JSONObject result = object.getJSONObject("result");
                    String verification_token = result.getString("verification_token");

                    Bundle bundle = new Bundle();
                    bundle.putString("verification_token",verification_token);
                    // The mobile travels with the token so the handler masks and registers the
                    // exact number that was verified.
                    bundle.putString("mobile",mobile);

                    Message msg = handler.obtainMessage();
                    msg.what = 1002;
                    msg.setData(bundle);
                    msg.sendToTarget();
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 1003;
                    msg.sendToTarget();
                }

            }

            @Override
            public void onFailure(int errorCode) {
                Message msg = handler.obtainMessage();
                msg.what = 1003;
                msg.sendToTarget();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
