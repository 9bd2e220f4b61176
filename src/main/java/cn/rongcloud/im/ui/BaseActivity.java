/*
 * Base screen that gives subclasses a loading dialog through CommonUtils: showLoadingDialog opens
 * it with a message, and dismissLoadingDialog closes it.
 */
package cn.rongcloud.im.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.selrato.yichat.utils.CommonUtils;

public class BaseActivity extends AppCompatActivity {

    public void showLoadingDialog(String message) {
        CommonUtils.showDialogNormal(this, message);
    }

    public void dismissLoadingDialog() {
        CommonUtils.cancelDialog();
    }
}
