/*
 * Turns text into a QR bitmap with ZXing: QRCodeWriter produces a BitMatrix for the requested
 * size, which is copied cell by cell into a row-major ARGB array and wrapped in a Bitmap.
 */
package com.ixletra.scan4710.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ZXingUtils {
    /** A black-on-white QR code of text, width x height pixels; null when text cannot be encoded. */
    public static Bitmap createQRCode(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Encodes the text as UTF-8 bytes, so non-Latin characters survive.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout puts pixel (x, y) at y * width + x; for example x = 3, y =
                    // 2 in a 100-wide image lands at index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
