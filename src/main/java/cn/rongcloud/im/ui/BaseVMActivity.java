package cn.rongcloud.im.ui;

import android.os.Bundle;

import com.selrato.update.data.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.rong.imlib.IMClient;

/**
 * Sets getLayoutId() as the content, then calls initView(), initData() and setListener(). While the
 * screen exists it receives UiEvents and learns when the account is logged in on another device.
 */
public abstract class BaseVMActivity extends BaseActivity {

    private final IMClient.ConnectionStatusListener statusListener = status -> {
        if (status == IMClient.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            runOnUiThread(this::onBeiTi);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
        EventBus.getDefault().register(this);
        IMClient.getInstance().addConnectionStatusListener(statusListener);
    }

    @Override
    protected void onDestroy() {
        IMClient.getInstance().removeConnectionStatusListener(statusListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The account was logged in on another device: the saved login is cleared. */
    public void onBeiTi() {
        UserManager.get().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(UiEvent event) {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();
}
