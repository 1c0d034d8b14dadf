/*
 * Ends the app when it finds that it is debuggable, being debugged or being traced. start2 checks
 * the debuggable flag once, then starts a background thread that polls every 300 ms for an
 * attached debugger and for a nonzero TracerPid in the process status file. It then checks the
 * tracer once more on the calling thread.
 */
package com.talsavex.uncompress;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.blankj.utilcode.util.AppUtils;
import com.talsavex.library.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DebugGuard {
    /**
     * Each call starts another endless polling thread.
     */
    public static void start2(final Context context) {
        if (isDebuggable(context)) {
            LogUtils.log("已被动态调试");
            AppUtils.exitApp();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop has no exit condition, so the thread lives for the whole process. An
                // interrupt is only logged, and the loop continues.
                while (true) {
                    try {
                        Thread.sleep(300);
                        // 调试中
                        if (Debug.isDebuggerConnected()) {
                            LogUtils.log("已被动态调试");
                            AppUtils.exitApp();
                        }
                        // 其他进程跟踪
                        if (isTracerAttached()) {
                            LogUtils.log("已被其他恶意进程跟踪");

                            AppUtils.exitApp();
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread");
        thread.start();
        // 静态校验下
        if (isTracerAttached()) {
            LogUtils.log("已被其他恶意进程跟踪");

            AppUtils.exitApp();
        }
    }

    // 是否可以调试
    public static boolean isDebuggable(Context context) {
        try {
            // Tests the FLAG_DEBUGGABLE bit of the app's flags. Any exception counts as not
            // debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    // 是否被其他进程跟踪
    private static boolean isTracerAttached() {
        // Reads /proc/<pid>/status, where a line such as "TracerPid:\t1234" names the tracing
        // process and 0 means there is none.
        String selfPath = "/proc/" + android.os.Process.myPid() + "/status";
        final String prefix = "TracerPid";

        File file = new File(selfPath);
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));

            String fileContent = "";
            while (((fileContent = br.readLine()) != null)) {
                if (fileContent.contains(prefix)) {
                    String[] strs = fileContent.split(":");
                    // Lines that do not split into exactly two parts are skipped. A non-numeric
                    // value throws, which the catch below turns into false.
                    if (strs.length == 2) {
                        int result = Integer.parseInt(strs[1].trim());
                        if (result != 0) {
                            return true;
                        }
                    }
                }
            }

            br.close();
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
