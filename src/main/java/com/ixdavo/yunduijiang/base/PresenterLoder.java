/*
 * Loader that keeps one presenter for as long as the loader lives, and drops it on reset so that
 * the next start creates a new one.
 */
package com.ixdavo.yunduijiang.base;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * 用 Loader 保存 Presenter：开始加载时由工厂创建一次，之后一直交回同一个实例
 * (BaseActivity/BaseFragment 在 onLoadFinished 里拿到)。没有工厂时交回 null。
 */
public class PresenterLoder<P> extends Loader<P> {

    private final PresenterFactory<P> factory;
    private P presenter;

    public PresenterLoder(Context context, PresenterFactory<P> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        // An early return keeps the same instance across restarts; forceLoad runs only when
        // nothing is cached.
        if (presenter != null) {
            deliverResult(presenter);
            return;
        }
        forceLoad();
    }

    @Override
    protected void onForceLoad() {
        // With a null factory, null is delivered and nothing is cached, so every later start calls
        // forceLoad again.
        if (factory != null) {
            presenter = factory.crate();
        }
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        presenter = null;
    }
}
