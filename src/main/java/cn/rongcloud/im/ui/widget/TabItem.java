package cn.rongcloud.im.ui.widget;

/**
 * One bottom tab: its id, text and selector drawable.
 */
public class TabItem {
    public int id;
    public String text;
    public int drawable;
}
