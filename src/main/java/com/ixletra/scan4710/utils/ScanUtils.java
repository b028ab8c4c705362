package com.ixletra.scan4710.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixletra.common.DecodeCallback;
import com.ixletra.common.monitors.CameraStateCallback;
import com.ixletra.common.monitors.CameraStateMonitor;
import com.ixletra.common.monitors.ScreenStateCallback;
import com.ixletra.common.monitors.ScreenStateMonitor;
import com.ixletra.lib4710.Scanner;
import com.ixletra.scan4710.MyApplication;
import com.ixletra.scan4710.ScanService;
import com.ixletra.scan4710.bean.Config;
import com.ixletra.scan4710.common.ConfigImportSubject;
import com.ixletra.scan4710.common.OutTimeSubject;
import com.ixletra.scan4710.common.ScanDataSubject;
import com.ixletra.scan4710.common.SymbologyImportSubject;
import com.ixletra.scan4710.configs.ConfigsKt;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The app's access to the scan engine: opens it, applies the stored params, starts and stops
 * decodes, and turns each decoded barcode into the text that ScanDataSubject publishes.
 */
public class ScanUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    // Loop mode: the next decode after a result, unless loop scanning ended meanwhile (a second
    // press, a timeout, or MainActivity.onResume clearing ScanService.loopScanning).
    private static final Runnable nextDecode = () -> {
        if (ScanService.loopScanning) {
            Scanner.startDecode();
        }
    };

    private static final DecodeCallback decodeCallback = (symbolId, bytes) -> {
        // {94, 64} ("^@") is how Scanner reports a decode timeout.
        if (bytes.length == 2 && bytes[0] == 94 && bytes[1] == 64) {
            ScanService.loopScanning = false;
            OutTimeSubject.get().publish();
            return;
        }
        if ("loop".equalsIgnoreCase(ConfigsKt.getScanMode()) && ScanService.loopScanning) {
            handler.postDelayed(nextDecode, Math.max(ConfigsKt.getScanInterval(), ConfigsKt.MIN_SCAN_INTERVAL));
        }
        String charReplace = ConfigsKt.getCharReplace();
        if (!TextUtils.isEmpty(charReplace)) {
            bytes = ExtKt.replaceCharData(bytes, charReplace);
        }
        Charset charset;
        try {
            charset = Charset.forName(ConfigsKt.getScanEncoding());
        } catch (Exception e) {
            charset = StandardCharsets.UTF_8;
        }
        String text = new String(bytes, charset);
        if (text.startsWith(ConfigsKt.SC_PREFIX) && text.endsWith(ConfigsKt.SC_SUFFIX)) {
            ConfigImportSubject.get().notify(text.substring(ConfigsKt.SC_PREFIX.length(), text.length() - ConfigsKt.SC_SUFFIX.length()));
            return;
        }
        if (text.startsWith(ConfigsKt.SY_PREFIX) && text.endsWith(ConfigsKt.SY_SUFFIX)) {
            SymbologyImportSubject.get().publish(text.substring(ConfigsKt.SY_PREFIX.length(), text.length() - ConfigsKt.SY_SUFFIX.length()));
            return;
        }
        if (ConfigsKt.getFilterSpace()) {
            text = text.replace(" ", "");
        }
        if (ConfigsKt.getPositionMode()) {
            // Keeps the 1-based positions deletePrefix..deleteSuffix, cut to the text's length.
            int end = Math.min(ConfigsKt.getDeleteSuffix(), text.length());
            int start = Math.min(Math.max(ConfigsKt.getDeletePrefix() - 1, 0), end);
            text = text.substring(start, end);
        } else if (ConfigsKt.getCharacterMode()) {
            String head = ConfigsKt.getDeletePrefix_char();
            String tail = ConfigsKt.getDeleteSuffix_char();
            if (!TextUtils.isEmpty(head) && text.startsWith(head)) {
                text = text.substring(head.length());
            }
            if (!TextUtils.isEmpty(tail) && text.endsWith(tail)) {
                text = text.substring(0, text.length() - tail.length());
            }
        }
        ScanDataSubject.get().publish(symbolId, ConfigsKt.getPrefix() + text + ConfigsKt.getSuffix());
    };

    public static void prepare(ScreenStateCallback screenCallback, CameraStateCallback cameraCallback) {
        ScreenStateMonitor.register(MyApplication.get(), screenCallback);
        CameraStateMonitor.register(MyApplication.get(), cameraCallback);
    }

    public static void dispose() {
        ScreenStateMonitor.unregister();
        CameraStateMonitor.unregister();
    }

    /**
     * Opens the scanner unless the camera is taken or (when asked) the screen is locked; returns
     * whether it is available.
     */
    public static boolean init(boolean checkKeyguard) {
        Context context = MyApplication.get();
        if (CameraStateMonitor.isCameraBusy()) {
            return false;
        }
        if (checkKeyguard && ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
            return false;
        }
        Scanner.init(ConfigsKt.getReaderId(), context);
        Scanner.setDecodeCallback(decodeCallback);
        configScanner();
        return Scanner.isAvailable();
    }

    /** Applies every stored symbology param to the scanner. */
    public static void configScanner() {
        for (Config config : MyApplication.dao.selectAllConfig()) {
            Scanner.setParameter(config.getKey(), config.getValue());
        }
    }

    public static void release() {
        Scanner.release();
    }

    public static void startScan() {
        // A disabled scanner ignores triggers; a second one within 300 ms of the last is dropped.
        if (!ConfigsKt.getScanEnabled() || ScanService.isFastClick()) {
            return;
        }
        Scanner.startDecode();
    }

    public static void stopScan() {
        handler.removeCallbacks(nextDecode);
        Scanner.stopDecode();
    }

    public static int setParameter(int key, int value) {
        return Scanner.setParameter(key, value);
    }

    public static int getParam(int key) {
        return Scanner.getNumParameter(key);
    }
}
