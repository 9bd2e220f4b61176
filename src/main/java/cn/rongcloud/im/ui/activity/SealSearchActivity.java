/*
 * Empty subclass that adds nothing to TitleBaseActivity's title bar wrapping.
 */
package cn.rongcloud.im.ui.activity;

public class SealSearchActivity extends TitleBaseActivity {
}
