package com.talsavex.uncompress.bean;

import android.content.Context;

import java.util.HashMap;

/**
 * Common query parameters of the backend calls; UrlBuilder appends them to the request URL.
 */
public class QueryMap {

    /**
     * Holds "tm", the current time in seconds. No "key" entry is added: the way the backend's key
     * is formed from md5 and tm is not in this source, so none is made up here.
     */
    public static HashMap<String, String> getTmKey(String md5, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tm", String.valueOf(System.currentTimeMillis() / 1000));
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
