/*
 * Entry point for image requests and holder of named loader instances. Each call to a static
 * with() method returns a new request builder. getDefault() returns the shared instance whose disk
 * cache settings the Glide module reads.
 */
package com.lannedor.imageloader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ImageLoader {
    private static final Map<String, ImageLoader> INSTANCES = new HashMap<String, ImageLoader>();

    private String name;
    // Read by OkHttpGlideModule.applyOptions. When it is null or has no directory, Glide's
    // internal cache directory is used instead.
    public  DiskCacheConfig diskCacheConfig;

    // Creates one instance per non-empty name on first request and returns null for a null or
    // empty name. The second lookup inside the lock stops two threads from each creating one.
    private static ImageLoader getInstance(final String name) {
        ImageLoader instance = null;
        if(!TextUtils.isEmpty(name)) {
            instance = INSTANCES.get(name);
            if(instance == null) {
                synchronized (INSTANCES) {
                    instance = INSTANCES.get(name);
                    if(instance == null) {
                        instance = new ImageLoader(name);
                        INSTANCES.put(name, instance);
                    }
                }
            }
        }
        return instance;
    }

    public static ImageLoader getDefault() {
        return getInstance("default");
    }

    private ImageLoader(String name) {
        this.name = name;
    }

    public static ImageRequestBuilder with(Context context) {
        return new DelegatingRequestBuilder(context);
    }

    public static ImageRequestBuilder with(Activity activity) {
        return new DelegatingRequestBuilder(activity);
    }
}
