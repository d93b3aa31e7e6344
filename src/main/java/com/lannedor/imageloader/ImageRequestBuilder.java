/*
 * Fluent contract for one image load: setters return the builder for chaining, into() names the
 * target, and display() starts the load and reports whether it was started.
 */
package com.lannedor.imageloader;

import android.graphics.drawable.Drawable;

@SuppressWarnings("unused")
public interface ImageRequestBuilder {
    ImageRequestBuilder load(String url);
    ImageRequestBuilder loadResource(int resourceId);
    ImageRequestBuilder loadFile(String file);

    ImageRequestBuilder placeholder(Drawable drawable);
    ImageRequestBuilder placeholderRes(int drawable);
    ImageRequestBuilder scaleType(int type);

    ImageRequestBuilder into(ImageView target);

    ImageRequestBuilder circleCrop();

    ImageRequestBuilder roundedCorners(int radius);

    boolean display();
}
