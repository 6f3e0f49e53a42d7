// Stand-in for the QQ open SDK (com.tencent.tauth) IUiListener: the outcome of a QQ action.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
