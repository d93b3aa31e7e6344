/*
 * Builds and runs HTTP calls on OkHttp. Every builder the client creates gets the client's shared
 * header parameters. execute turns a Request into an OkHttp request, records it in a registry
 * keyed by request id, and enqueues it with the Request itself as callback. cancel looks the id up
 * in that registry, and onFinished removes the entry once the Request reports completion, so an
 * entry lives from execute until the request finishes.
 */
package com.lannedor.http;

import android.content.Context;
import android.net.Uri;

import com.lannedor.common.util.Logger;
import com.lannedor.http.annotation.Method;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class HttpClient implements Request.FinishListener {

    private static final String TAG = Request.class.getSimpleName();

    private Context context;
    private HttpConfig config;
    private RequestRegistry callRegistry;
    private OkHttpClient client;
    /**
     * Passed to every builder this client creates.
     */
    private RequestParams headers = new RequestParams();


    public HttpClient(Context context, HttpConfig httpConfig) {
        // Keeps the application context so the client does not hold on to an Activity.
        this.context = context.getApplicationContext();
        if (httpConfig == null) {
            this.config = HttpConfig.DEFAULT;
        }
        else {
            this.config = httpConfig;
        }

        callRegistry = new RequestRegistry();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(this.config.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(this.config.writeTimeout, TimeUnit.SECONDS);

        // Application interceptors run in the order they are added, so the connectivity check
        // fails a call before the next interceptor or any connection attempt.
        NetworkCheckInterceptor networkInterceptor = new NetworkCheckInterceptor(this.context);
        builder.addInterceptor(networkInterceptor);
        builder.addInterceptor(new ServerAddressInterceptor());

        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        // As a network interceptor it sees responses as they come off the wire, still
        // gzip-encoded, which is why LoggingInterceptor decompresses them itself.
        builder.addNetworkInterceptor(loggingInterceptor);

        this.client = builder.build();
    }

    /**
     * Same as passing null to the other constructor, which also falls back to HttpConfig.DEFAULT.
     */
    public HttpClient(Context context) {
        this(context, HttpConfig.DEFAULT);
    }

    public final Request.Builder newRequest() {
        return new Request.Builder<>(headers);
    }

    public final Request.Builder newTaggedRequest(Object tag) {
        return new Request.Builder<>(tag, headers);
    }

    public final MultipartRequest.MultipartBuilder newUploadRequest() {
        return new MultipartRequest.MultipartBuilder(headers);
    }

    public final MultipartRequest.MultipartBuilder newTaggedUploadRequest(Object tag) {
        return new MultipartRequest.MultipartBuilder(tag, headers);
    }

    public final StreamRequest.Builder newStreamRequest() {
        return new StreamRequest.Builder(headers);
    }

    /**
     * A null request is ignored. The finish listener is set so that a finished request removes
     * itself from the registry through onFinished.
     */
    public final void execute(Request request) {
        if (request != null) {
            Logger.d(TAG, "execute:" + request.toString());
            request.setFinishListener(this);

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();

            Map<String, String> headers = request.getHeaders();
            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    requestBuilder.addHeader(header.getKey(), header.getValue());
                }
            }

            RequestBody body = request.createBody();

            // Any method other than GET is sent as POST when it produces a body; a non-GET request
            // with a null body falls through to the GET branch.
            if (request.getMethod() != Method.GET && body != null) {
                requestBuilder.url(request.getUrl());
                requestBuilder.method("POST", body);
            } else {
                // GET requests carry their parameters in the query string
                Map<String, String> bodies = request.getBodies();
                if (bodies != null && !bodies.isEmpty()) {
                    Uri.Builder builder = Uri.parse(request.getUrl()).buildUpon();
                    for (Map.Entry<String, String> entry : bodies.entrySet()) {
                        // Uri.Builder percent-encodes each key and value.
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }

                    requestBuilder.url(builder.build().toString());

                } else {
                    requestBuilder.url(request.getUrl());
                }

                requestBuilder.method("GET", null);
            }

            okhttp3.Request netRequest = requestBuilder.build();
            Call call = client.newCall(netRequest);

            // The call is registered before it is enqueued. This way cancel can find it at once,
            // and a fast finish cannot run onFinished before the put.
            callRegistry.requests.put(request.getId(), new RequestCall(request, call));
            call.enqueue(request);
        }
    }

    public final void cancel(long id) {
        // An unknown or already finished id finds no entry, and cancel then does nothing.
        RequestCall requestCall = callRegistry.requests.get(id);
        Call call = requestCall == null ? null : requestCall.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final void onFinished(Request request) {
        // Reached through the finish listener set in execute.
        callRegistry.requests.remove(request.getId());
    }
}
