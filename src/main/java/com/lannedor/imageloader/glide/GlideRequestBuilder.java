package com.lannedor.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannedor.imageloader.ImageRequestBuilder;
import com.lannedor.imageloader.ImageView;
import com.bumptech.glide.b_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.load.resource.bitmap.l;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Holds a single mutable request; setters overwrite earlier values, and the source is read only
 * when display() runs.
 */
public final class GlideRequestBuilder implements ImageRequestBuilder {
    Context context;
    g_2 glideRequests;

    private UrlSource urlSource = new UrlSource();
    private PlaceholderOptions placeholderOptions = new PlaceholderOptions();
    private TransformOptions transformOptions = new TransformOptions();

    private ImageView target;

    public GlideRequestBuilder(Activity activity) {
        context = activity;
        glideRequests = e_2.a(activity);
    }

    public GlideRequestBuilder(Context context) {
        this.context = context;
        glideRequests = e_2.b(context);
    }

    /**
     * Context is the host activity, which is null if the fragment is not attached.
     */
    public GlideRequestBuilder(Fragment fragment) {
        context = fragment.getActivity();
        glideRequests = e_2.a(fragment);
    }

    /**
     * The three source setters clear each other, so only the last one called is used.
     */
    @Override
    public final ImageRequestBuilder load(String url) {
        urlSource.url = url;
        urlSource.file = null;
        urlSource.resId = 0;
        return this;
    }

    @Override
    public final ImageRequestBuilder loadFile(String file) {
        urlSource.file = file;
        urlSource.url = null;
        urlSource.resId = 0;
        return this;
    }

    @Override
    public final ImageRequestBuilder loadResource(int resourceId) {
        urlSource.resId = resourceId;
        urlSource.url = null;
        urlSource.file = null;
        return this;
    }

    /**
     * Drawable and resource placeholders clear each other; the last call wins.
     */
    @Override
    public final ImageRequestBuilder placeholder(Drawable drawable) {
        placeholderOptions.drawable = drawable;
        placeholderOptions.placeholderRes = 0;
        return this;
    }

    @Override
    public final ImageRequestBuilder placeholderRes(int drawable) {
        placeholderOptions.placeholderRes = drawable;
        placeholderOptions.drawable = null;
        return this;
    }

    @Override
    public final ImageRequestBuilder scaleType(int type) {
        transformOptions.scaleType = type;

        return this;
    }

    @Override
    public final ImageRequestBuilder into(ImageView target) {
        this.target = target;
        return this;
    }

    /**
     * Zeroes the radius, so a later roundedCorners with a positive radius replaces the circle, and
     * the last of the two wins.
     */
    @Override
    public final ImageRequestBuilder circleCrop() {
        transformOptions.circle = true;
        transformOptions.radius = 0;
        return this;
    }

    @Override
    public final ImageRequestBuilder roundedCorners(int radius) {
        transformOptions.radius = radius;
        // A radius of zero or less leaves circleCrop in effect.
        if(radius > 0) {
            transformOptions.circle = false;
        }
        return this;
    }

    @Override
    public final boolean display() {
        b_2 request;
        // Precedence is url, then file, then a positive resource id; with none set, a request is
        // still built, from an empty string.
        if(!TextUtils.isEmpty(urlSource.url)) {
            request = glideRequests.a(urlSource.url);
        } else if(!TextUtils.isEmpty(urlSource.file)) {
            File file = new File(urlSource.file);
            request = (b_2) glideRequests.a(File.class).a(file);
        } else if(urlSource.resId > 0) {
            Integer resId = urlSource.resId;
            request = (b_2) ((b_2) glideRequests.a(Integer.class).a(com.bumptech.glide.f.a.a(glideRequests.a))).a(resId);
        } else {
            request = glideRequests.a("");
        }
        if(request == null) {
            return false;
        }

        // The placeholder is also used as the error image.
        if(placeholderOptions.drawable != null) {
            request.a(placeholderOptions.drawable);
            request.b(placeholderOptions.drawable);
        } else if(placeholderOptions.placeholderRes > 0) {
            request.a(placeholderOptions.placeholderRes);
            request.b(placeholderOptions.placeholderRes);
        }
        transformOptions.apply(request);

        // Target may be null if into() was never called.
        request.a(target);
        return true;
    }

    private static final class UrlSource {
        String url;
        String file;
        int resId;
    }

    private static final class PlaceholderOptions {
        Drawable drawable;
        int placeholderRes;
    }

    /**
     * Not static, because the transformations need the outer builder's context.
     */
    private final class TransformOptions {
        int scaleType = -1;
        boolean circle = false;
        int radius = 0;

        TransformOptions() {
        }

        final void apply(b_2 request) {
            List<f> transformations = new LinkedList<f>();
            // Only scale types 0 and 1 add a transformation; the default of -1 and other values
            // add none.
            switch(scaleType) {
                case 0:
                    transformations.add(new e(context));
                    break;
                case 1:
                    transformations.add(new l(context));
                    break;
            }

            // Circle and rounded corners are added after the scale step, so they shape the already
            // scaled image.
            if(circle) {
                transformations.add(new jp.wasabeef.glide.transformations.a(context));
            } else if(radius > 0) {
                transformations.add(new RoundedCornersTransformation(context, radius, RoundedCornersTransformation.CornerType.ALL));
            }

            // With no transformations, the request keeps its own defaults.
            if(!transformations.isEmpty()) {
                f[] t = new f[transformations.size()];
                int i = 0;
                for(f transformation : transformations) {
                    t[i] = transformation;
                    i++;
                }
                request.a(t);
            }
        }
    }
}
