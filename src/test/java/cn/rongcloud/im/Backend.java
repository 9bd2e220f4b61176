package cn.rongcloud.im;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selrato.update.login.LoginActivity;
import com.selrato.update.uitls.StorageUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import cn.rongcloud.im.server.BackendServer;

/** Test helpers: the backend replacement behind the app's line setting, login, waiting, dialogs. */
final class Backend {

    /** Starts the backend replacement with fresh data and switches the app's line to it. */
    static void connect() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        StorageUtils.write(app, StorageUtils.aisleKey, "http://127.0.0.1");
        StorageUtils.loadApiHost(app);
    }

    /** Logs in through LoginActivity and returns the screen it opens. */
    static Intent login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.et_phone), phone);
        type(login.findViewById(R.id.et_password), "abc123");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    static void type(View editText, String text) {
        ((EditText) editText).setText(text);
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.append(text(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }

    /** The first view of the given type in the tree, depth first. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The showing dialogs whose text contains the given words. */
    static List<Dialog> dialogs(String words) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && text(d.getWindow().getDecorView()).contains(words))
                .collect(Collectors.toList());
    }

    /** The one showing dialog whose text contains the given words. */
    static Dialog dialog(String words) {
        await(() -> !dialogs(words).isEmpty());
        assertEquals(1, dialogs(words).size());
        return dialogs(words).get(0);
    }
}
