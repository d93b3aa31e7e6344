/*
 * Holds a request's headers and body parameters as string maps. The copy constructor fills a new
 * pair of maps from another instance's entries, so later puts leave that instance alone.
 */
package com.lannedor.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

final class RequestParams {

    Map<String, String> headers = new HashMap<>();
    Map<String, String> params = new HashMap<>();


    RequestParams() {

    }

    RequestParams(RequestParams reuse) {
        if (reuse != null) {
            this.headers.putAll(reuse.headers);
            this.params.putAll(reuse.params);
        }
    }

    /**
     * Values are stored as String.valueOf text; an empty key or a null value is skipped.
     */
    final void putBody(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            this.params.put(key, String.valueOf(value));
        }
    }

    /**
     * An empty name or a null value is skipped, as for @HeaderFiled fields.
     */
    final void putHeader(String name, String value) {
        if (!TextUtils.isEmpty(name) && value != null) {
            this.headers.put(name, value);
        }
    }


}
