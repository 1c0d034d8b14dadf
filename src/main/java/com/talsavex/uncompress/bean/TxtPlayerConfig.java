package com.talsavex.uncompress.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.talsavex.library.app.BaseApplication;

/**
 * The listening player's saved settings: the speech speed (1 = normal).
 */
public class TxtPlayerConfig {
    private float speed = 1f;

    /**
     * This config, filled with the saved values.
     */
    public Object get() {
        speed = prefs().getFloat("speed", 1f);
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void save() {
        prefs().edit().putFloat("speed", speed).apply();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("TxtPlayerConfig", Context.MODE_PRIVATE);
    }
}
