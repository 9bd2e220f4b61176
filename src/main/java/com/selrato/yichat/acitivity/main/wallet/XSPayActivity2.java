/*
 * An empty screen class; everything it does comes from TitleBaseActivity.
 */
package com.selrato.yichat.acitivity.main.wallet;

import cn.rongcloud.im.ui.activity.TitleBaseActivity;

public class XSPayActivity2 extends TitleBaseActivity {
}
