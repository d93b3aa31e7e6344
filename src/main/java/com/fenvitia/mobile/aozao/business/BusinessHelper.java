/*
 * Finds, for a given Business class, the listener objects an object carries: the object itself if
 * it implements the listener type, and the value of each of its fields whose declared type is that
 * listener type or a subtype. The listener type comes from BusinessExtension, so it returns null
 * when none is recorded for the business class.
 */
package com.fenvitia.mobile.aozao.business;

import com.lannedor.common.util.ReflectUtils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class BusinessHelper {

    public static Class getBusinessListenerClass(
            Class<? extends Business> businessClass) {
        return BusinessExtension.get().getListenerClass(businessClass);
    }

    public static Class getBusinessClass(
            Class<? extends BusinessListener> listenerClass) {
        return BusinessExtension.get().getBusinessClass(listenerClass);
    }

    public static Set<BusinessListener> getBusinessListeners(Object activity,
            Class<? extends Business> businessClass) {
        return getBusinessListeners(activity, businessClass, null);
    }

    /**
     * Callers may pass a field array they already hold; with null, the fields are read from the
     * object's class.
     */
    public static Set<BusinessListener> getBusinessListeners(Object activity,
            Class<? extends Business> businessClass, Field[] fields) {
        Class listenerClass = getBusinessListenerClass(businessClass);
        if (listenerClass == null) {
            return null;
        }

        Set<BusinessListener> listeners = new HashSet<BusinessListener>();
        Class activityClass = activity.getClass();
        // Subtypes count too, so any subclass of the listener type matches.
        if (listenerClass.isAssignableFrom(activityClass)) {
            listeners.add((BusinessListener) activity);
        }

        if (fields == null) {
            fields = ReflectUtils.getFields(activityClass);
        }
        if (fields != null) {
            for (Field f : fields) {
                if (listenerClass.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    try {
                        // The set keeps one entry per object, so the same listener reached twice,
                        // as the object and through a field, is added once.
                        listeners.add((BusinessListener) f.get(activity));
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is skipped, and the other fields are still
                        // collected.
                        continue;
                    }
                }
            }
        }
        
        return listeners;
    }
}
