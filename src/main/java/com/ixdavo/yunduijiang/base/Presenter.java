package com.ixdavo.yunduijiang.base;

/**
 * Presenter 的生命周期接口。attachView 接收 BaseMvpView，BaseActivity 把自己交进来。
 */
public interface Presenter<V extends BaseMvpView> {
    void attachView(BaseMvpView mvpView);

    void detachView();
}
