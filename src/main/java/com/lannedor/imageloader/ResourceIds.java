/*
 * Holds the view tag id that OkHttpGlideModule passes to Glide's ViewTarget.
 */
package com.lannedor.imageloader;

@SuppressWarnings("unused")
public final class ResourceIds {
    public static final class Id {
        public static final int glide_tag_id;

        static {
            glide_tag_id = 2131427336;
        }
    }
}
