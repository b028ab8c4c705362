/*
 * Reports when a scanner operation starts and when it finishes.
 */
package com.ixletra.common;

public interface ProcessStateCallback {
    void onFinish();

    void onStart();
}
