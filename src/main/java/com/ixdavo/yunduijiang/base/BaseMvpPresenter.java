/*
 * Presenter base that keeps the view given to attachView until detachView clears it, so getMvpView
 * returns null while detached. HideLodingCallBacks sends success and failure alike to onResult, so
 * subclasses must tell the two apart from the result map.
 */
package com.ixdavo.yunduijiang.base;

import com.ixdavo.yunduijiang.model.CallBacks;

import java.util.Map;

/**
 * Presenter 基类：保存当前绑定的视图，getMvpView 取出给各个请求回调使用。
 */
public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {

    private V mMvpView;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseMvpView mvpView) {
        // The cast is unchecked: a view that is not a V is stored here and fails only where it is
        // used as V.
        mMvpView = (V) mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * 请求回调：成功、失败都先隐藏加载框，再把结果交给 onResult。
     */
    protected abstract static class HideLodingCallBacks implements CallBacks {
        /**
         * The view is captured when the callback is built, so hideLoding still reaches it after
         * the presenter has detached.
         */
        private final BaseMvpView mvpView;

        protected HideLodingCallBacks(BaseMvpView mvpView) {
            this.mvpView = mvpView;
        }

        @Override
        public void onSuccess(Map<String, Object> datas) {
            mvpView.hideLoding();
            onResult(datas);
        }

        @Override
        public void onFailure(Map<String, Object> datas) {
            mvpView.hideLoding();
            onResult(datas);
        }

        protected abstract void onResult(Map<String, Object> datas);
    }
}
