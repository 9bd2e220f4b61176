/*
 * Empty subclass; the screen gets only TitleBaseActivity's title bar over its content.
 */
package cn.rongcloud.im.ui.activity;

public class CreateGroupActivity extends TitleBaseActivity {
}
