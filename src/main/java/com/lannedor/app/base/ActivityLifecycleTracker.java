/*
 * Keeps BaseApplication.activityRefs in step with the app's BaseActivity instances.
 * BaseApplication.onCreate registers this tracker, which appends a weak reference when such an
 * activity is created and drops it when that activity is destroyed. Other activity types are
 * ignored, and the remaining callbacks do nothing.
 */
package com.lannedor.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseActivity) {
            BaseApplication application = BaseApplication.getInstance();
            BaseActivity baseActivity = (BaseActivity) activity;
            if (application.activityRefs != null && baseActivity != null) {
                // Weak references let the list follow activities without keeping destroyed ones in
                // memory.
                WeakReference<BaseActivity> reference = new WeakReference<>(baseActivity);
                if (!application.activityRefs.contains(reference)) {
                    application.activityRefs.add(new WeakReference<>(baseActivity));
                }
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity instanceof BaseActivity) {
            BaseApplication application = BaseApplication.getInstance();
            BaseActivity baseActivity = (BaseActivity) activity;
            if (application.activityRefs != null && baseActivity != null && !application.activityRefs.isEmpty()) {
                // removes the reference to the destroyed activity itself
                Iterator<WeakReference<BaseActivity>> iterator = application.activityRefs.iterator();
                // Looks for the reference whose referent is this very activity, compared by
                // identity. Cleared references are skipped and stay in the list.
                while (iterator.hasNext()) {
                    WeakReference<BaseActivity> reference = iterator.next();
                    if (reference != null && reference.get() != null
                            && reference.get() == baseActivity) {
                        // Removing straight from the list mid-iteration works here only because
                        // the method returns at once, before the iterator is used again.
                        application.activityRefs.remove(reference);
                        return;
                    }
                }
            }
        }
    }
}
