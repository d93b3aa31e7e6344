/*
 * Collects an image source, placeholder and transformation settings in three small holders, then
 * turns them into one Glide request when display() is called. The setters only record values and
 * nothing reaches Glide before display(). display() picks the source, attaches placeholder and
 * error images, adds transformations through TransformOptions and loads into the stored target.
 * Each source setter and each placeholder setter clears its alternatives, so the last one called
 * wins.
 */
package com.lannedor.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannedor.imageloader.ImageRequestBuilder;
import com.lannedor.imageloader.ImageView;
import android.graphics.Bitmap;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class GlideRequestBuilder implements ImageRequestBuilder {
    Context context;
    /**
     * Obtained from Glide.with() on the constructor argument, so loads follow that Activity's or
     * Fragment's lifecycle. The context field is used separately for transformations and the
     * resource signature.
     */
    RequestManager glideRequests;

    private UrlSource urlSource = new UrlSource();
    private PlaceholderOptions placeholderOptions = new PlaceholderOptions();
    private TransformOptions transformOptions = new TransformOptions();

    private ImageView target;

    public GlideRequestBuilder(Activity activity) {
        context = activity;
        glideRequests = Glide.with(activity);
    }

    public GlideRequestBuilder(Context context) {
        this.context = context;
        glideRequests = Glide.with(context);
    }

    public GlideRequestBuilder(Fragment fragment) {
        context = fragment.getActivity();
        glideRequests = Glide.with(fragment);
    }

    @Override
    public final ImageRequestBuilder load(String url) {
        // Clearing file and resId keeps at most one source set. For example, load(url) after
        // loadResource(5) makes display() load the URL.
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

    @Override
    public final ImageRequestBuilder circleCrop() {
        transformOptions.circle = true;
        transformOptions.radius = 0;
        return this;
    }

    @Override
    public final ImageRequestBuilder roundedCorners(int radius) {
        // A radius above zero turns circle cropping off. Zero or less leaves circle as it was, and
        // apply() then adds no rounding.
        transformOptions.radius = radius;
        if(radius > 0) {
            transformOptions.circle = false;
        }
        return this;
    }

    @Override
    public final boolean display() {
        DrawableRequestBuilder request;
        // Sources are checked in order url, file, resource. A null or empty string counts as
        // unset, and a resource id must be positive.
        if(!TextUtils.isEmpty(urlSource.url)) {
            request = glideRequests.load(urlSource.url);
        } else if(!TextUtils.isEmpty(urlSource.file)) {
            File file = new File(urlSource.file);
            request = glideRequests.from(File.class).load(file);
        } else if(urlSource.resId > 0) {
            Integer resId = urlSource.resId;
            // The application version signature becomes part of the cache key, so cached results
            // for a resource id are not reused after the app version changes.
            request = glideRequests.from(Integer.class).signature(ApplicationVersionSignature.obtain(context)).load(resId);
        } else {
            // With no source set, an empty string is loaded so a request is still built and sent
            // to the target.
            request = glideRequests.load("");
        }
        if(request == null) {
            return false;
        }

        // The placeholder is also used as the error image.
        if(placeholderOptions.drawable != null) {
            request.placeholder(placeholderOptions.drawable);
            request.error(placeholderOptions.drawable);
        } else if(placeholderOptions.placeholderRes > 0) {
            request.placeholder(placeholderOptions.placeholderRes);
            request.error(placeholderOptions.placeholderRes);
        }
        transformOptions.apply(request);

        request.into(target);
        // True means only that the request was handed to Glide; the load itself finishes later.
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
     * Not static, because apply() builds transformations with the enclosing builder's context.
     */
    private final class TransformOptions {
        /**
         * -1 means no scale transformation; apply() recognises only 0 (center crop) and 1 (fit
         * center).
         */
        int scaleType = -1;
        boolean circle = false;
        int radius = 0;

        TransformOptions() {
        }

        final void apply(DrawableRequestBuilder request) {
            List<Transformation<Bitmap>> transformations = new LinkedList<Transformation<Bitmap>>();
            switch(scaleType) {
                case 0:
                    transformations.add(new CenterCrop(context));
                    break;
                case 1:
                    transformations.add(new FitCenter(context));
                    break;
            }

            // Scaling is added before shaping. With scaleType 0 and roundedCorners(8) the list is
            // CenterCrop, then RoundedCornersTransformation(8, ALL), so corners are cut from the
            // cropped bitmap.
            if(circle) {
                transformations.add(new CropCircleTransformation(context));
            } else if(radius > 0) {
                transformations.add(new RoundedCornersTransformation(context, radius, RoundedCornersTransformation.CornerType.ALL));
            }

            // Skipped when empty, so no bitmapTransform call is made. Otherwise the list is copied
            // into the array the varargs method expects.
            if(!transformations.isEmpty()) {
                Transformation<Bitmap>[] t = new Transformation[transformations.size()];
                int i = 0;
                for(Transformation<Bitmap> transformation : transformations) {
                    t[i] = transformation;
                    i++;
                }
                request.bitmapTransform(t);
            }
        }
    }
}
