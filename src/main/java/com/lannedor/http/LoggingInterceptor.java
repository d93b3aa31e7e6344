/*
 * Logs the status, URL and body text of responses outside the success range, and logs and rethrows
 * any failure from the rest of the chain. Responses with a 2xx status or 302 pass through
 * untouched. For other responses the whole body is buffered in memory and copied into the log
 * without being consumed, so the caller can still read it afterwards.
 */
package com.lannedor.http;

import android.text.TextUtils;

import com.lannedor.common.util.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

class LoggingInterceptor implements Interceptor {

    private static final String TAG = LoggingInterceptor.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");


    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Logger.e(TAG, "chain.proceed", e);
            throw e;
        }

        int status = response.code();
        // Example: 204 gives 2 and passes, 304 gives 3 and is logged, as is any 4xx or 5xx.
        if (status / 100 == 2 || status == 302) {
            return response;
        }

        StringBuilder responseString = new StringBuilder();

        responseString.append("status=").append(status);

        String url = null;
        try {
            url = request.url().toString();
        } catch (Exception e) {

        }

        if (!TextUtils.isEmpty(url)) {
            responseString.append(", url=").append(url);
        }

        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))
                && HttpHeaders.hasBody(response)) {
            // Replace the body with its decompressed form so it can be read as text
            Response.Builder builder = response.newBuilder();
            builder.request(request);
            GzipSource responseBody = new GzipSource(response.body().source());
            // The encoding and length headers are dropped because the replacement body is plain
            // and of unknown size, hence the -1 length.
            Headers strippedHeaders = response.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();
            builder.headers(strippedHeaders);
            builder.body(new RealResponseBody(strippedHeaders.get("Content-Type"), -1L, Okio.buffer(responseBody)));
            response = builder.build();

            BufferedSource source = response.body().source();
            // Reads the entire body into the source's buffer; snapshot then copies it and leaves
            // the bytes in place for the caller.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = response.body().contentType();
            if (contentType != null) {
                // A charset named in Content-Type wins; otherwise UTF-8 is used.
                charset = contentType.charset(UTF8);
            }

            responseString.append("\n").append(buffer.snapshot().string(charset));

            Logger.i(TAG, responseString.toString());

            return response;

        }

        // Same buffering as the gzip branch, applied to the body as received.
        BufferedSource source = response.body().source();
        source.request(Long.MAX_VALUE);

        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = response.body().contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        responseString.append("\n").append(buffer.snapshot().string(charset));

        Logger.i(TAG, responseString.toString());

        return response;

    }


}
