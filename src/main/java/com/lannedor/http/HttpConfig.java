/*
 * Connect, read and write timeouts, in seconds, for HttpClient.
 */
package com.lannedor.http;

public final class HttpConfig {

    public int connectTimeout = 10;
    public int readTimeout = 5;
    public int writeTimeout = 5;

    public static final HttpConfig DEFAULT = new HttpConfig();

}
