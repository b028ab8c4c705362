/*
 * Contract for a barcode scanner: init takes a baud rate, Android Context and progress callback,
 * int-keyed parameters and properties read as numbers or strings, and decoding starts and stops,
 * with a DecodeCallback set separately.
 */
package com.ixletra.common;

import android.content.Context;

public interface BaseScanner {
    int getNumParameter(int param);

    int setParameter(int param, int value);

    void startDecode(ProcessStateCallback callback);

    void stopDecode();

    void init(int baudrate, Context context, ProcessStateCallback callback);

    String getStrParameter(int param);

    int getNumProperty(int property);

    String getStrProperty(int property);

    void release(ProcessStateCallback callback);

    void setDecodeCallback(DecodeCallback callback);

    boolean isAvailable();

    void setDefaultParameters();
}
