// Stand-in for mphelper (not served): plain Android toasts, shown on the main thread.
package com.mengpeng.mphelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    private Context context;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(int resId) {
        toast(INSTANCE.context.getText(resId));
    }

    public static void showInfo(String msg) {
        toast(msg);
    }

    public static void showError(String msg) {
        toast(msg);
    }

    public static void e(String msg) {
        showError(msg);
    }

    public static void i(String msg) {
        showInfo(msg);
    }

    static void toast(final CharSequence msg) {
        final Context ctx = INSTANCE.context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
