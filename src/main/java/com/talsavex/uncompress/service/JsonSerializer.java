/*
 * Registers fastjson at /app/json as ARouter's serialization service. Each method passes straight
 * through to JSON.parseObject or JSON.toJSONString, and init does nothing.
 */
package com.talsavex.uncompress.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

@Route(path = "/app/json")
public class JsonSerializer implements SerializationService {
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String s, Class<T> aClass) {

        T o = JSON.parseObject(s, aClass);
        return o;
    }

    @Override
    public String object2Json(Object o) {

        String s = JSON.toJSONString(o);
        return s;
    }

    @Override
    public <T> T parseObject(String s, Type type) {

        Object o = JSON.parseObject(s, type);
        // The unchecked cast means a T that does not match the parsed value fails with
        // ClassCastException at the caller, not here.
        return (T) o;
    }
}
