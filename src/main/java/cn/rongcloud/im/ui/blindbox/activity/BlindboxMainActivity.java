/*
 * Main screen that hosts four pages in a swipeable pager tied to a bottom tab bar. The tab
 * ordinal, icon array, tab-name array and fragment list all share one index. On start it selects
 * the starting tab and wires view-model observers that drive the tab badges and open private
 * chats. It then fires version, notice, verification and login-record requests. The version and
 * notice responses are posted to a main-looper handler, which shows dialogs or toasts. Child pages
 * can register touch listeners whose answers decide, event by event, whether the pager may be
 * swiped.
 */
package cn.rongcloud.im.ui.blindbox.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.BaseVMActivity;
import cn.rongcloud.im.ui.UiEvent;
import cn.rongcloud.im.ui.activity.AddFriendActivity;
import cn.rongcloud.im.ui.activity.CreateGroupActivity;
import cn.rongcloud.im.ui.activity.ScanActivity;
import cn.rongcloud.im.ui.activity.SelectCreateGroupActivity;
import cn.rongcloud.im.ui.activity.SelectSingleFriendActivity;
import cn.rongcloud.im.ui.fragment.MainContactsListFragment;
import cn.rongcloud.im.ui.fragment.MainMsgFragment;
import cn.rongcloud.im.ui.view.MainBottomTabGroupView;
import cn.rongcloud.im.ui.view.MainBottomTabItem;
import cn.rongcloud.im.ui.view.ScrollControlViewPager;
import cn.rongcloud.im.ui.widget.TabItem;
import cn.rongcloud.im.utils.DialogUtils;
import cn.rongcloud.im.utils.log.SLog;
import cn.rongcloud.im.viewmodel.AppViewModel;
import cn.rongcloud.im.viewmodel.MainViewModel;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.data.UserManager;
import com.selrato.update.login.LoginActivity;
import com.selrato.update.uitls.ApiUtils;
import com.selrato.yichat.acitivity.main.profile.FragmentProfile;
import com.selrato.yichat.utils.LoggerUtils;
import com.moments.MomentsFragment2;

import io.rong.imkit.MmkvManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class BlindboxMainActivity extends BaseVMActivity {
    /**
     * Listeners polled by dispatchTouchEvent on every touch; entries are added and removed only
     * through the register and unregister methods.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();
    /**
     * Intent extra holding the starting tab index; when it is absent, initView falls back to the
     * MSG tab (0).
     */
    public static final String PARAMS_TAB_INDEX = "tab_index";

    private MainBottomTabGroupView tabGroupView;
    private ScrollControlViewPager vpFragmentContainer;
    /**
     * Indexed by Tab value, so its order must match the Tab constants and the fragments list.
     */
    private int[] tabImageRes = {R.drawable.seal_tab_contact_list_selector, R.drawable.seal_tab_find_selector, R.drawable.seal_tab_chat_selector, R.drawable.seal_tab_me_selector};
    /**
     * Filled once by initFragmentViewPager in Tab order, so position 0 is the message page and
     * position 3 is the profile page.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private static final String TAG = "BlindboxMainActivity";
    /**
     * Request codes told apart in onActivityResult; each one belongs to exactly one picker screen.
     */
    private static final int REQUEST_START_CHAT = 0;
    private static final int REQUEST_START_GROUP = 1;
    private AppViewModel appViewModel;
    public MainViewModel mainViewModel;
    @Override
    public void onBeiTi() {
        super.onBeiTi();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("账号下线");
        builder.setMessage("该账号已在其他设备登录,本设备将退出,请重新登陆！");
        builder.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(BlindboxMainActivity.this, LoginActivity.class);
                        // 清空任务栈后打开登录页
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Lets the login screen know it was opened because the account signed in
                        // elsewhere.
                        intent.putExtra("kick_by_other_user",
                                true);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(BlindboxMainActivity.this,
                        LoginActivity.class);
                // 清空任务栈后打开登录页
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("kick_by_other_user",
                        true);
                startActivity(intent);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * Posts an empty JSON body to record a login and ignores both the reply and any failure.
     */
    private void loginCount() {
        JSONObject js = new JSONObject();
        ApiUtils.getInstance().postJSON(js, Constant.URL_RECORD_LOGIN, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject resultJson) {
            }

            @Override
            public void onFailure(int code) {
            }
        });
    }

    /**
     * Sets the verified flag only when the reply has code "0" and data "1". Any other reply or a
     * failure leaves the flag unchanged rather than clearing it.
     */
    private void checkVerify() {
        JSONObject js = new JSONObject();
        ApiUtils.getInstance().postJSON(js, Constant.URL_VALID_STATUS, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject resultJson) {
                if ("0".equals(resultJson.getString("code"))
                    && "1".equals(resultJson.getString("data"))) {
                    UserManager.get().setVerify(true);
                }
            }

            @Override
            public void onFailure(int code) {
            }
        });
    }

    /**
     * Each value doubles as the pager position, the tab id and the array index for names and
     * icons.
     */
    public enum Tab {
        MSG(0), CONTACT(1), MainBox(2), ME(3);

        private int value;

        Tab(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the four constants; any number outside 0 to 3 returns null.
         */
        public static Tab getType(int i) {
            for (Tab t : Tab.values()) {
                if (i == t.getValue()) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Resets the launcher badge to 0 through a launcher content provider, only on one
     * manufacturer's devices.
     */
    private void clearBadgeStatus() {
        if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            try {
                String packName = getPackageName();
                Intent i = getPackageManager().getLaunchIntentForPackage(packName);
                // A null launch intent makes this throw. The catch below absorbs it, so badge
                // clearing is best effort.
                String clsname = 	i.getComponent().getClassName();
                Bundle bundle = new Bundle();
                bundle.putString("package", packName);
                bundle.putString("class", clsname);
                bundle.putInt("badgenumber", 0);
                getContentResolver().call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        // Read before any views are set up so the requested tab can be applied once the tabs and
        // pager exist.
        int tabIndex = getIntent().getIntExtra(PARAMS_TAB_INDEX, Tab.MSG.getValue());
        tabGroupView = findViewById(R.id.tg_bottom_tabs);
        vpFragmentContainer = findViewById(R.id.vp_main_container);

        initTabs();
        initFragmentViewPager();
        // The tab bar and pager are both built before the starting tab is selected.
        tabGroupView.setSelected(tabIndex);
        initViewModel();
        clearBadgeStatus();
        // Writes sixteen fixed one-letter strings under the keys "0" through "15" on every call to
        // initView.
        MmkvManager.getInstance().putString("0", "M");
        MmkvManager.getInstance().putString("1", "A");
        MmkvManager.getInstance().putString("2", "N");
        MmkvManager.getInstance().putString("3", "G");
        MmkvManager.getInstance().putString("4", "L");
        MmkvManager.getInstance().putString("5", "E");
        MmkvManager.getInstance().putString("6", "G");
        MmkvManager.getInstance().putString("7", "O");
        MmkvManager.getInstance().putString("8", "U");
        MmkvManager.getInstance().putString("9", "M");
        MmkvManager.getInstance().putString("10", "M");
        MmkvManager.getInstance().putString("11", "M");
        MmkvManager.getInstance().putString("12", "M");
        MmkvManager.getInstance().putString("13", "M");
        MmkvManager.getInstance().putString("14", "C");
        MmkvManager.getInstance().putString("15", "M");



        // Defaults to true, so the reminder shows on each start until the user taps the button
        // that stores false.
        boolean isKeepAlive = MmkvManager.getInstance().getBoolean("isKeepAlive", true);

        if(isKeepAlive) {
            new AlertDialog.Builder(this)
                    .setTitle("后台消息提醒")
                    .setMessage("如果您希望在时空语App退到后台时，依旧可以收到消息，请您前往设置页-电池管理中将时空语App设置为白名单，如不懂操作，可联系官方客服进行指导！")
                    .setNegativeButton(
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Opens the system settings root rather than a specific
                                    // battery page, so the user has to navigate from there.
                                    Intent intent = new Intent(
                                            android.provider.Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                    .setPositiveButton(
                            "不再提醒",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    MmkvManager.getInstance().putBoolean("isKeepAlive", false);
                                }
                            })
                    .create().show();
        }
        // Both requests run independently. Their replies reach the handler in whatever order they
        // arrive, so the version dialog and the notice dialog can appear in either order.
        checkVersion();
        getNotice();
    }

    /**
     * 版本检查
     */
    private void checkVersion(){
        // The reply is handed to handler as message 1002, or 1001 with the server's message, so
        // dialogs and toasts are built on the main thread. A transport failure shows a toast
        // instead.
        ApiUtils.getInstance().get(Constant.VERSION_CHECK,new ApiUtils.HttpCallBack(){
            @Override
            public void onResponse(JSONObject resultJson) {
                Log.i("kkk","版本: " + resultJson.toJSONString());
                if(resultJson.getInteger("code") == 0){
                    JSONObject data = resultJson.getJSONObject("data");
                    Message message = handler.obtainMessage();
                    message.what = 1002;
                    message.obj = data;
                    message.sendToTarget();
                }
                else{
                    Message message = handler.obtainMessage();
                    message.what = 1001;
                    message.obj = resultJson.getString("msg");
                    message.sendToTarget();
                }
            }

            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BlindboxMainActivity.this, "设置失败:" + "服务器连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 获取最新公告
     */
    private void getNotice(){
        // Same pattern as checkVersion, but a good reply goes out as message 1003.
        ApiUtils.getInstance().get(Constant.HOME_NOTICE, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject resultJson) {
                Log.i("kkk", "公告: " + resultJson.toJSONString());
                if (resultJson.getInteger("code") == 0) {
                    JSONObject data = resultJson.getJSONObject("data");
                    Message message = handler.obtainMessage();
                    message.what = 1003;
                    message.obj = data;
                    message.sendToTarget();
                } else {
                    Message message = handler.obtainMessage();
                    message.what = 1001;
                    message.obj = resultJson.getString("msg");
                    message.sendToTarget();
                }
            }

            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BlindboxMainActivity.this, "设置失败:" + "服务器连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Bound to the main looper, so network callbacks on any thread can post here safely for UI
     * work. The what codes are 1001 for a server error toast, 1002 for version data and 1003 for
     * notice data.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    String msgStr = (String) msg.obj;
                    Toast.makeText(BlindboxMainActivity.this, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 1002:
                    JSONObject data = (JSONObject) msg.obj;
                    if(data != null) {
                        // A missing or empty version field means no dialog is shown.
                        String serviceVersion = data.getString("version");
                        if (!TextUtils.isEmpty(serviceVersion)) {
                            // Versions are compared part by part as numbers, so "1.10.0" is newer
                            // than "1.9". Because getVersion() returns "" on failure, any server
                            // version above 0 counts as newer and the dialog shows.
                            if(compareVersion(serviceVersion, getVersion()) > 0){
                                // The forced flag from the server is passed through, so the dialog
                                // itself decides whether it can be dismissed.
                                DialogUtils.showVersionDialog(
                                        BlindboxMainActivity.this,
                                        "发现新版本",
                                        data.getString("note"),
                                        data.getString("url"),
                                        data.getBoolean("forced")
                                );
                            }
                        }
                    }
                    break;
                case 1003:
                    JSONObject notice = (JSONObject) msg.obj;
                    // 公告显示
                    if (notice != null) {
                        // A notice shows only when both title and message are non-empty.
                        if (!TextUtils.isEmpty(notice.getString("title"))
                                && !TextUtils.isEmpty(notice.getString("message"))) {
                            // Showing a dialog on a destroyed or finishing activity fails, so the
                            // notice is dropped when the reply arrives too late.
                            if(BlindboxMainActivity.this.isDestroyed() || BlindboxMainActivity.this.isFinishing()){
                                SLog.i(TAG,  "当前窗口已经关闭");
                                return;
                            }
                            DialogUtils.showNoticeDialog(BlindboxMainActivity.this, notice.getString("title"), notice.getString("message"));
                        }
                    }
                    break;

            }
        }
    };

    /**
     * A missing package yields "". A null versionName becomes the text "null", which
     * compareVersion reads as 0 because it has no digits.
     */
    private String getVersion(){
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return String.valueOf(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers; a missing or digitless part counts as 0. */
    private static int compareVersion(String a, String b) {
        // Splitting on a literal dot, for example "2.10" against "2.9.1", gives parts [2,10] and
        // [2,9,1].
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Prefixing "0" turns an empty or digitless part into 0. BigInteger keeps very long
            // numeric parts from overflowing. For example "3b" becomes "03", which is 3.
            BigInteger p = new BigInteger("0" + (i < x.length ? x[i].replaceAll("\\D", "") : ""));
            // Continuing the example, part 1 compares 10 with 9 and returns a positive result
            // before the third part is reached. For "1.0" against "1", the missing part counts as
            // 0 and the result is 0.
            int d = p.compareTo(new BigInteger("0" + (i < y.length ? y[i].replaceAll("\\D", "") : "")));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    @Override
    public void initData() {
        // Both requests run without waiting for each other and leave no result on screen.
        checkVerify();
        loginCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_main;
    }

    /**
     * Builds one TabItem per Tab constant. The tab_names array must hold at least four entries or
     * the index lookup throws.
     */
    private void initTabs() {
        List<TabItem> tabItems = new ArrayList<>();
        String[] tabNames = getResources().getStringArray(R.array.tab_names);
        for (Tab tab : Tab.values()) {
            TabItem item = new TabItem();
            item.id = tab.getValue();
            item.text = tabNames[tab.getValue()];
            item.drawable = tabImageRes[tab.getValue()];
            tabItems.add(item);
        }
        tabGroupView.initView(tabItems, (view, item) -> {
            // Re-tapping the current tab does nothing, so the page is not reset.
            if (vpFragmentContainer.getCurrentItem() != item.id) {
                vpFragmentContainer.setCurrentItem(item.id);
                // Switching to the message tab hides the red dot on the profile tab.
                if (item.id == Tab.MSG.getValue()) {
                    MainBottomTabItem meTab = (MainBottomTabItem) tabGroupView.getView(Tab.ME.getValue());
                    meTab.setRedVisibility(View.GONE);
                }
            }
        });
    }

    private void initFragmentViewPager() {
        fragments.add(new MainMsgFragment());
        fragments.add(new MainContactsListFragment());
        fragments.add(new MomentsFragment2());
        fragments.add(new FragmentProfile());
        // With this behaviour only the visible page reaches the resumed state; the others stay
        // started.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vpFragmentContainer.setAdapter(adapter);
        vpFragmentContainer.setOffscreenPageLimit(fragments.size());//设置缓存页面（fragment）的个数, 防止重新创建。 默认缓存左右各一个页面。
        // Keeps the tab bar in step when the user swipes instead of tapping a tab.
        vpFragmentContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabGroupView.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Must run after initTabs, because the observers look up tab views by Tab value. LiveData
     * delivers the latest value as soon as the activity is started.
     */
    private void initViewModel() {
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);

        //注册未读消息

        mainViewModel.getUnReadNum().observe(this, integer -> {
            MainBottomTabItem view = (MainBottomTabItem) tabGroupView.getView(Tab.MSG.getValue());
            // For example, 0 hides the count, 42 shows "42", and 150 (or any value outside 1 to
            // 99) shows the "more" string.
            if (integer == 0) {
                view.setNumVisibility(View.GONE);
            } else if (integer > 0 && integer < 100) {
                view.setNumVisibility(View.VISIBLE);
                view.setNum(String.valueOf(integer));
            } else {
                view.setNumVisibility(View.VISIBLE);
                view.setNum(getString(R.string.seal_main_chat_tab_more_read_message));
            }
        });

        //注册新朋友数量
        mainViewModel.getNewFriendNum().observe(this, integer -> {
            LoggerUtils.d("xiaozi","新朋友数量count="+integer);
            MainBottomTabItem view = (MainBottomTabItem) tabGroupView.getView(Tab.CONTACT.getValue());
            // A positive count shows the red dot with the number; zero or less hides the dot.
            if (integer > 0) {
                view.setRedVisibility(View.VISIBLE);
                view.setNum(String.valueOf(integer));
            } else {
                view.setRedVisibility(View.GONE);
            }
        });

        //打开privateChat

        mainViewModel.getPrivateChatLiveData().observe(this, friendShipInfo -> {
            // Uses the display name as the chat title, falling back to the user's nickname when
            // the display name is empty.
            Bundle bundle = new Bundle();
            bundle.putString("title", TextUtils.isEmpty(friendShipInfo.getDisplayName()) ? friendShipInfo.getUser().getNickname() : friendShipInfo.getDisplayName());
            RouteUtils.routeToConversationActivity(BlindboxMainActivity.this, Conversation.ConversationType.PRIVATE, friendShipInfo.getUser().getId(), bundle);
        });
    }

    /**
     * Guarded because mainViewModel stays null until initViewModel has run.
     */
    private void clearUnreadStatus() {
        if (mainViewModel != null) {
            mainViewModel.clearMessageUnreadStatus();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_START_CHAT:
                    // Hands the picked user id to the view model.
                    mainViewModel.startPrivateChat(data.getStringExtra("userId"));
                    break;
                case REQUEST_START_GROUP:
                    // Passes the picked member ids on to the group-creation screen unchanged.
                    ArrayList<String> memberList = data.getStringArrayListExtra("id_list");
                    SLog.i(TAG, "memberList.size = " + memberList.size());
                    Intent intent = new Intent(BlindboxMainActivity.this, CreateGroupActivity.class);
                    intent.putExtra("id_list", memberList);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * The result comes back in onActivityResult under REQUEST_START_CHAT.
     */
    public void onStartChatClick() {
        Intent intent = new Intent(this, SelectSingleFriendActivity.class);
        startActivityForResult(intent, REQUEST_START_CHAT);
    }

    /**
     * 创建群
     */
    public void onCreateGroupClick() {
        Intent intent = new Intent(this, SelectCreateGroupActivity.class);
        startActivityForResult(intent, REQUEST_START_GROUP);
    }

    public void onAddFriendClick() {
        Intent intent = new Intent(this, AddFriendActivity.class);
        startActivity(intent);
    }

    public void onScanClick() {
        Intent intent = new Intent(this, ScanActivity.class);
        startActivity(intent);
    }

    /**
     * Converts the popup width dimension to pixels, truncating any fraction.
     */
    private int getXOffset() {
        return (int) getResources().getDimension(R.dimen.seal_main_title_popup_width);
    }

    /**
     * 要监听用的就实现MyTouchListener.
     */
    public interface MyTouchListener {
        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * Duplicates are allowed; the same listener added twice is polled twice.
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every non-null listener sets the pager's scroll flag in turn, so when several are
        // registered, the last one's answer wins for that event.
        for (MyTouchListener listener : myTouchListeners) {
            if (listener != null) {
                vpFragmentContainer.setScroll(listener.onTouchEvent(ev));
            }
        }
        // The event is always passed on normally, whatever the listeners returned.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onUiEvent(UiEvent event) {
        super.onUiEvent(event);
        String action = event.event;
        switch (action) {
            // This event selects the tab at position 1, which is the CONTACT value.
            case "Event_go_shop_cart_page":
                tabGroupView.setSelected(Tab.CONTACT.getValue());
                break;
        }
    }
}
