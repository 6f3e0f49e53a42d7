/*
 * BaseFragment implements this interface: it shows its loading dialog and toasts non-empty errors.
 */
package com.ixdavo.yunduijiang.base;

/**
 * MVP 视图层的公共接口：加载框的显示、隐藏和错误提示。
 */
public interface BaseMvpView {
    void showLoding(String msg);

    void hideLoding();

    void showErr(String err);
}
