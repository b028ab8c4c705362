/*
 * Callbacks for when the camera is taken away and released.
 */
package com.ixletra.common.monitors;

public interface CameraStateCallback {
    void onTaken();//占用

    void onReleased();//释放
}
