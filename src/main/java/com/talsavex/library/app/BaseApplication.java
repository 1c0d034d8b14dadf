/*
 * Keeps the running Application in a static field set by onCreate, so the static getters return
 * null, or throw in getAppContext, until the framework has created the application.
 */
package com.talsavex.library.app;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    protected static BaseApplication instance;

    private static final RefWatcher REF_WATCHER = new RefWatcher();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Application getApp() {
        return instance;
    }

    public static Context getAppContext() {
        // Dereferences instance, so a call made before onCreate, such as when AppConfig's path
        // fields are first loaded, throws NullPointerException.
        return instance.getApplicationContext();
    }

    /**
     * No leak detection is bundled, so the watcher does nothing.
     */
    public static RefWatcher getRefWatcher() {
        return REF_WATCHER;
    }

    /**
     * Shared by every caller, since REF_WATCHER is a single static instance.
     */
    public static class RefWatcher {
        public void watch(Object watchedReference) {
        }
    }
}
