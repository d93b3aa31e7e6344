package com.fenvitia.mobile.aozao.business;

/**
 * 接口业务监听基类 子类改为具体事件明细
 */
public interface BusinessListener {
}
