/*
 * Configures Glide when it initializes. It sets the disk cache location and size, enlarges the
 * memory cache and bitmap pool, picks a lower-memory decode format and sets the view tag id. It
 * then registers an OkHttp-based loader for URL downloads. Disk cache settings come from
 * ImageLoader.getDefault(), so they must be set there before Glide first initializes.
 */
package com.lannedor.imageloader.glide;

import android.content.Context;
import android.text.TextUtils;

import com.lannedor.common.util.Logger;
import com.lannedor.imageloader.DiskCacheConfig;
import com.lannedor.imageloader.ImageLoader;
import com.lannedor.imageloader.ResourceIds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        DiskCacheConfig diskCacheConfig = ImageLoader.getDefault().diskCacheConfig;
        // A configured directory uses its own maxSize. Otherwise the cache lives in the app's
        // internal cache under ".image" at Glide's default size.
        if(diskCacheConfig != null && !TextUtils.isEmpty(diskCacheConfig.directory)) {
            builder.setDiskCache(new DiskLruCacheFactory(diskCacheConfig.directory, diskCacheConfig.maxSize));
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, ".image", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
        }

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // Example: a calculated memory cache of 24,000,000 bytes becomes 36,000,000 after the
        // scaling below, and the int cast drops any fraction.
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();
        Logger.debug("OkHttpGlideModule", "defaultMemoryCacheSize=", memoryCacheSize, " ,defaultBitmapPoolSize=", bitmapPoolSize);
        // Memory cache and bitmap pool get 1.5 times the calculated default sizes.
        builder.setMemoryCache(new LruResourceCache((int) (memoryCacheSize * 1.5)));
        builder.setBitmapPool(new LruBitmapPool((int) (bitmapPoolSize * 1.5)));

        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. This halves decoded
        // bitmap memory but drops alpha.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        // Glide stores its request in the view's tag under this id, which leaves the plain setTag
        // slot free for other code.
        ViewTarget.setTagId(ResourceIds.Id.glide_tag_id);
    }

    @Override
    public final void registerComponents(Context context, Glide registry) {
        // Sends every GlideUrl-to-InputStream load through OkHttpModelLoader, so network fetches
        // use its shared OkHttp client.
        registry.register(GlideUrl.class,
                      InputStream.class,
                      new OkHttpModelLoader.Factory());
    }
}
