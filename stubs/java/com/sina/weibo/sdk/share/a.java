package com.sina.weibo.sdk.share;

/**
 * Stand-in for the Weibo SDK's WbShareCallback: a() success, b() cancel, c() failure.
 */
public interface a {

    void a();

    void b();

    void c();
}
