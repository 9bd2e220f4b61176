package cn.rongcloud.im;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.utils.ExceptionUtils;

/** Runs in a Surefire execution of its own: Bugly starts once per JVM, in the first test's App. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** Waits for Bugly's thread to leave its report table in the expected state. */
    private static void awaitStore(String expected) throws InterruptedException {
        String store = "";
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            SQLiteDatabase db = CrashReport.getContext().openOrCreateDatabase("bugly_db_", 0, null);
            try (Cursor c = db.rawQuery("SELECT count(*), total(_me) FROM t_cr", null)) {
                c.moveToFirst();
                store = c.getLong(0) + " rows, " + c.getLong(1) + " merged";
            } catch (RuntimeException noTableYet) {
                store = "no table";
            } finally {
                db.close();
            }
            if (store.equals(expected)) {
                return;
            }
        }
        assertEquals(expected, store);
    }

    @Test
    public void eachOverloadsReportIsKept() throws Exception {
        // One at a time: Bugly handles reports on a pool of threads.
        ExceptionUtils.uploadException("login", "timeout", "at LoginActivity");
        awaitStore("1 rows, 0 merged");
        ExceptionUtils.uploadException("register", "bad code");
        awaitStore("2 rows, 0 merged");
        // Both short overloads send an empty stack trace, so Bugly merges their reports.
        ExceptionUtils.uploadException("transfer");
        awaitStore("2 rows, 1 merged");
    }
}
