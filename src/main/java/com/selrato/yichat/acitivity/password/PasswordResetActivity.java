/*
 * An empty screen class; everything it does comes from TitleBaseActivity.
 */
package com.selrato.yichat.acitivity.password;

import cn.rongcloud.im.ui.activity.TitleBaseActivity;

public class PasswordResetActivity extends TitleBaseActivity {
}
