package com.ixdavo.yunduijiang.base;

/**
 * 创建 Presenter 的工厂，由 PresenterLoder 调用。
 */
public interface PresenterFactory<P> {
    P crate();
}
