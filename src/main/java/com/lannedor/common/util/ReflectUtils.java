/*
 * Reflection helpers for finding fields up a class hierarchy; none of them makes a field
 * accessible, so callers must do that before reading private ones.
 */
package com.lannedor.common.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The fields declared by the class itself.
     */
    public static Field[] getFields(Class<?> clazz) {
        // Includes private fields, but nothing inherited.
        return clazz.getDeclaredFields();
    }

    /**
     * The field of that name, declared by the class or one of its superclasses, or null.
     */
    public static Field getField(Class<?> clazz, String name) {
        // Searches from the class upward, so a subclass field hides a superclass field of the same
        // name; a null class returns null at once.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Field[] getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Stops before Object. Subclass fields come first, fields that share a name at different
        // levels all appear, and a null class gives an empty array.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields.toArray(new Field[0]);
    }
}
