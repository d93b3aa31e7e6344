/*
 * Base for sinks that receive a download in chunks. write clamps each chunk to the remaining
 * capacity and hands it to the subclass's onWrite. It then adds what was written to a running
 * total and reports the new total to an optional listener.
 */
package com.lannedor.http;

import java.io.Closeable;

public abstract class OutputBuffer implements Closeable {

    public interface WrittenLengthListener {

        void onWrittenLengthChanged(int length);
    }

    /**
     * -1, or any negative value, means no limit.
     */
    private int mCapacity = -1;
    private int mWrittenLength;
    private WrittenLengthListener mOnWrittenLengthChangedListener;

    public void setCapacity(int capacity) {
        this.mCapacity = capacity;
    }

    public int getCapacity() {
        return mCapacity;
    }

    public int getWrittenLength() {
        return mWrittenLength;
    }

    public void setOnWrittenLengthChangedListener(WrittenLengthListener listener) {
        this.mOnWrittenLengthChangedListener = listener;
    }

    protected abstract int onWrite(byte[] buffer, int offset, int length);

    public int write(byte[] buffer, int offset, int length) {
        int written = 0;

        // Never write past the capacity, if one is set
        if (mCapacity >= 0 && mWrittenLength + length > mCapacity) {
            length = mCapacity - mWrittenLength;
        }

        if (length > 0) {
            written = onWrite(buffer, offset, length);
            mWrittenLength += written;

            if (mOnWrittenLengthChangedListener != null && written > 0) {
                mOnWrittenLengthChangedListener.onWrittenLengthChanged(mWrittenLength);
            }
        }

        return written;
    }

}
