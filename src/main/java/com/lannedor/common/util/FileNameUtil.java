/*
 * Static helper that turns a URL into a cache file name.
 */
package com.lannedor.common.util;

/**
 * A stable local file name for a URL: a hash of the whole URL, with the extension of its last
 * segment.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    public static String toFilename(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        // The query is dropped only to find the extension; the hash still covers it, so URLs with
        // different queries get different names.
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String segment = path.substring(path.lastIndexOf('/') + 1);
        int dot = segment.lastIndexOf('.');
        // For example, .../pic.jpg?s=1 gives .jpg, while a last segment without a dot gives no
        // extension.
        String extension = dot >= 0 ? segment.substring(dot) : "";
        // toHexString treats the hash as unsigned, so a negative hash still gives plain hex
        // digits.
        return Integer.toHexString(url.hashCode()) + extension;
    }
}
