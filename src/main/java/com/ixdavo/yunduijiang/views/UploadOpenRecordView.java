/*
 * MVP view extending BaseMvpView with three callbacks, each given a String-to-Object map: a
 * general result, an unlock result and a picture-upload result.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface UploadOpenRecordView extends BaseMvpView {
    void showResult(Map<String, Object> result);
    void showUnlock(Map<String, Object> result);

    void showUploadPictureResult(Map<String, Object> result);

}
