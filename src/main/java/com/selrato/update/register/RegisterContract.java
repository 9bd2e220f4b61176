/*
 * Pairs the registration screen with its presenter: the view owns dialogs, toasts, avatar and
 * password display, while the presenter only sends the registration request.
 */
package com.selrato.update.register;

import android.app.Activity;
import android.content.Context;

public interface RegisterContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getBaseContext();

        void disableButton();

        void enableButton();

        void showDialog();

        void cancelDialog();

        void showAvatar(String filePath);

        void showPassword();

        void hidePassword();

        /** msg is a String or a string resource id. */
        void showToast(Object msg);

        Activity getBaseActivity();

        /**
         * Called by RegisterPresenter on the main thread once the server answers with code 200.
         */
        void onRegisterSucc();
    }

    interface Presenter {
        void registerInServer(String nick, String mobile, String password, String recommendCode, String verificationToken);
    }
}
