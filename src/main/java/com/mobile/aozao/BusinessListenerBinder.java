/*
 * Wires an object to business services by reflection. registerListeners scans every field of the
 * target's class and fills each Business-typed field from BusinessFactory. It then registers the
 * target itself, and each BusinessListener-typed field, with the business that BusinessHelper maps
 * the listener's class to. Each registration is recorded so that unregisterListeners can undo it,
 * and calling unregisterListeners before registering, or twice, does nothing.
 */
package com.mobile.aozao;

import android.content.Context;

import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.ReflectUtils;
import com.fenvitia.mobile.aozao.business.Business;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.BusinessHelper;
import com.fenvitia.mobile.aozao.business.BusinessListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class BusinessListenerBinder {
    private Context context;
    private Object target;
    /**
     * Listeners registered on each business; null before registration, when the class has no
     * fields, and after unregistering.
     */
    private Map<Business, Set<BusinessListener>> listenerMap;

    BusinessListenerBinder(Context context, Object target) {
        // Business lookups always use the application context, whatever context is passed in.
        this.context = context.getApplicationContext();
        this.target = target;
    }

    final void registerListeners() {
        Field[] fields = ReflectUtils.getAllFields(this.target.getClass());
        if (!ArrayUtils.isEmpty(fields)) {
            this.listenerMap = new HashMap<>();
            Map<Class, Business> businessMap = new HashMap<>();
            Map<Class, BusinessListener> listenerTargetMap = new HashMap<>();
            // The target is registered itself when it implements BusinessListener, keyed by its
            // own class.
            if (BusinessListener.class.isAssignableFrom(this.target.getClass())) {
                listenerTargetMap.put(this.target.getClass(), (BusinessListener) this.target);
            }

            for (Field field : fields) {
                // A field's declared type decides its role: Business types are injected, listener
                // types are collected, and all other fields are skipped.
                Class fieldType = field.getType();
                if (Business.class.isAssignableFrom(fieldType)) {
                    Business fieldBusiness = BusinessFactory.get(this.context).getBusiness(fieldType);
                    if (fieldBusiness != null) {
                        field.setAccessible(true);

                        try {
                            // An injection failure is swallowed, yet the business is still
                            // recorded and can still receive listeners.
                            field.set(this.target, fieldBusiness);
                        } catch (IllegalAccessException ignore) {
                        }

                        businessMap.put(fieldType, fieldBusiness);
                    }
                } else {
                    if (BusinessListener.class.isAssignableFrom(fieldType)) {
                        field.setAccessible(true);

                        try {
                            // Listeners are keyed by declared type, so two fields of one type keep
                            // only the last one read, and a field of the target's own class
                            // replaces the target.
                            listenerTargetMap.put(fieldType, (BusinessListener) field.get(this.target));
                        } catch (IllegalAccessException ignore) {
                        }
                    }
                }
            }

            for (Map.Entry<Class, BusinessListener> targetEntry : listenerTargetMap.entrySet()) {
                // Each listener class is mapped to its business class; a business not held in a
                // field is fetched from the factory and cached for later listeners of the same
                // business.
                Class businessType = BusinessHelper.getBusinessClass(targetEntry.getKey());
                Business fieldBusiness = businessMap.get(businessType);
                if (fieldBusiness == null) {
                    fieldBusiness = BusinessFactory.get(this.context).getBusiness(businessType);
                    if (fieldBusiness != null) {
                        businessMap.put(businessType, fieldBusiness);
                    }
                }
                // A listener whose business cannot be found is neither registered nor recorded.
                if (fieldBusiness != null) {
                    fieldBusiness.registerListener(targetEntry.getValue());
                    Set<BusinessListener> associatedListeners = this.listenerMap.get(fieldBusiness);
                    if (associatedListeners == null) {
                        associatedListeners = new HashSet<>();
                        this.listenerMap.put(fieldBusiness, associatedListeners);
                    }

                    associatedListeners.add(targetEntry.getValue());
                }
            }
        }
    }

    final void unregisterListeners() {
        if (this.listenerMap != null) {
            for (Map.Entry<Business, Set<BusinessListener>> e : this.listenerMap.entrySet()) {
                Business business = e.getKey();
                for (BusinessListener listener : e.getValue()) {
                    business.unregisterListener(listener);
                }
            }

            this.listenerMap.clear();
            this.listenerMap = null;
        }
    }
}
