/*
 * OkHttp interceptor that can send requests for a fixed set of hosts to another server. It reads a
 * system property on every request, so a change takes effect on the next call. When the value
 * parses as a URL and the request's host is listed, the scheme, host and port are swapped before
 * the request goes on.
 */
package com.lannedor.http;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The server address setting: with -Daozao.server=http://127.0.0.1:PORT, requests to the hosts
 * that the app's URLs name go to that server, path and query kept. Without it they stay as written.
 */
public final class ServerAddressInterceptor implements Interceptor {

    public static final String PROPERTY = "aozao.server";

    private static final List<String> HOSTS = Arrays.asList(
            "server.example", "api-host.example", "api.example", "app.example", "api.weixin.qq.com");

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        // An unset or unparsable value leaves every request untouched.
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        // Only exact host matches count; subdomains of the listed hosts are not redirected.
        if (base == null || !HOSTS.contains(request.url().host())) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
