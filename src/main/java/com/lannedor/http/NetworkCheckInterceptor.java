/*
 * Fails each call with an IOException, before it reaches later interceptors, when NetworkUtils
 * reports no connection.
 */
package com.lannedor.http;

import android.content.Context;

import com.lannedor.common.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class NetworkCheckInterceptor implements Interceptor {

    private Context context;

    NetworkCheckInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        boolean connected = NetworkUtils.isConnected(context);
        // For an enqueued call, this exception reaches the callback's failure path instead of
        // producing a response.
        if (!connected) {
            throw new IOException("Network invalid");
        }

        Request request = chain.request();

        return chain.proceed(request);
    }
}
