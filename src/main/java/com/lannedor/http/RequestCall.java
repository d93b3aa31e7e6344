package com.lannedor.http;

/**
 * @Description: 上下文对象
 */
final class RequestCall {
    /**
     * 请求对象
     */
    Request request;
    /**
     * 会话对象
     */
    okhttp3.Call call;

    /**
     * Holds a request together with its okhttp3.Call.
     */
    RequestCall(Request request, okhttp3.Call call) {
        this.request = request;
        this.call = call;
    }
}
