/*
 * Runs a recharge screen where the user picks an amount from preset tiles or a custom field, picks
 * a bound bank card and submits a pre-payment request. When that request succeeds, XSPayActivity2
 * opens with the returned order ids under request code 2000, and an OK result from it makes this
 * screen return OK and close. The card list is shown first from the WalletUtils cache and is then
 * refreshed from the server. handleCards turns that list into parallel label and phone arrays, and
 * the picker's chosen position indexes all three. Network failures reach the UI through a
 * main-looper handler, which onDestroy sets to null so that late callbacks are dropped.
 */
package com.selrato.yichat.acitivity.main.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.TitleBaseActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.uitls.ApiUtils;
import com.selrato.update.uitls.WalletUtils;
import com.selrato.yichat.acitivity.main.wallet.bank.PreAddBandCardActivity2;
import com.selrato.yichat.acitivity.main.wallet.bank.SupportBankActivity2;

import java.util.ArrayList;
import java.util.regex.Pattern;

import mabeijianxi.camera.util.Log;

public class XSPayPreActivity2 extends TitleBaseActivity implements View.OnClickListener {

    public static final String PARAMS_ORDER_CODE = "orderCode";
    public static final String PARAMS_MONEY = "money";
    /**
     * 充值
     */
    private EditText et_money;
    /**
     * 请选择银行卡
     */
    private TextView tv_check;
    /**
     * Shows the wallet balance read from WalletUtils once, in onCreate.
     */
    private TextView tv_adavance;
    private Button btn_ok;
    private EditText et_code;

    /**
     * Position in cards chosen in the picker; it starts at 0 because handleCards displays the
     * first card by default.
     */
    private int currentIndex = 0;
    private TextView et_mobile;
    /**
     * Raw card objects; cardLabels and mobiles are rebuilt from this array so that index i means
     * the same card in all three.
     */
    private JSONArray cards;
    private String[] cardLabels;
    private String[] mobiles;
    private LinearLayout moneyCustomLl;//自定义 父布局
    private ArrayList<TextView> moneyViews;//金额选择
    /**
     * Index into moneyViews, from 0 to 5, where 5 is the custom-amount tile.
     */
    private int currentTvSelectIndex = 0;

    /**
     * Bound to the main looper, so messages sent from network callbacks are handled on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    new AlertDialog.Builder(XSPayPreActivity2.this).setMessage("状态检查失败，请选择其他银行卡").show();
                    break;
                case 1003:
                    //短信发送成功
                    Toast.makeText(XSPayPreActivity2.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1004:
                    //短信发送失败
                    Toast.makeText(XSPayPreActivity2.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1005:
                    Toast.makeText(XSPayPreActivity2.this, "充值成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1006:
                    // A 1006 message undoes what payPre set up: the button is enabled again and
                    // the loading dialog is dismissed. msg.obj holds either the server's msg
                    // string or the integer error code from onFailure.
                    btn_ok.setEnabled(true);
                    dismissLoadingDialog();
                    Toast.makeText(XSPayPreActivity2.this, "充值失败：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_activity_recharge2);
        getTitleBar().getTvTitle().setText("充值");
        getTitleBar().setBackgroundColor(Color.parseColor("#FFFFFF"));
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        et_money = findViewById(R.id.et_money);
        tv_check = findViewById(R.id.tv_check);
        et_mobile = findViewById(R.id.et_mobile);
        tv_adavance = findViewById(R.id.tv_adavance);
        tv_check.setOnClickListener(this);
        Button btn_code = findViewById(R.id.btn_code);
        btn_code.setOnClickListener(this);
        // The cached list is what cards and the picker hold until the asynchronous response
        // replaces it, so it is read before the request starts.
        cards = WalletUtils.getInstance().getBankCardList2();
        // handleCards writes tv_check and et_mobile, so both views are looked up above before this
        // call.
        handleCards(cards);
        getCards();
        et_code = findViewById(R.id.et_code);
        moneyCustomLl = findViewById(R.id.money_ll_custom);
        moneyViews = new ArrayList<>();
        moneyViews.add(findViewById(R.id.money_tv_50));
        moneyViews.add(findViewById(R.id.money_tv_100));
        moneyViews.add(findViewById(R.id.money_tv_300));
        moneyViews.add(findViewById(R.id.money_tv_1000));
        moneyViews.add(findViewById(R.id.money_tv_2000));
        moneyViews.add(findViewById(R.id.money_tv_custom));
        for (View v : moneyViews) {
            v.setOnClickListener(this);
        }
        // Passing the same index as old and new styles tile 0 as selected and puts 50 in et_money,
        // and the custom row is left alone because neither index is 5.
        setMoneyViewsSelect(currentTvSelectIndex, currentTvSelectIndex, 50);
        tv_adavance.setText("¥ " + WalletUtils.getInstance().getBalance());
        findViewById(R.id.tv_support).setOnClickListener(this);
    }

    /**
     * The old tile is reset before the new one is highlighted, so an equal old and new index still
     * ends up selected. The custom row is shown when moving to 5 and hidden only when leaving 5.
     * For example, going from 5 to 2 hides the row and writes "300" into et_money.
     */
    private void setMoneyViewsSelect(int oldPosition, int currentPosition, int money) {
        if (currentPosition == 5) {
            moneyCustomLl.setVisibility(View.VISIBLE);
        } else if(oldPosition == 5){
            moneyCustomLl.setVisibility(View.GONE);
        }
        et_money.setText(String.valueOf(money));
        moneyViews.get(oldPosition).setBackgroundResource(R.drawable.bg_corner);
        moneyViews.get(oldPosition).setTextColor(getResources().getColor(R.color.seal_search_title_bar_et_hite));
        moneyViews.get(currentPosition).setBackgroundResource(R.drawable.bg_corner_blue);
        moneyViews.get(currentPosition).setTextColor(getResources().getColor(R.color.main_theme_color));
        currentTvSelectIndex = currentPosition;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returns from card binding and triggers a fresh card fetch. Request 2000
        // returns from the payment screen, and its OK is passed on to this screen's caller before
        // finishing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                getCards();
            } else if (requestCode == 2000) {
                setResult(RESULT_OK, new Intent());
                Log.d("2000--->", "2000");
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int newSelectIndex = -1; //金额选择控件
        int money = 0; //选中的金额
        // Only the amount tiles set newSelectIndex; the other ids leave it at -1, so the selection
        // does not change for them.
        switch (v.getId()) {
            case R.id.btn_ok:
                uploadServer();
                break;
            case R.id.tv_check:
                showBankCardList();
                break;
            case R.id.money_tv_50:
                newSelectIndex = 0;
                money = 50;
                break;
            case R.id.money_tv_100:
                newSelectIndex = 1;
                money = 100;
                break;
            case R.id.money_tv_300:
                newSelectIndex = 2;
                money = 300;
                break;
            case R.id.money_tv_1000:
                newSelectIndex = 3;
                money = 1000;
                break;
            case R.id.money_tv_2000:
                newSelectIndex = 4;
                money = 2000;
                break;

            case R.id.money_tv_custom:
                newSelectIndex = 5;
                // The custom tile prefills 2000, which the user can then edit in the field that
                // becomes visible.
                money = 2000;
                break;

            case R.id.tv_support:
                startActivity(new Intent(this, SupportBankActivity2.class));
                break;
        }
        if (newSelectIndex != -1) {
            setMoneyViewsSelect(currentTvSelectIndex, newSelectIndex, money);
        }
    }

    /**
     * Checks run in this order: the amount is present, it matches isNumber and is above zero, a
     * card label is shown, and a card id resolves. For example, "12.345" fails the format check,
     * and "0" passes the format check but fails the greater-than-zero test. isNumber runs before
     * parseDouble, so only strings that match the pattern are parsed.
     */
    private void uploadServer() {
        String money = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isNumber(money) || Double.parseDouble(money) <= 0) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
            return;
        }

        // This placeholder is the label handleCards sets when the card list is empty.
        if (tv_check.getText().toString().equals("支付银行卡")) {
            Toast.makeText(this, "请选择充值的银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
        String bankCardId = null;
        try {
            // currentIndex comes from the picker and indexes the same list that filled cardLabels;
            // with an empty list bankCardId stays null and the request is not sent.
            if (cards.size() > 0) {
                JSONObject object = cards.getJSONObject(currentIndex);
                bankCardId = object.getString("id");
            }
            if (bankCardId == null) {
                Toast.makeText(this, "银行卡信息出错", Toast.LENGTH_SHORT).show();
                return;
            }
            payPre(money, bankCardId, "0");
        } catch (NumberFormatException e) {
            Toast.makeText(this, "金额请输入数字", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The loading dialog and the disabled button stay in place until the response path or the 1006
     * handler case clears them.
     */
    private void payPre(String money, String bankId, String type) {
        JSONObject object = new JSONObject();
        object.put("money", money);
        object.put("bankId", bankId);
        object.put("type", type);

        showLoadingDialog(null);
        btn_ok.setEnabled(false);
        ApiUtils.getInstance().postJSON(object, Constant.PAY_BY_XS_PRE2, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // A null handler means the activity has been destroyed, so the result is ignored.
                if (handler == null) {
                    return;
                }

                final String code = jsonObject.getString("code");
                Message msg = handler.obtainMessage();
                // On success, the next screen is opened on the UI thread with merOrderId under
                // PARAMS_ORDER_CODE plus ncountOrderId. msg is still sent with what left at 0,
                // which matches no case, so the handler does nothing with it.
                if ("0".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            btn_ok.setEnabled(true);
                            JSONObject data = jsonObject.getJSONObject("data");
                            Intent intent = new Intent(XSPayPreActivity2.this, XSPayActivity2.class);
                            intent.putExtra(PARAMS_ORDER_CODE, data.getString("merOrderId"));
                            intent.putExtra("ncountOrderId", data.getString("ncountOrderId"));
                            intent.putExtra("actionType", "xsPay");
                            startActivityForResult(intent, 2000);
                        }
                    });
                } else {
                    // On any non-"0" code, the server's msg text is shown through the 1006 case.
                    msg.what = 1006;
                    msg.obj = jsonObject.getString("msg");
                }
                msg.sendToTarget();
            }

            @Override
            public void onFailure(int errorCode) {
                if (handler == null) {
                    return;
                }

                Message msg = handler.obtainMessage();
                msg.what = 1006;
                msg.obj = errorCode;
                msg.sendToTarget();
            }
        });
    }

    /**
     * 判断是否为最多两位小数的非负数
     *
     * @param str 传入的字符串
     * @return 格式正确返回true, 否则返回false
     */
    public static boolean isNumber(String str) {
        // The integer part must be a single 0 or start with 1 to 9, and it may be followed by a
        // dot and up to two digits. So "0.5", "12.34" and "10." match, while "01", ".5" and
        // "1.234" do not.
        String reg = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$"; // 只能输入0.xx 或 xx.xx是个正数，整数部分只能一位0
        if (!Pattern.compile(reg).matcher(str).matches()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Payment callbacks treat a null handler as a sign that the screen is gone.
        handler = null;
    }


    /**
     * Posts an empty body. On code "0" it replaces cards, rebuilds the picker arrays and saves the
     * list back to the cache. A failure leaves the cached list in place.
     */
    private void getCards() {
        JSONObject jsonObject = new JSONObject();
        ApiUtils.getInstance().postJSON(jsonObject, Constant.URL_bankcard_list2, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String code = jsonObject.getString("code");
                if ("0".equals(code)) {
                    cards = jsonObject.getJSONArray("data");
                    handleCards(cards);
                    WalletUtils.getInstance().saveBankCardList2(cards);

                }
            }

            @Override
            public void onFailure(int e) {


            }
        });
    }

    /**
     * A null array empties both arrays without touching the views. Otherwise each label is the
     * bank name plus the last four digits of the card number: "Demo Bank" with "1234567890" gives
     * "Demo Bank(7890)". A number of four digits or fewer is kept whole, and a missing name or
     * number becomes empty.
     */
    private void handleCards(JSONArray data) {
        if (data == null) {
            cardLabels = new String[0];
            mobiles = new String[0];
            return;
        }
        // cardLabels and mobiles are filled index by index from data, so position i in the picker maps
        // to cards[i] and mobiles[i].
        cardLabels = new String[data.size()];
        mobiles = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            String name = jsonObject.getString("bankName");
            String num = jsonObject.getString("bankNumber");
            String mobile = jsonObject.getString("mobile");
            if (num == null) {
                num = "";
            }

            if (name == null) {
                name = "";
            }


            if (num.length() > 4) {
                num = num.substring(num.length() - 4, num.length());
            }
            String label = name + "(" + num + ")";
            cardLabels[i] = label;
            mobiles[i] = mobile;
        }
        // The first card is shown, which matches the default currentIndex of 0.
        if (cardLabels.length > 0) {
            runOnUiThread(() -> {
                tv_check.setText(cardLabels[0]);
                et_mobile.setText(mobiles[0]);
            });

        } else {
            // No cards: the layout's no-card label comes back and the phone is cleared.
            runOnUiThread(() -> {
                tv_check.setText("支付银行卡");
                et_mobile.setText("");
            });
        }

    }
    /**
     * With no cards, the user is sent to card binding under request 1000, whose OK result fetches
     * the list again. Otherwise the dialog lists cardLabels, and a tap stores that position as
     * currentIndex and shows that card's label and phone.
     */
    private void showBankCardList() {
        if (cards == null || cards.size() == 0) {
            Toast.makeText(this, "请绑定银行卡", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(this, PreAddBandCardActivity2.class), 1000);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(XSPayPreActivity2.this);
        builder.setItems(cardLabels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XSPayPreActivity2.this.currentIndex = which;
                tv_check.setText(cardLabels[which]);
                et_mobile.setText(mobiles[which]);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
