/*
 * Sets up the app's shared services once per process, in a fixed order: crash reporting,
 * MmkvManager, the saved login, the API host and the IM client. If a user id was saved, it then
 * connects the IM client with the saved token.
 */
package cn.rongcloud.im;

import android.app.Application;
import android.text.TextUtils;

import com.selrato.update.Constant;
import com.selrato.update.data.UserManager;
import com.selrato.update.uitls.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.MmkvManager;
import io.rong.imlib.IMClient;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reports (ExceptionUtils) need the client started before anything can report.
        CrashReport.initCrashReport(this, Constant.BUGLY_APP_ID, false);
        MmkvManager.init(this);
        // UserManager.get() returns null until init has run, so this call must come before the
        // saved-login check below.
        UserManager.init(this);
        StorageUtils.loadApiHost(this);
        IMClient.init(this);
        // A saved login reconnects on start.
        if (!TextUtils.isEmpty(UserManager.get().getMyUserId())) {
            IMClient.getInstance().connect(UserManager.get().getToken());
        }
    }
}
