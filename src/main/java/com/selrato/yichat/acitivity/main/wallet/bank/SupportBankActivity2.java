/*
 * An empty screen class; everything it does comes from TitleBaseActivity.
 */
package com.selrato.yichat.acitivity.main.wallet.bank;

import cn.rongcloud.im.ui.activity.TitleBaseActivity;

public class SupportBankActivity2 extends TitleBaseActivity {
}
