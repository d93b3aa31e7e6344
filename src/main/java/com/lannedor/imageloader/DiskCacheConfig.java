/*
 * Mutable disk cache directory and size, read by OkHttpGlideModule.
 */
package com.lannedor.imageloader;

public final class DiskCacheConfig {
    public String directory;
    public int    maxSize;
}
