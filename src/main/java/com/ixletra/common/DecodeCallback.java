/*
 * Receives one decode result: an int symbology id and raw barcode bytes.
 */
package com.ixletra.common;

public interface DecodeCallback {
    void onComplete(int symbolid, byte[] barcodeBytes);
}
