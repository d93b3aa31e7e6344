package com.lannedor.imageloader.glide;

import com.lannedor.common.util.Logger;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.b.e;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.ag;
import okhttp3.ak;
import okhttp3.al;
import okhttp3.f;

/**
 * One fetch per instance; the response is kept so a() can close it even after a failed request.
 */
public final class OkHttpStreamFetcher implements com.bumptech.glide.load.a.c {
    private final f.a callFactory;
    private final e  model;
    private InputStream stream;
    private al response;
    /**
     * Volatile, so c() on another thread sees the call created by the loading thread.
     */
    private volatile f call;

    public OkHttpStreamFetcher(f.a client, e model) {
        callFactory = client;
        this.model = model;
    }

    @Override
    public final Object a(Priority priority) throws IOException {
        Logger.debug("OkHttpStreamFetcher", model.a());
        String url = model.a();
        ag.a requestBuilder = new ag.a().a(url);
        // Copies every header from the model onto the request.
        for(Map.Entry<String, String> headerEntry : model.b().entrySet()) {
            String key   = headerEntry.getKey();
            String value = headerEntry.getValue();
            requestBuilder.b(key, value);
        }

        ag request = requestBuilder.a();
        call = callFactory.a(request);
        ak response = call.a();
        // Stored before the status check, so a() still closes the response when the check throws.
        this.response = response.g;
        if(!response.a()) {
            // The response code is part of the message; no stream is opened for it.
            throw new IOException("Request failed with code: " + response.c);
        }

        long contentLength = this.response.b();
        stream = com.bumptech.glide.g.b.a(this.response.c(), contentLength);
        return stream;
    }

    @Override
    public final void a() {
        try {
            if(stream != null) {
                stream.close();
            }
        } catch(IOException ignored) {
        }
        if(response != null) {
            response.close();
        }
    }

    @Override
    public final String b() {
        return model.c();
    }

    @Override
    public final void c() {
        // Reads the field once, so the null check and the call use the same value.
        f local = call;
        if(local != null) {
            local.b();
        }
    }
}
