/*
 * Static file helper that writes a byte array to a path in one call and reports success as a
 * boolean.
 */
package com.lannedor.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the parent folders; a failure is logged, not thrown.
     */
    public static boolean writeBytes(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored; a folder that could not be made shows up as the
            // IOException from opening the stream.
            parent.mkdirs();
        }
        FileOutputStream output = null;
        try {
            // An existing file is truncated and overwritten.
            output = new FileOutputStream(file);
            output.write(data);
            // The finally block still closes the stream after this return.
            return true;
        } catch (IOException e) {
            Logger.logException("FileUtils", "writeBytes", e);
            return false;
        } finally {
            if (output != null) {
                try {
                    // A failing close is swallowed, so the result reflects only the open and the
                    // write.
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
