/*
 * Drives a barcode scanner engine through a hardware service interface held in one static field,
 * with static flags for state. init obtains the service, initializes it and opens the scanner by
 * id. setDecodeCallback installs a callback that turns engine messages into onComplete calls.
 * startDecode and stopDecode toggle isDecoding, which also gates them, while the callback clears
 * and resets that flag as messages arrive. Decode, property, parameter and image methods act only
 * while the service is present; release closes and drops it.
 */
package com.ixletra.lib4710;

import android.content.Context;
import android.os.RemoteException;

import com.github.ralteto.baseui.L;
import com.ixletra.common.DecodeCallback;
import com.ixletra.common.ProcessStateCallback;

import java.util.ArrayList;
import java.util.Arrays;

import vendor.mediatek.hardware.zebra.V1_0.IZebraScanner;
import vendor.mediatek.hardware.zebra.V1_0.IZebraScannerCallback;
import vendor.mediatek.hardware.zebra.V1_0.TMsg;

public class Scanner {
    private static IZebraScanner iZebraScanner;//服务接口
    private static boolean isDecoding = false;//是否正在解码中
    private static boolean isInitializing = false;
    private static boolean isReleasing = false;
    private static int decCount = 0;//需要同时识别的条数

    /**
     * Leaves iZebraScanner null on any failure, so isAvailable reports false; onStart and onFinish
     * bracket the attempt whether it succeeds or not.
     */
    public static void init(int id, Context context, ProcessStateCallback callback) {
        L.i("init: id=" + id);
        // A second init while one is running returns at once, without callbacks.
        if (isInitializing)
            return;
        isInitializing = true;
        if (callback != null)
            callback.onStart();
        try {
            iZebraScanner = IZebraScanner.getService(true);
            int initResult = iZebraScanner.initNative();
            // Open is tried only after initNative returns 0, and a nonzero open result undoes the
            // init.
            if (initResult != 0) {
                L.i("iZebraScanner.initNative failed!");
                iZebraScanner = null;
            } else {
                int openResult = iZebraScanner.SDL_API_Open(id);
                L.i("SDL_API_Open " + (openResult == 0 ? "成功" : "失败") + " " + openResult);
                isDecoding = false;
                if (openResult != 0) {
                    iZebraScanner.deinitNative();
                    iZebraScanner = null;
                }
            }
        } catch (RemoteException e) {
            iZebraScanner = null;
            e.printStackTrace();
        }
        if (callback != null)
            callback.onFinish();
        isInitializing = false;
    }

    public static void init(int id, Context context) {
        init(id, context, null);
    }


    public static boolean isAvailable() {
        return iZebraScanner != null;
    }

    /**
     * Must follow a successful init, since it does nothing while the service is absent.
     */
    public static void setDecodeCallback(DecodeCallback callback) {
        if (isAvailable()) {
            try {
                IZebraScannerCallback.Stub scannerCallback = new IZebraScannerCallback.Stub() {
                    @Override
                    public void onNotify(TMsg oNotifyMsg) {
                        // Copies the boxed payload into a primitive array of the reported length.
                        int len = oNotifyMsg.uMsgLenth;
                        byte[] byteArray = new byte[len];
                        for (int i = 0; i < oNotifyMsg.uMsgLenth; i++) {
                            byteArray[i] = oNotifyMsg.ucBarCodeData.get(i);
                        }
                        // Every message clears the flag; a stop below sets it again first, so that
                        // stopDecode reaches the engine.
                        isDecoding = false;
                        switch (oNotifyMsg.uMsgType) {
                            case Constants.BCRDR_MSG_DECODE_EVENT:
                                isDecoding = true;
                                stopDecode();
                                break;
                            case Constants.BCRDR_MSG_DEC_COUNT:
                                // The engine announces how many codes to expect, and each
                                // DECODE_COMPLETE counts one down.
                                decCount = oNotifyMsg.uEventType;
                                break;
                            case Constants.BCRDR_MSG_DECODE_COMPLETE:
                                decCount--;
                                // For event type 153 the payload packs several codes: byte 1 gives
                                // the count, and from offset 2 each entry has two skipped bytes,
                                // one unsigned length byte and that many data bytes, joined
                                // without separators. Example: [x, 2, p, q, 3, A, B, C, r, s, 1,
                                // Z] gives count 2, copies ABC from offset 5 and Z from offset 11,
                                // and yields ABCZ.
                                if (oNotifyMsg.uEventType == 153) {
                                    int codeCount = byteArray[1];
                                    //包装为可读字符串
                                    byte[] outArray = new byte[len];
                                    int pos = 2;
                                    int outLen = 0;
                                    int codeLen;
                                    for (int i = 0; i < codeCount; i++) {
                                        pos += 2;
                                        codeLen = byteArray[pos++] & 0xFF;
                                        System.arraycopy(byteArray, pos, outArray, outLen, codeLen);
                                        pos += codeLen;
                                        outLen += codeLen;
                                    }
                                    // The zero written after the data is dropped by copyOf, which
                                    // keeps only outLen bytes.
                                    outArray[outLen] = 0;
                                    byteArray = Arrays.copyOf(outArray, outLen);
                                }
                                //一个条码识别完成，回调参数
                                if (callback != null && oNotifyMsg.uMsgLenth > 0) {
                                    callback.onComplete(oNotifyMsg.uEventType, byteArray);
                                }
                                // Stops decoding once the announced count is reached, for example
                                // after 3 codes with a count of 3.
                                if (decCount == 0) {
                                    isDecoding = true;
                                    stopDecode();
                                }
                                break;
                            case Constants.BCRDR_MSG_DECODE_TIMEOUT:
                                // A timeout reports its event type with a fixed two-byte payload;
                                // isDecoding was already cleared above, so the next startDecode
                                // goes ahead.
                                if (callback != null)
                                    callback.onComplete(oNotifyMsg.uEventType, new byte[]{94, 64});
                                L.i("onNotify: 扫码超时");
                                break;
                            case Constants.BCRDR_MSG_DECODE_CANCELED:
                                L.i("onNotify: 取消扫码");
                                break;
                            // Any message type not listed ends the decode session.
                            default:
                                isDecoding = true;
                                stopDecode();
                                break;
                        }
                    }
                };
                iZebraScanner.setCallback(scannerCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignored while unavailable or already decoding, and then no callbacks fire. The flag is set
     * before the remote call and cleared only if the call throws, so a failed start does not block
     * the next one.
     */
    public static void startDecode(ProcessStateCallback callback) {
        if (isAvailable()) {
            if (isDecoding)
                return;
            if (callback != null)
                callback.onStart();
            try {
                isDecoding = true;
                iZebraScanner.SDL_API_StartDecode();
            } catch (RemoteException e) {
                isDecoding = false;
                e.printStackTrace();
            }
            if (callback != null)
                callback.onFinish();
        }
    }

    public static void startDecode() {
        startDecode(null);
    }

    /**
     * Acts only while isDecoding is true; the flag stays true if the remote stop throws.
     */
    public static void stopDecode() {
        if (isAvailable()) {
            if (!isDecoding)
                return;
            try {
                iZebraScanner.SDL_API_StopDecode();
                isDecoding = false;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Close runs before deinitNative. If either throws, the field keeps its value and isAvailable
     * stays true. Callbacks fire only when there was a service to release.
     */
    public static void release(ProcessStateCallback callback) {
        if (isReleasing)
            return;
        isReleasing = true;
        if (iZebraScanner != null) {
            if (callback != null)
                callback.onStart();
            try {
                iZebraScanner.SDL_API_Close();
                iZebraScanner.deinitNative();
                iZebraScanner = null;
                L.i("SDL_API_Close release!");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (callback != null)
                callback.onFinish();
        }
        isReleasing = false;
    }

    public static void release() {
        release(null);
    }

    /**
     * These getters return -1 or null both when the service is absent and when the remote call
     * throws.
     */
    public static int getNumProperty(int type) {
        if (isAvailable()) {
            try {
                return iZebraScanner.SDL_API_GetNumProperty(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static String getStrProperty(int type) {
        if (isAvailable()) {
            try {
                return iZebraScanner.SDL_API_GetStrProperty(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static int getNumParameter(int type) {
        if (isAvailable()) {
            try {
                return iZebraScanner.SDL_API_GetNumParameter(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static String getStrParameter(int type) {
        if (isAvailable()) {
            try {
                return iZebraScanner.SDL_API_GetStrParameter(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static int setParameter(int type, int value) {
        if (isAvailable()) {
            try {
                return iZebraScanner.SDL_API_SetNumParameter(type, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static int setDefaultParameters() {
        if (isAvailable()) {
            try {
                return iZebraScanner.SDL_API_SetDefaultParameters();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Writes two numeric parameters by raw id and prints each result to standard output.
     */
    public static void initImgParam() {
        if (isAvailable()) {
            int result905 = Scanner.setParameter(905, 1);
            System.out.println("set905:" + result905);
            int result304 = Scanner.setParameter(304, 3);
            System.out.println("set304:" + result304);
        }
    }

    /**
     * Copies the boxed byte list of the last decoded image into a primitive array. Any exception,
     * including one from the remote call, leaves the result null, as does an absent service.
     */
    public static byte[] getImg() {
        byte[] data = null;
        if (isAvailable()) {
            try {
                ArrayList<Byte> imgData = iZebraScanner.SDL_API_GetLastDecImage();
                data = new byte[imgData.size()];
                for (int i = 0; i < imgData.size(); i++) {
                    data[i] = imgData.get(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
