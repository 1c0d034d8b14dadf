package com.talsavex.uncompress.bean;

import android.content.Context;

import com.talsavex.uncompress.util.DeviceIdUtils;

import java.util.HashMap;

import util.KeyHelper;

/**
 * Common query parameters of the backend calls; UrlBuilder appends them to the request URL.
 */
public class QueryMap {

    /**
     * Holds "tm", the current time in seconds, "device_id", and "key", the KeyHelper key of
     * device_id + md5 + tm, which the backend checks; md5 is the seed the caller names (the
     * archive hash, the unionid, or "").
     */
    public static HashMap<String, String> getTmKey(String md5, Context context) {
        HashMap<String, String> map = new HashMap<>();
        String tm = String.valueOf(System.currentTimeMillis() / 1000);
        String deviceId = DeviceIdUtils.getDeviceId(context);
        map.put("tm", tm);
        map.put("device_id", deviceId);
        map.put("key", KeyHelper.getKey(deviceId + md5 + tm));
        return map;
    }

    /**
     * Extra entries for the feedback calls. Nothing in this source says what they are, so the map
     * is empty.
     */
    public static HashMap<String, String> getExpressQueryMap() {
        return new HashMap<>();
    }
}
