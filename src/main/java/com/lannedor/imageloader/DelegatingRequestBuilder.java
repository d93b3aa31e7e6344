/*
 * Forwards every ImageRequestBuilder call to a Glide-backed builder chosen at construction, so
 * callers hold a type that does not name Glide. Each setter passes its argument through unchanged
 * and returns this wrapper, not the delegate's return value, which keeps chained calls on the
 * wrapper. Options build up in the delegate until display() builds and starts the request.
 */
package com.lannedor.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.lannedor.imageloader.glide.GlideRequestBuilder;

public final class DelegatingRequestBuilder implements ImageRequestBuilder {
    /**
     * Set once in each constructor. The Context, Activity or Fragment given there decides which
     * Glide request manager, and so which lifecycle, the load is tied to.
     */
    private ImageRequestBuilder delegate;

    DelegatingRequestBuilder(Context context) {
        delegate = new GlideRequestBuilder(context);
    }

    DelegatingRequestBuilder(Activity activity) {
        delegate = new GlideRequestBuilder(activity);
    }

    public DelegatingRequestBuilder(Fragment fragment) {
        delegate = new GlideRequestBuilder(fragment);
    }

    @Override
    public final ImageRequestBuilder load(String url) {
        delegate.load(url);
        return this;
    }

    @Override
    public final ImageRequestBuilder loadFile(String file) {
        delegate.loadFile(file);
        return this;
    }

    @Override
    public final ImageRequestBuilder loadResource(int resourceId) {
        delegate.loadResource(resourceId);
        return this;
    }

    @Override
    public final ImageRequestBuilder placeholder(Drawable drawable) {
        delegate.placeholder(drawable);
        return this;
    }

    @Override
    public final ImageRequestBuilder placeholderRes(int drawable) {
        delegate.placeholderRes(drawable);
        return this;
    }

    @Override
    public final ImageRequestBuilder scaleType(int type) {
        delegate.scaleType(type);
        return this;
    }

    @Override
    public final ImageRequestBuilder into(ImageView target) {
        delegate.into(target);
        return this;
    }

    @Override
    public final ImageRequestBuilder circleCrop() {
        delegate.circleCrop();
        return this;
    }

    @Override
    public final ImageRequestBuilder roundedCorners(int radius) {
        delegate.roundedCorners(radius);
        return this;
    }

    @Override
    public final boolean display() {
        // The only method whose result comes from the delegate: true once the request has been
        // handed to Glide.
        return delegate.display();
    }
}
