/*
 * Empty subclass with no behaviour beyond TitleBaseActivity's title bar layout.
 */
package cn.rongcloud.im.ui.activity;

public class ScanActivity extends TitleBaseActivity {
}
