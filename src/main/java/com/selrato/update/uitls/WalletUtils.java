/*
 * Keeps the bank card list as a JSON string in MmkvManager and reads the balance from the
 * logged-in user's record; MmkvManager.init must have run first.
 */
package com.selrato.update.uitls;

import com.alibaba.fastjson.JSONArray;
import com.selrato.update.data.UserManager;

import io.rong.imkit.MmkvManager;

public class WalletUtils {
    private static final String KEY_BANK_CARDS = "bank_card_list2";
    private static final WalletUtils instance = new WalletUtils();

    public static WalletUtils getInstance() {
        return instance;
    }

    /** The cached cards; empty before the first save. */
    public JSONArray getBankCardList2() {
        return JSONArray.parseArray(MmkvManager.getInstance().getString(KEY_BANK_CARDS, "[]"));
    }

    public void saveBankCardList2(JSONArray cards) {
        // A null list is stored as "[]", so the getter still parses it to an empty array.
        MmkvManager.getInstance().putString(KEY_BANK_CARDS, cards == null ? "[]" : cards.toJSONString());
    }

    public String getBalance() {
        return UserManager.get().getMyUser().getString("balance");
    }
}
