package com.ixdavo.yunduijiang.base;

/**
 * Presenter 基类：保存当前绑定的视图，getMvpView 取出给各个请求回调使用。
 */
public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {

    private V mMvpView;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseMvpView mvpView) {
        mMvpView = (V) mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
