/*
 * Builds the registration screen in code: a RegisterFragment paired with a RegisterPresenter that
 * reports back to it, added over the activity's content area.
 */
package com.selrato.update.register;

import android.os.Bundle;

import cn.rongcloud.im.ui.BaseActivity;

/**
 * Hosts RegisterFragment with its RegisterPresenter.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setPresenter(new RegisterPresenter(fragment));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
