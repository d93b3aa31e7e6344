/*
 * Holds RequestCall entries keyed by Long in a synchronizedMap, which locks each single call;
 * iterating it needs manual locking on the map.
 */
package com.lannedor.http;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 请求队列记录
 */
final class RequestRegistry {
    Map<Long, RequestCall> requests;

    RequestRegistry() {
        requests = Collections.synchronizedMap(
                new HashMap<Long, RequestCall>());
    }
}
