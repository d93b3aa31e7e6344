/*
 * Records, for each created Business, the listener type given as the type argument of its direct
 * superclass, in both directions. For example, CommentBusiness extends
 * Business<CommentBusiness.CommentListener>, so CommentBusiness and CommentListener become a pair.
 * Lookups from a listener class also search that class's superclasses.
 */
package com.fenvitia.mobile.aozao.business;

import com.lannedor.common.util.ArrayUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class BusinessExtension {
    public static final BusinessExtension sInstance = new BusinessExtension();
    /**
     * While false, afterCreateBusiness records nothing and both lookups return null.
     */
    private static boolean ENABLE = true;
    private final Map<Class<? extends Business>, Class<? extends BusinessListener>> mListenerClasses = new HashMap<Class<? extends Business>, Class<? extends BusinessListener>>();
    private final Map<Class<? extends BusinessListener>, Class<? extends Business>> mBusinessClasses = new HashMap<Class<? extends BusinessListener>, Class<? extends Business>>();

    private BusinessExtension() {

    }

    static BusinessExtension get() {
        return sInstance;
    }

    void afterCreateBusiness(Business business) {
        if (!ENABLE) {
            return;
        }
        Class businessClazz = business.getClass();
        Type superClazz = businessClazz.getGenericSuperclass();
        // Only the direct superclass is inspected. A class that extends a concrete Business
        // without type arguments gets a plain Class here and is not recorded.
        if (superClazz instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) superClazz;
            Type[] actualTypeArguments = pt.getActualTypeArguments();
            if (ArrayUtils.size(actualTypeArguments) == 1) {
                Type listenerType = actualTypeArguments[0];
                // A type variable or a parameterized listener is not a Class, so it is skipped.
                if (listenerType instanceof Class<?>) {
                    Class<? extends BusinessListener> listenerClazz = (Class<? extends BusinessListener>) listenerType;
                    mListenerClasses.put(businessClazz, listenerClazz);
                    mBusinessClasses.put(listenerClazz, businessClazz);
                }
            }
        }
    }

    Class<? extends BusinessListener> getListenerClass(Class businessClazz) {
        return mListenerClasses.get(businessClazz);
    }

    Class<? extends Business> getBusinessClass(Class listenerClazz) {
        Class clazz = listenerClazz;
        Class<? extends Business> businessClazz = null;
        // Walks superclasses until Object. For example, an anonymous subclass of CommentListener
        // misses on the first step and matches on CommentListener. Interfaces are not searched,
        // and an interface's null superclass ends the loop.
        while (clazz != null && clazz != Object.class) {
            businessClazz = mBusinessClasses.get(clazz);
            if (businessClazz != null) {
                break;
            }
            clazz = clazz.getSuperclass();
        }

        return businessClazz;
    }
}
