/*
 * Downloads one GlideUrl with OkHttp and gives Glide the response body as a stream. loadData()
 * builds and runs the call, cleanup() closes what it opened, and cancel() may run on another
 * thread to abort the call in progress.
 */
package com.lannedor.imageloader.glide;

import com.lannedor.common.util.Logger;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One fetch per instance; the response is kept so cleanup() can close it even after a failed request.
 */
public final class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final Call.Factory callFactory;
    private final GlideUrl model;
    private InputStream stream;
    private ResponseBody response;
    /**
     * Volatile, so cancel() on another thread sees the call created by the loading thread.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl model) {
        callFactory = client;
        this.model = model;
    }

    @Override
    public final InputStream loadData(Priority priority) throws IOException {
        Logger.debug("OkHttpStreamFetcher", model.toStringUrl());
        String url = model.toStringUrl();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // Headers carried by the GlideUrl are copied onto the request, so they reach the server
        // unchanged.
        for(Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            String key   = headerEntry.getKey();
            String value = headerEntry.getValue();
            requestBuilder.addHeader(key, value);
        }

        Request request = requestBuilder.build();
        call = callFactory.newCall(request);
        // execute() blocks the calling thread until the response headers arrive or the call fails
        // or is cancelled.
        Response response = call.execute();
        // Stored before the status check, so cleanup() still closes the response when the check
        // throws.
        this.response = response.body();
        if(!response.isSuccessful()) {
            // Any non-2xx status fails the load; for example, a 404 gives "Request failed with
            // code: 404".
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = this.response.contentLength();
        // Wrapping the stream with the declared length lets reads detect a body shorter than
        // Content-Length. contentLength() is -1 when that header is absent.
        stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
        return stream;
    }

    @Override
    public final void cleanup() {
        // The stream is closed before the body, and an IOException there is ignored so the body
        // still gets closed.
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
    public final String getId() {
        // Uses the GlideUrl's cache key, so requests with equal keys share cached results.
        return model.getCacheKey();
    }

    @Override
    public final void cancel() {
        // Reading the volatile field once keeps the null check and cancel() on the same call.
        // Before loadData() sets it, cancel does nothing.
        Call local = call;
        if(local != null) {
            local.cancel();
        }
    }
}
