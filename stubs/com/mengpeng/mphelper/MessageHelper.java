// Stand-in for mphelper (not served): a message shown as a toast through ToastUtil's context.
package com.mengpeng.mphelper;

public class MessageHelper {

    public static void showMessage(String msg) {
        ToastUtil.toast(msg);
    }
}
