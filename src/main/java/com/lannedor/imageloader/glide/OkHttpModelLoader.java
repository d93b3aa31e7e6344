package com.lannedor.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.load.b.e;
import com.bumptech.glide.load.b.o;
import com.bumptech.glide.load.b.p;

import java.io.InputStream;

import okhttp3.ad;
import okhttp3.f;

/**
 * Width and height are ignored; every fetch goes to the model's url through the shared call
 * factory.
 */
public final class OkHttpModelLoader implements o {
    private final f.a callFactory;

    @Override
    public final com.bumptech.glide.load.a.c a(Object model, int width, int height) {
        // Any model that is not an e fails here with a ClassCastException.
        return new OkHttpStreamFetcher(callFactory, (e) model);
    }

    public OkHttpModelLoader(f.a client) {
        this.callFactory = client;
    }

    public static class Factory implements p<e, InputStream> {
        /**
         * Shared by every Factory created without arguments, so all loaders reuse one OkHttp
         * client.
         */
        private static volatile f.a defaultCallFactory;
        private f.a callFactory;

        public Factory() {
            this(getDefaultCallFactory());
        }

        private Factory(f.a callFactory) {
            this.callFactory = callFactory;
        }

        private static f.a getDefaultCallFactory() {
            // Double-checked on a volatile field, so the client is built at most once, even across
            // threads.
            if(defaultCallFactory == null) {
                synchronized (Factory.class) {
                    if(defaultCallFactory == null) {
                        defaultCallFactory = new ad();
                    }
                }
            }
            return defaultCallFactory;
        }

        @Override
        public final o<e, InputStream> a(Context context, com.bumptech.glide.load.b.c multiFactory) {
            return new OkHttpModelLoader(callFactory);
        }
    }
}
