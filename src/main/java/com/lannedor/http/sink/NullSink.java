/*
 * Discards all data but reports every write as complete by returning the full length.
 */
package com.lannedor.http.sink;

import com.lannedor.http.OutputBuffer;

/**
 * @Description: 空数据存储
 */
public final class NullSink extends OutputBuffer {

    @Override
    protected final int onWrite(byte[] b, int offset, int length) {
        return length;
    }

    @Override
    public final void close() {
    }
}
