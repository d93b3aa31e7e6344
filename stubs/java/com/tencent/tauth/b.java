package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's IUiListener, under the obfuscated name the project calls: a(Object)
 * is onComplete, a(d) onError, a() onCancel.
 */
public interface b {

    void a(Object response);

    void a(d error);

    void a();
}
