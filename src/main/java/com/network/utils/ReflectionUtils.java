package com.network.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {
    /** The named field's value, looked up through the superclasses too; null when it is missing. */
    public static Object getObjectFieldObj(Object obj, String fieldName) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
