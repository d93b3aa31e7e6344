package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's WbAuthListener: a(d) is onSuccess, a() cancel, a(g) onFailure.
 */
public interface f {

    void a(d token);

    void a();

    void a(g error);
}
