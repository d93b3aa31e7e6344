/*
 * Downloads a response body into an OutputBuffer instead of handing it to the caller. Every
 * instance is a GET with URL-encoded format and no request body, whatever the builder set.
 * parseResponse copies the stream into the buffer up to the declared Content-Length, closes the
 * buffer, and on success returns a response whose body is already closed. Failures go to the
 * listener with -1 for a missing length or stream, and -4 for a failed copy or close.
 */
package com.lannedor.http;

import com.lannedor.common.util.Logger;
import com.lannedor.common.util.NumberParser;
import com.lannedor.http.annotation.Format;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.sink.NullSink;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.RequestBody;

public final class StreamRequest extends Request {

    // Response whose body has already been written to the output buffer
    private static final class EmptyBodyResponse extends HttpResponse {
        /**
         * Field initializers run after super returns, so this is already true when the constructor
         * body checks it, and the body is always closed.
         */
        private boolean discardBody = true;

        EmptyBodyResponse(HttpResponse response) {
            super(response.response);

            if (discardBody) {
                close();
            }
        }

        @Override
        public final InputStream getStream() {
            return discardBody ? null : super.getStream();
        }

        @Override
        public final String readString() {
            return discardBody ? null : super.readString();
        }
    }

    public static final class Builder extends Request.Builder<StreamRequest.Builder> {

        public OutputBuffer buffer;

        protected Builder(RequestParams params) {
            super(params);
        }

        @Override
        public final Request build() {
            return new StreamRequest(this);
        }
    }

    private OutputBuffer buffer;

    protected StreamRequest(Builder builder) {
        super(builder);

        // Without a buffer from the builder, a NullSink is used.
        buffer = builder.buffer == null ? new NullSink() : builder.buffer;

        method = Method.GET;
        format = Format.URLENCODE;
    }

    @Override
    protected final RequestBody createBody() {
        return null;
    }

    @Override
    protected final Request.ParseResult parseResponse(HttpResponse response) {
        boolean error = false;
        Request.ParseResult result;

        int contentLength = NumberParser.parseInt(response.response.header("Content-Length"));
        if (contentLength <= 0) {
            error = true;
            listener.onFailure(this, -1, null);
            result = new Request.ParseResult(response, true);
        } else {
            InputStream stream = response.getStream();
            if (stream == null) {
                error = true;
                listener.onFailure(this, -1, null);
                result = new Request.ParseResult(response, true);
            } else {
                byte[] buffer = new byte[1024];
                int readLength;
                // Capping at the declared length makes write return 0 once that length is reached,
                // so bytes beyond Content-Length end the loop as an error.
                this.buffer.setCapacity(contentLength);

                try {
                    // Reads up to 1024 bytes at a time until the stream reports no more.
                    while ((readLength = stream.read(buffer)) > 0) {
                        if (this.buffer.write(buffer, 0, readLength) <= 0) {
                            error = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    error = true;
                    Logger.e(getClass().getSimpleName(), "onResponse", e);
                }

                // The buffer is closed whether or not the copy succeeded. An error from close fails
                // the request, since the written data may be incomplete.
                try {
                    this.buffer.close();
                } catch (IOException e) {
                    error = true;
                }

                if (!error) {
                    // The data now lives in the buffer, so the returned response exposes neither a
                    // stream nor a string.
                    result = new ParseResult(new EmptyBodyResponse(response), false);
                } else {
                    listener.onFailure(this, -4, null);
                    result = new Request.ParseResult(response, true);
                }

            }
        }

        return result;
    }

}
