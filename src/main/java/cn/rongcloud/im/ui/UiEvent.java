package cn.rongcloud.im.ui;

/**
 * Posted on EventBus to the open BaseVMActivity screens.
 */
public class UiEvent {
    public String event;
}
