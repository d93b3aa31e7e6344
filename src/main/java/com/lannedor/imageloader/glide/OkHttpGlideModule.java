package com.lannedor.imageloader.glide;

import android.content.Context;
import android.text.TextUtils;

import com.lannedor.common.util.Logger;
import com.lannedor.imageloader.DiskCacheConfig;
import com.lannedor.imageloader.ImageLoader;
import com.lannedor.imageloader.ResourceIds;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.a.f;
import com.bumptech.glide.load.engine.b.d;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.load.engine.b.k;
import com.bumptech.glide.load.engine.b.m;

import java.io.InputStream;

/**
 * Reads ImageLoader.getDefault().diskCacheConfig only here, so it must be set before this runs;
 * later changes are not seen.
 */
public class OkHttpGlideModule implements com.bumptech.glide.d.a {
    @Override
    public final void a(Context context, f_2 builder) {
        DiskCacheConfig diskCacheConfig = ImageLoader.getDefault().diskCacheConfig;
        // A null config or an empty directory falls back to the ".image" cache.
        if(diskCacheConfig != null && !TextUtils.isEmpty(diskCacheConfig.directory)) {
            builder.h = new d(diskCacheConfig.directory, diskCacheConfig.maxSize);
        } else {
            builder.h = new g(context, ".image");
        }

        m calculator = new m(context);
        int memoryCacheSize = calculator.b;
        int bitmapPoolSize = calculator.a;
        Logger.debug("OkHttpGlideModule", "defaultMemoryCacheSize=", memoryCacheSize, " ,defaultBitmapPoolSize=", bitmapPoolSize);
        // Memory cache and bitmap pool get 1.5 times the calculated default sizes.
        builder.d = new k((int) (memoryCacheSize * 1.5));
        // Example: defaults of 8,000,000 and 4,000,000 become 12,000,000 and 6,000,000; the int
        // cast drops any fraction.
        builder.c = new f((int) (bitmapPoolSize * 1.5));

        // Prefers 16-bit pixels with no alpha, which halves the memory per bitmap compared with
        // ARGB_8888.
        builder.g = DecodeFormat.PREFER_RGB_565;

        com.bumptech.glide.request.b.k.a(ResourceIds.Id.glide_tag_id);
    }

    @Override
    public final void a(e_2 registry) {
        // Sends these models through OkHttp via OkHttpModelLoader.Factory.
        registry.a(com.bumptech.glide.load.b.e.class,
                      InputStream.class,
                      new OkHttpModelLoader.Factory());
    }
}
