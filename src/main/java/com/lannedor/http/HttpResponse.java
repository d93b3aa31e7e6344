/*
 * Wraps an okhttp Response and gives out its body as a stream or as one string; whoever holds the
 * wrapper must close the body.
 */
package com.lannedor.http;

import java.io.IOException;
import java.io.InputStream;

import com.lannedor.common.util.Logger;

import okhttp3.Response;

public class HttpResponse {
    Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public InputStream getStream() {
        return response.body().byteStream();
    }

    /**
     * Reads the whole body into a string and then always closes it; an IOException is logged and
     * yields null.
     */
    public String readString() {
        try {
            return response.body().string();
        } catch (IOException e) {
            Logger.logException(getClass().getSimpleName(),
                    "getStringResult", e);
        } finally {
            close();
        }
        return null;
    }

    public final void close() {
        try {
            response.body().close();
        } catch (Exception e) {
            Logger.logException(getClass().getSimpleName(), "close", e);
        }
    }
}
