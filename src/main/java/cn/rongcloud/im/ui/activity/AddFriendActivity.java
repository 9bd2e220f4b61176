/*
 * Empty subclass that behaves exactly as TitleBaseActivity, putting a title bar over its content.
 */
package cn.rongcloud.im.ui.activity;

public class AddFriendActivity extends TitleBaseActivity {
}
