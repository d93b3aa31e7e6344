/*
 * Keeps a most-recent-first list of weak references to BaseActivity screens. BaseActivity's
 * onCreate and onNewIntent feed it through push, and its finish empties it through remove.
 */
package com.lannedor.app.base;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class ActivityStack {

    //------------ singleton bgn ------------
    private static ActivityStack instance;

    private Context context;

    public List<WeakReference<BaseActivity>> activities = new LinkedList<>();

    private ActivityStack(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized static ActivityStack getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityStack(context);
        }
        return instance;
    }

    /**
     * Removing first keeps one entry per activity: with [A, B], push(B) gives [B, A].
     */
    public final void push(BaseActivity ref) {
        this.remove(ref);
        this.activities.add(0, new WeakReference<BaseActivity>(ref));
    }

    /**
     * Also drops references whose activity has been collected. Matches are gathered first so the
     * list is not changed mid-loop.
     */
    public final void remove(BaseActivity ref) {
        List<WeakReference<BaseActivity>> toClean = new LinkedList<>();
        for (WeakReference<BaseActivity> item : activities) {
            if (item.get() == null || item.get() == ref) {
                toClean.add(item);
            }
        }
        activities.removeAll(toClean);
    }
}
