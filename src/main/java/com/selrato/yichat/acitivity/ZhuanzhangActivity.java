/*
 * Transfer screen: it reads the target userId, plus an optional preset amount and memo, from the
 * launching intent. The amount field limits input length and decimal places through
 * InputMoneyFilter, and a text watcher shows inline notices. On submit the amount must be numeric,
 * nonzero and at most 10000. A blank memo is replaced with a default string, and RpPayActivity is
 * started with request code 1000. When that returns RESULT_OK with data, the data is passed back
 * to this screen's caller and the screen finishes. The recipient's name and portrait come from a
 * UserInfoViewModel bound to the same userId.
 */
package com.selrato.yichat.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.model.UserInfo;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.ui.activity.TitleBaseActivity;
import cn.rongcloud.im.ui.view.RoundImageView;
import cn.rongcloud.im.utils.ImageLoaderUtils;
import cn.rongcloud.im.viewmodel.UserInfoViewModel;

import com.selrato.yichat.acitivity.redpacket.RpPayActivity;
import com.selrato.yichat.utils.NumberUtils;

/**
 * 转账
 */
public class ZhuanzhangActivity extends TitleBaseActivity {

    private EditText etMoney;//输入金额
    private Button btnSubmit;//提交按钮
    private TextView tvNotice;//提示说明
    private EditText et_zhuan_zhang_note;//转账留言
    private RoundImageView img_send_user;//头像
    private TextView tv_send_user;//用户名
    private UserInfoViewModel userInfoViewModel;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same id goes into the pay intent and the view model factory.
        userId = getIntent().getStringExtra("userId");
        String trans_memo = getIntent().getStringExtra("trans_memo");//转账留言
        String trans_money = getIntent().getStringExtra("trans_money");//转账金额
        setContentView(R.layout.activity_zhuan_zhang2);
        getTitleBar().setTitle("转账");
        etMoney = findViewById(R.id.et_num);
        img_send_user = findViewById(R.id.img_send_user);
        tv_send_user = findViewById(R.id.tv_send_user);
        etMoney.setFilters(new InputFilter[]{new InputMoneyFilter()});
        tvNotice = findViewById(R.id.tv_notice);
        et_zhuan_zhang_note = findViewById(R.id.et_zhuan_zhang_note);


        btnSubmit = findViewById(R.id.btn_zhuan_zhang);


        /*********************************修改转账方式*******************************/
        if (!TextUtils.isEmpty(trans_money)){

            // A preset amount cannot be edited, so the transfer is made for exactly that value.
            etMoney.setText(trans_money);
            etMoney.setClickable(false);
            etMoney.setEnabled(false);
        }

        /*******************************修改转账留言*********************************/
        if (!TextUtils.isEmpty(trans_memo) && !TextUtils.isEmpty(trans_money)){

            // The memo is filled in and locked only when an amount is also preset; a memo passed
            // without an amount is ignored.
            et_zhuan_zhang_note.setText(trans_memo);
            et_zhuan_zhang_note.setClickable(false);
            et_zhuan_zhang_note.setEnabled(false);
        }

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Inline check on each change: text that does not parse shows red_notice_4, an
                // amount above 10000 shows red_notice_1, and otherwise, including an empty field,
                // the notice is hidden.
                if (!TextUtils.isEmpty(s)) {
                    String amountStr = s.toString();
                    double amount = 0;
                    try {
                        amount = Double.parseDouble(amountStr);
                    } catch (Exception e) {
                        tvNotice.setText(R.string.red_notice_4);
                        tvNotice.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (amount > 10000) {
                        tvNotice.setText(R.string.red_notice_1);
                        tvNotice.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                tvNotice.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    String amountStr = s.toString();
                    while (amountStr.startsWith("0")
                            && amountStr.length() > 1) {
                        if (!".".equals(amountStr.charAt(1) + "")) {
                            amountStr = amountStr.substring(1);
                        } else {
                            break;
                        }
                    }
                    if (amountStr.endsWith(".")) {
                        amountStr = amountStr.substring(0, amountStr.length() - 1);
                    }
                    if (!(NumberUtils.isDouble(amountStr))) {
                        return;
                    }

                }
            }
        });

        //提交按钮
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String money = etMoney.getText().toString();
                // Format is checked through NumberUtils.isDouble first, so text such as "abc"
                // stops here with a toast before any parsing.
                if (!NumberUtils.isDouble(money)) {
                    Toast.makeText(ZhuanzhangActivity.this, "请输入数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Double.equals on the boxed values matches any text that parses to 0.0, such as
                // "0", "0.0" or "0.00".
                if (Double.valueOf(money).equals(0.00)) {
                    Toast.makeText(ZhuanzhangActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                double amount = 0;
                try {
                    amount = Double.parseDouble(money);
                } catch (Exception e) {
                    Toast.makeText(ZhuanzhangActivity.this, R.string.red_notice_4, Toast.LENGTH_SHORT).show();

                    return;
                }

                // The limit includes 10000 itself: 10000 passes, while 10000.01 is rejected.
                if (amount > 10000) {
                    Toast.makeText(ZhuanzhangActivity.this, R.string.red_notice_1, Toast.LENGTH_SHORT).show();

                    return;
                }

                String note = et_zhuan_zhang_note.getText().toString().trim();

                if (TextUtils.isEmpty(note)) {
                    // A memo that is empty after trimming is sent as the default string, so
                    // content is never blank.
                    note = getString(R.string.words_numal);
                }
                // money is passed as the raw text as typed, not as the parsed number. Request code
                // 1000 must match the check in onActivityResult.
                Intent intent = new Intent(ZhuanzhangActivity.this, RpPayActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("content", note);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", userId);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1000);
            }
        });

        //监听用户信息变化
        userInfoViewModel = ViewModelProviders.of(this, new UserInfoViewModel.Factory(userId, getApplication())).get(UserInfoViewModel.class);
        userInfoViewModel.getUserInfo().observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> userInfoResource) {
                if (userInfoResource != null) {
                    UserInfo userInfo = userInfoResource.data;
                    if (userInfo != null) {
                        ImageLoaderUtils.displayUserPortraitImage(userInfo.getPortraitUri(), img_send_user);
                        tv_send_user.setText(userInfo.getName());
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome, such as a cancel or OK without data, leaves this screen open so the
        // user can retry.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //限制金额长度及小数位数
    private class InputMoneyFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Typing "." at the very start of the field, where both dstart and dend are 0,
            // rewrites the text with a leading zero: an empty field becomes "0.", and the cursor
            // is placed after the dot.
            if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                etMoney.setText("0" + source + dest);
                etMoney.setSelection(2);
            }
            // Returning "" rejects the inserted text, and null accepts it. Input is refused at
            // position 8 or later. It is also refused inside the last two characters once two
            // decimals exist: with "1.23", typing at position 2, 3 or 4 gives 4 - position < 3 and
            // is blocked, while typing at position 0 or 1 is still allowed.
            if (dstart >= 8
                    || (dest.toString().indexOf(".") != -1 && dest.length()
                    - dest.toString().indexOf(".") > 2
                    && dest.length() - dstart < 3)) {
                return "";
            }
            return null;
        }
    }
}
