/*
 * Connects OkHttp to Glide's URL loading. The Factory is registered with Glide and builds loaders
 * that all share one call factory, and each loader creates an OkHttpStreamFetcher for every image
 * load. The default call factory is an OkHttpClient with ServerAddressInterceptor, built on first
 * use.
 */
package com.lannedor.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import com.lannedor.http.ServerAddressInterceptor;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory callFactory;

    @Override
    public final DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are unused. Every load gets a new fetcher, because a fetcher holds the
        // state of one request.
        return new OkHttpStreamFetcher(callFactory, model);
    }

    public OkHttpModelLoader(Call.Factory client) {
        this.callFactory = client;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Static and volatile so all Factory instances share one client. The double check under
         * the class lock builds it at most once, even when factories are created on several
         * threads.
         */
        private static volatile Call.Factory defaultCallFactory;
        private Call.Factory callFactory;

        public Factory() {
            this(getDefaultCallFactory());
        }

        private Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        private static Call.Factory getDefaultCallFactory() {
            if(defaultCallFactory == null) {
                synchronized (Factory.class) {
                    if(defaultCallFactory == null) {
                        defaultCallFactory = new OkHttpClient.Builder()
                                .addInterceptor(new ServerAddressInterceptor()).build();
                    }
                }
            }
            return defaultCallFactory;
        }

        @Override
        public final ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpModelLoader(callFactory);
        }

        @Override
        public final void teardown() {
        }
    }
}
