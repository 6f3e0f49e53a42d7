/*
 * Callback contract with one method per avatar action: pick from the gallery, take a photo, or
 * view full size.
 */
package com.ixdavo.yunduijiang.view;

/**
 * 头像选择的三个动作：相册、拍照、看大图。
 */
public interface CameraListent {
    void photoClickListener();

    void cameraClickListener();

    void bigPictureClickListener();
}
