package com.talsavex.uncompress;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.mengpeng.mphelper.ToastUtil;
import com.talsavex.library.util.PreferenceStore;
import com.talsavex.uncompress.app.BootApplication;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The tests' Application. BootApplication.onCreate ends the process at the key check, since the
 * maker's key library can't be had; this one runs only the start-up steps that follow the check,
 * and the toast helper's set-up, which comes before the check and has no part in it.
 */
public class TestApplication extends BootApplication {
    @Override
    public void onCreate() {
        instance = this;
        ToastUtil.getInstance().init(this);
        try {
            Field preferences = BootApplication.class.getDeclaredField("preferences");
            preferences.setAccessible(true);
            preferences.set(this, new PreferenceStore("Compress"));
            LitePal.initialize(this);
            Method initAppInfo = BootApplication.class.getDeclaredMethod("initAppInfo");
            initAppInfo.setAccessible(true);
            initAppInfo.invoke(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Utils.init(this);
        ARouter.init(this);
    }
}
