/*
 * Builds image requests bound to an activity, a fragment or a context. It offers two display
 * shortcuts: a circular image with a fixed default placeholder, and a plain image with an optional
 * placeholder resource.
 */
package com.mobile.aozao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.lannedor.imageloader.DelegatingRequestBuilder;
import com.lannedor.imageloader.ImageLoader;
import com.lannedor.imageloader.ImageRequestBuilder;
import com.lannedor.imageloader.ImageView;
import com.fenvitia.mobile.aozao.R;

public final class ImageLoaderUtil {

    public static void display(Object target, @NonNull String src, @NonNull ImageView into) {
        Drawable placeholder = null;
        // A failed placeholder lookup is swallowed, and the image then loads without a
        // placeholder.
        try {
            placeholder = into.getContext().getResources().getDrawable(R.drawable.ic_userinfo_edit_default);
        }
        catch (Exception e) {}
        ImageRequestBuilder builder = requestFor(target).load(src).circleCrop().into(into).scaleType(0);
        if (placeholder != null) {
            builder.placeholder(placeholder);
        }
        builder.display();
    }

    public static void displayResId(Object target, String src, ImageView into, int placeholderId) {
        Drawable placeholder = null;
        try {
            // A placeholder id of 0 or below means no placeholder.
            placeholder = placeholderId > 0 ? into.getContext().getResources().getDrawable(placeholderId) : null;
        }
        catch (Exception e) {}
        ImageRequestBuilder builder = requestFor(target).load(src).into(into).scaleType(0);
        if (placeholder != null) {
            builder.placeholder(placeholder);
        }
        builder.display();
    }

    /**
     * Picks the binding by the target's runtime type. Activity is tested before Context because an
     * Activity is also a Context. Any other type, including null, yields null.
     */
    public static ImageRequestBuilder requestFor(Object target) {
        ImageRequestBuilder requestBuilder = null;
        if (target instanceof Activity) {
            ImageLoader.getDefault();
            requestBuilder = ImageLoader.with((Activity) target);
        } else if (target instanceof Fragment) {
            ImageLoader.getDefault();
            // Support fragments get a delegating builder instead of a with call.
            requestBuilder = new DelegatingRequestBuilder((Fragment) target);
        } else if (target instanceof Context) {
            ImageLoader.getDefault();
            // Any other context is reduced to the application context.
            requestBuilder = ImageLoader.with(((Context) target).getApplicationContext());
        }
        return requestBuilder;
    }
}
