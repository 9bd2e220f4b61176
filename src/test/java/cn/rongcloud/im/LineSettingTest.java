/*
 * Checks that choosing a line by its display name stores that line's host, and that loading it
 * rewrites the URL constants and rebuilds the HTTP client.
 */
package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;

import com.selrato.update.Constant;
import com.selrato.update.uitls.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.SealTalkUrl;

@RunWith(RobolectricTestRunner.class)
public class LineSettingTest {

    @Test
    public void aChosenLineIsStoredAsItsHostAndRebuildsEveryUrl() {
        Application app = RuntimeEnvironment.getApplication();
        HttpClientManager before = HttpClientManager.getInstance();
        // Writing the name 线路3 is expected to store the host StorageUtils.aisle3, which
        // get_aisle_name maps back to the same name.
        StorageUtils.write(app, StorageUtils.aisleKey, "线路3");
        String host = StorageUtils.read(app, StorageUtils.aisleKey, StorageUtils.defaultAisleHost);
        assertEquals(StorageUtils.aisle3, host);
        assertEquals("线路3", StorageUtils.get_aisle_name(host));

        StorageUtils.loadApiHost(app);
        assertEquals("https://line3.example:8080/api/user/info", Constant.URL_USER_INFO);
        assertEquals("https://line3.example:8081/user/register", Constant.URL_REGISTER);
        assertEquals("https://line3.example:8081/", SealTalkUrl.DOMAIN);
        // loadApiHost must replace the client instance so that later requests use the new host.
        assertNotSame(before, HttpClientManager.getInstance());
    }
}
