package cn.rongcloud.im;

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

    /** Bugly's report table: its rows, and how many of them hold merged reports. */
    private static String store() {
        SQLiteDatabase db = CrashReport.getContext().openOrCreateDatabase("bugly_db_", 0, null);
        try (Cursor c = db.rawQuery("SELECT count(*), total(_me) FROM t_cr", null)) {
            c.moveToFirst();
            return c.getLong(0) + " rows, " + c.getLong(1) + " merged";
        } catch (RuntimeException noTableYet) {
            return "no table";
        } finally {
            db.close();
        }
    }

    private static void awaitStore(String expected) {
        Backend.await(() -> store().equals(expected));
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
