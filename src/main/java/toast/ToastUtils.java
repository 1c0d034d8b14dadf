package toast;

import com.mengpeng.mphelper.ToastUtil;

/**
 * Short toasts with the application context, shown on the main thread.
 */
public class ToastUtils {

    public static void show(String msg) {
        ToastUtil.showInfo(msg);
    }

    public static void showShort(String msg) {
        ToastUtil.showInfo(msg);
    }
}
