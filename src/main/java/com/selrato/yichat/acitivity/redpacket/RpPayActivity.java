/*
 * An empty screen class; everything it does comes from TitleBaseActivity.
 */
package com.selrato.yichat.acitivity.redpacket;

import cn.rongcloud.im.ui.activity.TitleBaseActivity;

public class RpPayActivity extends TitleBaseActivity {
}
