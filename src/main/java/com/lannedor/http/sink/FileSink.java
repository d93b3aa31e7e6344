/*
 * Writes the bytes it receives into one file at a given path, starting from an empty file each
 * time. The constructor deletes any old file, creates missing parent directories and an empty
 * file, then opens a truncating stream; any failure there is only logged. onWrite reports how many
 * bytes were stored, which is 0 when the stream is missing or a write fails.
 */
package com.lannedor.http.sink;

import com.lannedor.common.util.Logger;
import com.lannedor.http.OutputBuffer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 文件存储
 */
public class FileSink extends OutputBuffer {
    private FileOutputStream mFos;

    public FileSink(String path) {
        try {
            File cache = new File(path);
            cache.delete();
            cache.getParentFile().mkdirs();
            cache.createNewFile();
        } catch (IOException | RuntimeException e) {
            Logger.logException(getClass().getSimpleName(), "init", e);
        }

        try {
            mFos = new FileOutputStream(path, false);
        } catch (FileNotFoundException e) {
            Logger.logException(getClass().getSimpleName(), "init", e);
        }
    }

    @Override
    protected int onWrite(byte[] b, int offset, int length) {
        if (mFos == null) {
            return 0;
        }

        try {
            mFos.write(b, offset, length);
        } catch (IOException e) {
            Logger.logException(getClass().getSimpleName(), "write", e);
            try {
                // After a failed write the stream is closed but kept, so later writes throw again
                // and also return 0.
                close();
            } catch (IOException e1) {}
            return 0;
        }
        return length;
    }

    @Override
    public void close() throws IOException {
        if (mFos != null) {
            mFos.close();
        }
    }
}
