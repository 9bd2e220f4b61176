/*
 * Reports handled errors to the Bugly crash service, with shorter overloads that pass empty
 * strings for a missing message or stack trace.
 */
package io.rong.imkit.utils;

import com.tencent.bugly.crashreport.CrashReport;

public class ExceptionUtils {

    public static void uploadException(String type, String errorInfo, String stackTrace) {
        // The final null attaches no extra key-value data to the report.
        CrashReport.postException(8, type, errorInfo, stackTrace, null);
    }

    public static void uploadException(String type, String errorInfo) {
        uploadException(type, errorInfo, "");
    }

    public static void uploadException(String type) {
        uploadException(type, "", "");
    }
}
