package com.talsavex.library.util;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    /**
     * Creates an instance of the type argument at index of owner's generic superclass. Returns
     * null when the superclass is raw, the argument is not a concrete class, or it has no public
     * no-argument constructor.
     */
    public static Object getInstance(Object owner, int index) {
        Type superType = owner.getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
        if (index < 0 || index >= arguments.length || !(arguments[index] instanceof Class)) {
            return null;
        }
        Class<?> cls = (Class<?>) arguments[index];
        if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
