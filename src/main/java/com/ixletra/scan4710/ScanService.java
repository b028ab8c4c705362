/*
 * Runs the barcode scanner as a foreground Android service. It starts the scanner, reacts to
 * triggers and delivers each result. Scanner start-up goes through runInit, a delayed post on
 * mHandler. When ScanUtils.init succeeds, the receivers, sounds and float button are loaded. They
 * are torn down again when the screen turns off, another client takes the camera, or scanning is
 * disabled. Scan triggers arrive as broadcasts (scan keys, a Bluetooth handle, configured
 * buttons), float-button taps, WebSocket text messages on port 1234 and bound-client calls; these
 * feed handleStart, handleStop or updateOneConfig. Results come back through ScanDataSubject and
 * go out as a sound, broadcast, clipboard entry, vibration, database row and WebSocket update. The
 * receivers and callbacks share the fields scanRunning, loopScanning, bluetooth_flag and
 * screenOffTimeout.
 */
package com.ixletra.scan4710;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.ICameraService;
import android.hardware.ICameraServiceListener;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.aidl.IRemoteInterface;
import com.github.ralteto.baseui.L;
import com.ixletra.common.monitors.CameraStateCallback;
import com.ixletra.common.monitors.CameraStateMonitor;
import com.ixletra.common.monitors.ScreenStateCallback;
import com.ixletra.scan4710.bean.ScanButton;
import com.ixletra.scan4710.bean.ScannerData;
import com.ixletra.scan4710.common.BackgroundInputTask;
import com.ixletra.scan4710.common.ConfigImportCallback;
import com.ixletra.scan4710.common.ConfigImportSubject;
import com.ixletra.scan4710.common.OutTimeCallback;
import com.ixletra.scan4710.common.OutTimeSubject;
import com.ixletra.scan4710.common.ScanDataCallback;
import com.ixletra.scan4710.common.ScanDataSubject;
import com.ixletra.scan4710.common.ScannerStateCallback;
import com.ixletra.scan4710.common.ScannerStateSubject;
import com.ixletra.scan4710.common.SymbologyImportCallback;
import com.ixletra.scan4710.common.SymbologyImportSubject;
import com.ixletra.scan4710.configs.ConfigLoader;
import com.ixletra.scan4710.configs.ConfigsKt;
import com.ixletra.scan4710.utils.ExtKt;
import com.ixletra.scan4710.utils.FileUtils;
import com.ixletra.scan4710.utils.Http;
import com.ixletra.scan4710.utils.JWSS;
import com.ixletra.scan4710.utils.RealtimeToast;
import com.ixletra.scan4710.utils.SPUtils;
import com.ixletra.scan4710.utils.ScanUtils;
import com.ixletra.scan4710.utils.SensorPrivacyManagerUtils;
import com.ixletra.scan4710.utils.SoundPlayUtils;
import com.ixletra.scan4710.view.FloatButtonView;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class ScanService extends Service {
    /**
     * Left, right and front scan-key actions. mainReceiver registers all six, but none has its own
     * switch case. They reach the default branch, so they start or stop scanning only when a
     * configured ScanButton uses them as its start or stop action.
     */
    public static final String ACTION_KEYEVENT_SCAN_L_DOWN = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_L_DOWN";
    public static final String ACTION_KEYEVENT_SCAN_L_UP = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_L_UP";
    public static final String ACTION_KEYEVENT_SCAN_R_DOWN = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_R_DOWN";
    public static final String ACTION_KEYEVENT_SCAN_R_UP = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_R_UP";
    public static final String ACTION_KEYEVENT_SCAN_F_DOWN = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_F_DOWN";
    public static final String ACTION_KEYEVENT_SCAN_F_UP = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_F_UP";
    /**
     * In sync and async modes each Bluetooth scan action toggles between starting and stopping.
     * The cancel action stops a scan, but only in async mode.
     */
    public static final String ACTION_BLUETOOTH_SCAN = "com_android_action_bluetooth_scanner";
    public static final String ACTION_BLUETOOTH_SCAN_CANCEL = "com_android_action_bluetooth_scanner_up";
    public static final String ACTION_WIDGET_WRITE_DATA = "com.android.scanner.HID_WRITERDATA.ACTION";
    /**
     * Sent before each result is delivered when clearResults is on, so listeners clear old data
     * before the new data broadcast arrives.
     */
    public static final String ACTION_WIDGET_CLEAR_DATA = "com.android.scanner.HID_CLEANDATA.ACTION";
    /**
     * enableReceiver publishes true for the enable action and false for the disable action, which
     * is the only other action in its filter.
     */
    public static final String ACTION_CHANGE_STATE_ENABLE = "com.zebra.action.CHANGE_STATE_ENABLE";
    public static final String ACTION_CHANGE_STATE_DISABLE = "com.zebra.action.CHANGE_STATE_DISABLE";
    // Intent广播 动态修改扫码设置
    public static final String ACTION_CHANGE_SCAN_SETTING = "com.android.action.change.scan.settings";
    // Intent广播 动态修改协议
    public static final String ACTION_CHANGE_SCAN_SYMBOLOGY = "com.android.action.change.scan.symbology";
    /**
     * Time of the last click that isFastClick accepted. It is read and written only while holding
     * the ScanService class lock.
     */
    private static long lastClickTime;
    /**
     * True while loop mode is scanning continuously. handleStart toggles it. It is cleared on
     * screen off, on unlock, and on each successful init while scanning is enabled.
     */
    public static boolean loopScanning;
    private PowerManager mPowerManager;
    /**
     * The system screen-off timeout saved before loop scanning overrides it with
     * Integer.MAX_VALUE. It is written back when the loop stops or the scan times out. It stays 0
     * if the setting could not be read.
     */
    private int screenOffTimeout = 0;
    private RealtimeToast mToast;
    /**
     * Deferred 500 ms camera reactions used on Android 12+ while no scan is running. Each camera
     * event removes the other's pending post, so only the last event in the window takes effect.
     */
    private Runnable onTakenRunnable;
    private Runnable onReleasedRunnable;
    private SharedPreferences mSp;
    private CameraManager cameraManager;
    /**
     * Holds the most recent decoded result, updated in scanDataCb.onDisplay.
     */
    public String scannerData;
    /**
     * Availability of camera ids 0 and 1, kept by cameraCallback on Android 12+. The scanner is
     * re-initialised only when both are true. scannerStateCb looks only at camera 0.
     */
    private boolean is0CameraAvailable = true;
    private boolean is1CameraAvailable = true;
    /**
     * Binder to the system "media.camera" service. Its listener uses torch status changes as a
     * signal for whether the camera is in use.
     */
    private ICameraService cameraService;
    private ICameraServiceListener cameraServiceListener;
    /**
     * Any preference change reloads every config. The changed key s is only printed.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, s) -> {
        System.out.println("SharedPreferences.OnSharedPreference=" + s);
        ConfigsKt.loadConfigs();
    };

    /**
     * Marks the service as running and goes foreground. It then hooks camera monitoring,
     * subscribes to the subjects, and queues the first scanner init. Finally it starts the
     * WebSocket and HTTP servers. Failures in the camera hooks or the servers are printed and do
     * not stop creation.
     */
    public void onCreate() {
        super.onCreate();
        // Seeds the shared busy flag from whether the system camera app's process is already
        // running. This happens before any camera callback has arrived.
        boolean isAppRunning = ExtKt.isAppRunning("com.mediatek.camera", this);
        CameraStateMonitor.setCameraBusy(isAppRunning);
        // Logs the previous global "scanservice_running" value (-1 if it was never written), then
        // sets it to 1. onDestroy writes 0.
        L.i("CameraBusy=" + isAppRunning + " 扫码服务开始运行..." + android.provider.Settings.Global.getInt(getContentResolver(), "scanservice_running", -1));
        android.provider.Settings.Global.putInt(getContentResolver(), "scanservice_running", 1);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("scanner_id", "scanner_name", NotificationManager.IMPORTANCE_NONE));
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), "scanner_id");
        startForeground(1, builder.build());

        // Each runnable is created once so that mHandler.removeCallbacks can match the exact
        // instance that was posted.
        onTakenRunnable = new OnTakenRunnable();
        onReleasedRunnable = new OnReleasedRunnable();

        try {
            // Baseline timeout that is restored after loop scanning or after a scan timeout.
            screenOffTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        try {

            // Android 12+ only. When the individual sensor privacy listener reports enabled, it
            // posts showToast to the main handler. The availability callback is also delivered
            // through mHandler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SensorPrivacyManagerUtils.addIndividualSensorPrivacyListener((enabled) -> {
                    if (enabled) {
                        mHandler.post(this::showToast);
                    }
                });
                cameraManager = getSystemService(CameraManager.class);
                cameraManager.registerAvailabilityCallback(cameraCallback, mHandler);
                L.i("ScanService onCreate Android 12");
            }

            // Hidden system API. If the service or its listener cannot be reached, the exception
            // is caught below and onCreate carries on without torch-based tracking.
            cameraService = ICameraService.Stub.asInterface(ServiceManager.getService("media.camera"));

            cameraServiceListener = new ICameraServiceListener.Stub() {
                public void onStatusChanged(int status, String cameraId, int deviceId) {
                    L.i("onStatusChanged " + (status == ICameraServiceListener.STATUS_NOT_AVAILABLE ? "占用" : "释放") + " cameraId:" + cameraId);
                }

                public void onPhysicalCameraStatusChanged(int status, String cameraId, String physicalCameraId, int deviceId) {
                    L.i("onPhysicalCameraStatusChanged " + status + " cameraId:" + cameraId);
                }

                // Torch status stands in for camera use. TORCH_STATUS_AVAILABLE_OFF means the
                // camera is free, so the scanner is re-initialised and busy is cleared. Every
                // other status, including torch on or not available, releases the scanner and
                // marks the camera busy.
                public void onTorchStatusChanged(int status, String cameraId, int deviceId) {
                    L.i("onTorchStatusChanged status=" + status + " cameraId=" + cameraId + "," + (status == ICameraServiceListener.TORCH_STATUS_NOT_AVAILABLE ? cameraId + " 相机被占用" : cameraId + " 相机释放"));
                    // 忽略 cameraId 为 2 的相机
                    if (!Objects.equals(cameraId, "2")) {
                        if (status == ICameraServiceListener.TORCH_STATUS_AVAILABLE_OFF) {
                            reinitScanner();
                            CameraStateMonitor.setCameraBusy(false);
                        } else {
                            releaseScanner();
                            CameraStateMonitor.setCameraBusy(true);
                        }
                    }
                }

                @Override
                public void onCameraAccessPrioritiesChanged() {
                }

                public void onCameraOpened(String cameraId, String clientPackageId, int deviceId) {
                }

                public void onCameraClosed(String cameraId, int deviceId) {
                    L.i("onCameraClosed  " + cameraId);
                }

                public void onTorchStrengthLevelChanged(String cameraId, int newTorchStrength, int deviceId) {
                }
            };
            cameraService.addListener(cameraServiceListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Subscribes before the first init so that state, result and timeout events from the
        // scanner already have observers. ScanUtils.prepare receives the screen and camera
        // callbacks that drive later init and release.
        subscribeCallbacks();
        ScanUtils.prepare(screenStateCallback, cameraStateCallback);
        // With a zero delay the init still runs from the message queue, after onCreate has
        // returned. checkKeyguard=true is passed through to ScanUtils.init.
        runInit(true, 0L);
        // Publishes the stored enabled flag to ScannerStateSubject observers, which include
        // scannerStateCb subscribed above.
        ScannerStateSubject.get().publish(ConfigsKt.getScanEnabled());
        try {
            mSp = SPUtils.getSP();
            mSp.registerOnSharedPreferenceChangeListener(listener);
            // WebSocket commands are prefix-matched: "scan_start", "scan_stop", "settings:k=v,..."
            // and "symbology:id=val,...". Only the text between the first and second colon is
            // parsed. For example, "settings:scanVoice=true,prefix=A=B" applies scanVoice=true and
            // prefix="A=B".
            jwss = new JWSS(1234, s -> {
                System.out.println("收到ws信息:" + s);
                if (s.startsWith("scan_start")) {
                    handleStart();
                } else if (s.startsWith("scan_stop")) {
                    handleStop();
                } else if (s.startsWith("settings:")) {
                    try {
                        String[] confData = s.split(":")[1].split(",");
                        for (String sData : confData) {
                            // A limit of 2 keeps any further '=' characters inside the value. A
                            // pair with no '=' throws, and the catch below ends the rest of that
                            // message.
                            String[] datas = sData.split("=", 2);
                            updateOneConfig(datas[0], datas[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (s.startsWith("symbology:")) {//设置扫码协议
                    try {
                        String[] confData = s.split(":")[1].split(",");
                        for (String sData : confData) {
                            // Keys and values must both parse as integers. Each pair is applied to
                            // the live scanner and then stored. A bad pair is logged and skipped,
                            // and the remaining pairs are still applied.
                            String[] datas = sData.split("=");
                            String key = datas[0];
                            String value = datas[1];
                            try {
                                ScanUtils.setParameter(Integer.parseInt(key), Integer.parseInt(value));
                                ExtKt.update2db(Integer.parseInt(key), Integer.parseInt(value));
                            } catch (Exception e) {
                                L.i(e.getMessage() + "->" + key + "=" + value);
                            }
                        }
                    } catch (Exception e) {
                        L.i(e.getMessage() + "->setSettingHost");
                    }
                }
            });
            // A restart within a minute of a client's disconnect finds port 1234 in TIME_WAIT.
            jwss.setReuseAddr(true);
            jwss.start();
            // Plain HTTP server on port 4710, started after the WebSocket server.
            http = new Http(4710);
            http.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Bluetooth handle connection is attempted once, on its own thread, and only if it is
        // enabled at creation time.
        if (ConfigsKt.getBtHandleEnabled()) {
            new Thread(blueConnect, "bluetoothConnect").start();
        }
    }

    JWSS jwss;
    Http http;

    /**
     * Cancels any queued init before posting a new one 100 ms later. initRunnable remembers only
     * the latest post, so an older one left queued could no longer be removed.
     */
    private void reinitScanner() {
        L.i("----初始化扫码");
        try {
            cancelInit();
            runInit(true, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a pending init first so a queued init cannot reload the scanner after it has been
     * released. Then it releases the scanner and unregisters its components.
     */
    private void releaseScanner() {
        L.i("----释放扫码");
        try {
            cancelInit();
            ScanUtils.release();
            unloadScanComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast is created once with the application context and reused on later calls.
     */
    private void showToast() {
        if (mToast == null) {
            mToast = RealtimeToast.makeText(MyApplication.get(), R.string.cannot_camera, Toast.LENGTH_SHORT);
            mToast.setDrawOverStatusBar();
        }
        mToast.show();
    }

    /**
     * Undoes onCreate. It clears the global running flag, unregisters receivers and subjects,
     * drops the pending camera runnables, and detaches the camera listeners and servers. Finally
     * it releases and disposes of the scanner.
     */
    public void onDestroy() {
        super.onDestroy();
        android.provider.Settings.Global.putInt(getContentResolver(), "scanservice_running", 0);
        unloadScanComponents();
        unsubscribeCallbacks();
        mHandler.removeCallbacks(onTakenRunnable);
        mHandler.removeCallbacks(onReleasedRunnable);
        if (mSp != null && listener != null) {
            mSp.unregisterOnSharedPreferenceChangeListener(listener);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SensorPrivacyManagerUtils.removeIndividualSensorPrivacyListener();
                if (cameraManager != null) {
                    cameraManager.unregisterAvailabilityCallback(cameraCallback);
                }
            }
            if (cameraService != null) {
                cameraService.removeListener(cameraServiceListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jwss.stop();
            http.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScanUtils.release();
        ScanUtils.dispose();
        L.i("ScanService onDestroy");
    }

    /**
     * Runs only after ScanUtils.init succeeds. On Qcom devices it writes "3" to the power node,
     * and unloadScanComponents writes "1". It then registers the receivers, loads sounds and wires
     * the float button: a click starts a scan and cancel stops it.
     */
    private void loadScanComponents() {
        try {
            if (ConfigsKt.isQcomDevice()) {
                FileUtils.writePowerNode("3");
            }
            updateReceivers(true);
            SoundPlayUtils.init();
            FloatButtonView.updateFloatButton();
            FloatButtonView.setFloatButtonListener(new FloatButtonView.FloatButtonListener() {
                @Override
                public void onClick() {
                    handleStart();
                }

                @Override
                public void onCancel() {
                    handleStop();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can run repeatedly, because the receiver flags stop an already unregistered receiver from
     * being unregistered again.
     */
    private void unloadScanComponents() {
        FloatButtonView.updateFloatButton(false);
        SoundPlayUtils.release();
        updateReceivers(false);
        if (ConfigsKt.isQcomDevice()) {
            FileUtils.writePowerNode("1");
        }
    }

    private Runnable initRunnable;

    /**
     * Replaces initRunnable with a new closure without removing the one previously posted, so
     * callers run cancelInit first. On success it loads components and, if scanning is enabled,
     * resets loopScanning so loop mode begins stopped.
     */
    private void runInit(boolean checkKeyguard, long delay) {
        initRunnable = () -> {
            if (ScanUtils.init(checkKeyguard)) {
                loadScanComponents();
                if (ConfigsKt.getScanEnabled()) {
                    loopScanning = false;
                }
                L.i("扫码服务初始化成功");
            } else {
                L.i("扫码服务初始化失败");
            }
        };

        mHandler.postDelayed(initRunnable, delay);
    }

    /**
     * Removes only the most recently posted init and forgets it, so a second call does nothing.
     */
    private void cancelInit() {
        if (initRunnable != null) {
            mHandler.removeCallbacks(initRunnable);
            initRunnable = null;
        }
    }

    /**
     * Created while the service object is constructed, on the main thread, so posted work runs on
     * the main looper.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Scan timeout. It briefly takes a bright wake lock with ACQUIRE_CAUSES_WAKEUP to turn the
     * screen on, then releases it at once; ON_AFTER_RELEASE keeps the screen lit a little longer.
     * It then restores the saved screen-off timeout and stops the scan.
     */
    private final OutTimeCallback outTimeCallback = () -> {
        PowerManager.WakeLock wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "tag");
        wakeLock.acquire(60000L);
        wakeLock.release();
        L.i("screenOff: 扫码超时，休眠时间设置为  " + screenOffTimeout);
        scanRunning = false;
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
        ScanUtils.stopScan();
    };

    private boolean isMainReg = false;
    /**
     * Set by handleStart and cleared by the stop paths. On Android 12+ it decides whether a camera
     * event acts at once or after the 500 ms deferral.
     */
    private boolean scanRunning = false;
    /**
     * In non-loop modes, true means the next Bluetooth trigger starts a scan. False means a
     * handle-started scan is in progress, so the next trigger stops it. It is reset by a result,
     * by the auto-stop, and by a button stop action.
     */
    public boolean bluetooth_flag = true;
    private final BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("action = " + intent.getAction());

            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    // Example in async mode: with the flag true, a trigger clears it, starts a
                    // scan and queues a stop for 3 s later. A second trigger within 3 s removes
                    // that queued stop, calls handleStop and sets the flag back to true. In loop
                    // mode the flag never clears, so every trigger toggles the loop through
                    // handleStart.
                    case ScanService.ACTION_BLUETOOTH_SCAN:
                        if (ConfigsKt.getBtHandleEnabled()) {
                            try {
                                mHandler.removeCallbacks(bluetoothStopRunnable);
                            } catch (Exception ignored) {
                            }
                            if (!bluetooth_flag && !"loop".equalsIgnoreCase(ConfigsKt.getScanMode())) {
                                handleStop();
                                bluetooth_flag = true;
                            } else {
                                if (!"loop".equalsIgnoreCase(ConfigsKt.getScanMode())) {
                                    bluetooth_flag = false;
                                }
                                handleStart();
                                mHandler.postDelayed(bluetoothStopRunnable, 3000L);
                            }
                        }

                        break;
                    case ScanService.ACTION_BLUETOOTH_SCAN_CANCEL:
                        if (ConfigsKt.getBtHandleEnabled()) {
                            handleStop();
                        }

                        break;
                    // Expects a "settings" extra such as "scanVoice=true,prefix=AB". A missing
                    // extra throws, and the exception is printed and the broadcast ignored.
                    case ScanService.ACTION_CHANGE_SCAN_SETTING:
                        try {

                            String[] confData = intent.getStringExtra("settings").split(",");
                            for (String sData : confData) {
                                String[] datas = sData.split("=", 2);
                                updateOneConfig(datas[0], datas[1]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Same format as the WebSocket "symbology:" command, read from the "symbology"
                    // extra. Each integer pair is applied to the scanner and then stored.
                    case ScanService.ACTION_CHANGE_SCAN_SYMBOLOGY:
                        try {
                            String[] confData = intent.getStringExtra("symbology").split(",");
                            for (String sData : confData) {
                                String[] datas = sData.split("=");
                                String key = datas[0];
                                String value = datas[1];
                                try {
                                    ScanUtils.setParameter(Integer.parseInt(key), Integer.parseInt(value));
                                    ExtKt.update2db(Integer.parseInt(key), Integer.parseInt(value));
                                } catch (Exception e) {
                                    L.i(e.getMessage() + "->" + key + "=" + value);
                                }
                            }
                        } catch (Exception e) {
                            L.i(e.getMessage() + "->setSettingHost");
                        }
                        break;
                    // Checks every configured button in turn. Each enabled button whose start
                    // action matches starts a scan. A matching stop action stops the scan and
                    // re-arms the Bluetooth toggle. If several buttons share an action, each of
                    // them fires.
                    default:
                        if (ConfigsKt.getScanButtons() != null) {
                            for (ScanButton button : ConfigsKt.getScanButtons()) {
                                if (button.getEnabled() && button.getStartAction().equals(intent.getAction())) {
                                    handleStart();
                                } else if (button.getEnabled() && button.getStopAction().equals(intent.getAction())) {
                                    handleStop();
                                    bluetooth_flag = true;
                                }
                            }
                        }
                        break;
                }
            }
        }
    };


    /**
     * Auto-stop posted 3 s after a Bluetooth-triggered start. In async mode it ends the scan and
     * re-arms bluetooth_flag for the next press.
     */
    private final Runnable bluetoothStopRunnable = () -> {
        handleStop();
        bluetooth_flag = true;
    };

    /**
     * In loop mode each call flips loopScanning. For example, with false and scanning enabled it
     * becomes true: the timeout is saved, screen-off is effectively disabled and the scan starts.
     * The next call makes it false, restores the timeout and stops. While scanning is disabled it
     * always takes the stop branch. Other modes just start a scan.
     */
    private void handleStart() {
        scanRunning = true;
        if ("loop".equalsIgnoreCase(ConfigsKt.getScanMode())) {
            loopScanning = ConfigsKt.getScanEnabled() && !loopScanning;
            if (loopScanning) {
                try {
                    screenOffTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, Integer.MAX_VALUE);
                ScanUtils.startScan();
            } else {
                scanRunning = false;
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
                ScanUtils.stopScan();
            }
        } else {
            ScanUtils.startScan();
        }
    }

    /**
     * Acts only in async mode with scanning enabled. Sync and loop modes ignore stop triggers
     * here; loop mode stops through its next start trigger.
     */
    private void handleStop() {
        if ("async".equalsIgnoreCase(ConfigsKt.getScanMode()) && ConfigsKt.getScanEnabled()) {
            ScanUtils.stopScan();
            scanRunning = false;
        }
    }

    private void updateReceivers(boolean register) {
        updateMainReceiver(register);
        updateEnableReceiver(register);
    }

    /**
     * Returns false and records the time when at least 300 ms have passed since the last accepted
     * click; otherwise it returns true without updating. Example: clicks at t, t+200 and t+350
     * give false, true, false, because 350 − 0 ≥ 300.
     */
    public static boolean isFastClick() {
        synchronized (ScanService.class) {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) >= 300) {
                lastClickTime = curClickTime;
                return false;
            }
        }
        return true;
    }

    /**
     * Always unregisters first, so registering again rebuilds the filter with the current
     * scan-button actions. Passing register=false only unregisters.
     */
    private void updateMainReceiver(boolean register) {
        if (isMainReg) {
            unregisterReceiver(mainReceiver);
            isMainReg = false;
        }

        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ScanService.ACTION_KEYEVENT_SCAN_F_DOWN);
            intentFilter.addAction(ScanService.ACTION_KEYEVENT_SCAN_F_UP);
            intentFilter.addAction(ScanService.ACTION_KEYEVENT_SCAN_L_DOWN);
            intentFilter.addAction(ScanService.ACTION_KEYEVENT_SCAN_L_UP);
            intentFilter.addAction(ScanService.ACTION_KEYEVENT_SCAN_R_DOWN);
            intentFilter.addAction(ScanService.ACTION_KEYEVENT_SCAN_R_UP);
            intentFilter.addAction(ScanService.ACTION_BLUETOOTH_SCAN);
            intentFilter.addAction(ScanService.ACTION_BLUETOOTH_SCAN_CANCEL);
            intentFilter.addAction(ScanService.ACTION_CHANGE_SCAN_SETTING);
            intentFilter.addAction(ScanService.ACTION_CHANGE_SCAN_SYMBOLOGY);
            // Button actions are added so the default branch of mainReceiver can receive them.
            if (ConfigsKt.getScanButtons() != null) {
                for (ScanButton button : ConfigsKt.getScanButtons()) {
                    intentFilter.addAction(button.getStartAction());
                    intentFilter.addAction(button.getStopAction());
                }
            }
            registerReceiver(mainReceiver, intentFilter);
            isMainReg = true;
        }
    }

    private boolean isEnableReg = false;
    private final BroadcastReceiver enableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                // Any action other than enable publishes false. The filter admits only the enable
                // and disable actions.
                ScannerStateSubject.get().publish(ScanService.ACTION_CHANGE_STATE_ENABLE.equals(intent.getAction()));
            }
        }
    };

    private void updateEnableReceiver(boolean register) {
        if (isEnableReg) {
            unregisterReceiver(enableReceiver);
            isEnableReg = false;
        }

        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CHANGE_STATE_ENABLE);
            intentFilter.addAction(ACTION_CHANGE_STATE_DISABLE);
            registerReceiver(enableReceiver, intentFilter);
            isEnableReg = true;
        }
    }

    /**
     * Screen on re-initialises after 100 ms. Screen off stops loop scanning, cancels a pending
     * init, releases the scanner and unloads its components. Unlock resets loop scanning and
     * re-initialises.
     */
    private final ScreenStateCallback screenStateCallback = new ScreenStateCallback() {
        @Override
        public void onScreenOn() {
            cancelInit();
            runInit(true, 100L);
        }

        @Override
        public void onScreenOff() {
            loopScanning = false;
            cancelInit();
            ScanUtils.release();
            unloadScanComponents();
        }

        @Override
        public void onUnlocked() {
            loopScanning = false;
            cancelInit();
            runInit(true, 100L);
        }
    };

    /**
     * Below Android 12, scanRunning is forced true, so every event acts at once. On 12+ with no
     * scan running, the reaction waits 500 ms and cancels the opposite pending runnable. Example:
     * taken at 0 ms and released at 200 ms leaves only the release, which re-initialises at 700
     * ms.
     */
    private final CameraStateCallback cameraStateCallback = new CameraStateCallback() {
        @Override
        public void onTaken() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                scanRunning = true;
            }
            if (scanRunning) {
                L.i("Camera onTaken 释放扫码");
                cancelInit();
                ScanUtils.release();
                unloadScanComponents();
            } else {
                mHandler.removeCallbacks(onReleasedRunnable);
                mHandler.postDelayed(onTakenRunnable, 500L);
            }
        }

        @Override
        public void onReleased() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                scanRunning = true;
            }
            if (scanRunning) {
                L.i("Camera onReleased 初始化扫码");
                cancelInit();
                runInit(true, 100L);
            } else {
                mHandler.removeCallbacks(onTakenRunnable);
                mHandler.postDelayed(onReleasedRunnable, 500L);
            }
        }
    };

    /**
     * Deferred form of the immediate release path in onTaken.
     */
    class OnTakenRunnable implements Runnable {

        @Override
        public void run() {
            L.i("Camera onTaken 释放扫码");
            cancelInit();
            ScanUtils.release();
            unloadScanComponents();
        }
    }

    /**
     * Deferred form of the immediate re-init path in onReleased.
     */
    class OnReleasedRunnable implements Runnable {

        @Override
        public void run() {
            L.i("Camera onReleased 初始化扫码");
            cancelInit();
            runInit(true, 100L);
        }
    }

    /**
     * For each result it re-arms the Bluetooth toggle, plays the sound, sends the clear broadcast
     * ahead of the data, types the text through HID or the widget when no ScanBaseActivity is
     * active, and broadcasts the data. The broadcast uses the configured action and extra plus a
     * "type" extra. It then copies to the clipboard, vibrates, stores the result and pushes it to
     * WebSocket clients.
     */
    private final ScanDataCallback scanDataCb = new ScanDataCallback() {
        @Override
        public void onDisplay(int type, String data) {
            bluetooth_flag = true;
            if (ConfigsKt.getSoundEnabled()) {
                SoundPlayUtils.play();
            }

            if (ConfigsKt.getClearResults()) {
                sendBroadcast(new Intent(ACTION_WIDGET_CLEAR_DATA));
            }

            if (ConfigsKt.getHidEnabled() || ConfigsKt.getWidgetEnabled()) {
                if (!ScanBaseActivity.Companion.anyActive()) {
                    // Locks on this callback object, which serialises only the creation and start
                    // of each BackgroundInputTask.
                    synchronized (this) {
                        new BackgroundInputTask().execute(data);
                    }
                }
            }

            Intent intent = new Intent(ConfigsKt.getDataAction());
            intent.putExtra(ConfigsKt.getDataExtra(), data);
            intent.putExtra("type", type);
            sendBroadcast(intent);
            if (ConfigsKt.getClipboardEnable()) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", data);
                cm.setPrimaryClip(clipData);
            }
            if (ConfigsKt.getVibrateEnable()) {
                // 100 ms of no vibration, then 400 ms of vibration. A repeat index of -1 plays the
                // pattern once.
                long[] pattern = {100, 400};   // OFF/ON/OFF/ON...
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            }
            scannerData = data;
            // The database insert is queued on mHandler rather than run inside this callback.
            mHandler.post(new SaveRunnable(data));
            jwss.updateResult(data);
        }
    };

    /**
     * Carries one result string into a database row, created with id 0L.
     */
    class SaveRunnable implements Runnable {
        private final String data;

        SaveRunnable(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            //存入本地数据库
            MyApplication.dao.insertData(new ScannerData(0L, data));
        }
    }


    /**
     * Stores the flag both in the config and in the system setting "system_scanner_enabled".
     * Disabling releases the scanner. Enabling starts an immediate init only while camera 0 is
     * marked available, and that flag starts true.
     */
    private final ScannerStateCallback scannerStateCb = enabled -> {
        ConfigsKt.setScanEnabled(enabled);
        Settings.System.putInt(getContentResolver(), "system_scanner_enabled", enabled ? 1 : 0);
        if (!enabled) {
            ScanUtils.release();
        } else {
            if (is0CameraAvailable) {
                runInit(true, 0L);
            }
        }
    };

    /**
     * Each bind returns a new MyBinder. It is static and holds no reference to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * setSetting applies "key=value" strings through updateOneConfig. setSettingHost only stores
     * integer symbology pairs and, unlike the broadcast and WebSocket paths, does not call
     * ScanUtils.setParameter.
     */
    public static class MyBinder extends IRemoteInterface.Stub {

        @Override
        public void setSetting(String[] list) {
            try {
                for (String sData : list) {
                    String[] datas = sData.split("=", 2);
                    updateOneConfig(datas[0], datas[1]);
                }
            } catch (Exception e) {
                L.i(e.getMessage() + "->setSetting");
            }
        }

        @Override
        public void setSettingHost(String[] list) {
            try {
                for (String sData : list) {
                    String[] datas = sData.split("=");
                    String key = datas[0];
                    String value = datas[1];
                    try {
                        ExtKt.update2db(Integer.parseInt(key), Integer.parseInt(value));
                    } catch (Exception e) {
                        L.i(e.getMessage() + "->" + key + "=" + value);
                    }
                }

            } catch (Exception e) {
                L.i(e.getMessage() + "->setSettingHost");
            }
        }
    }

    /**
     * Keys are case-sensitive, and an unknown key is ignored. Boolean values follow
     * Boolean.parseBoolean, so anything other than "true" in any case means false. Number parse
     * failures are logged and the setting is left unchanged. HID and widget output exclude each
     * other, as do position and character mode: for example HIDChoose=true while the widget is on
     * turns the widget off.
     */
    public static void updateOneConfig(String key, String value) {
        try {
            L.i("应用设置:" + key + "=" + value);
            switch (key) {
                case "scanVoice":
                    ConfigsKt.setSoundEnabled(Boolean.parseBoolean(value));
                    break;
                case "scanVibrate":
                    ConfigsKt.setVibrateEnable(Boolean.parseBoolean(value));
                    break;
                case "ClipBoardChoose":
                    ConfigsKt.setClipboardEnable(Boolean.parseBoolean(value));
                    break;
                case "HIDChoose":
                    ConfigsKt.setHidEnabled(Boolean.parseBoolean(value));
                    if (ConfigsKt.getWidgetEnabled() && Boolean.parseBoolean(value)) {
                        ConfigsKt.setWidgetEnabled(false);
                    }
                    break;
                case "WidgetChoose":
                    ConfigsKt.setWidgetEnabled(Boolean.parseBoolean(value));

                    if (ConfigsKt.getHidEnabled() && Boolean.parseBoolean(value)) {
                        ConfigsKt.setHidEnabled(false);
                    }
                    break;
                case "EnterChoose":
                    ConfigsKt.setEnterChoose(Boolean.parseBoolean(value));
                    break;
                case "filterSpace":
                    ConfigsKt.setFilterSpace(Boolean.parseBoolean(value));
                    break;
                case "TabChoose":
                    // The value is stored lowercased, and only "ahead", "behind" or "close" is
                    // accepted.
                    String lowValue = value.toLowerCase(Locale.ROOT);
                    if (lowValue.equals("ahead") || lowValue.equals("behind") || lowValue.equals("close")) {
                        ConfigsKt.setTabChoose(lowValue);
                    }
                    break;
                case "ScanModel":
                    // Only the exact spellings "Async", "Sync" and "Loop" are accepted. Readers
                    // compare the stored mode with equalsIgnoreCase.
                    if (value.equals("Async") || value.equals("Sync") || value.equals("Loop")) {
                        ConfigsKt.setScanMode(value);
                    }

                    break;
                case "prefix":
                    ConfigsKt.setPrefix(value);
                    break;
                case "suffix":
                    ConfigsKt.setSuffix(value);
                    break;
                case "positionMode":
                    ConfigsKt.setPositionMode(Boolean.parseBoolean(value));
                    if (ConfigsKt.getCharacterMode() && Boolean.parseBoolean(value)) {
                        ConfigsKt.setCharacterMode(false);
                    }
                    break;
                case "characterMode":
                    ConfigsKt.setCharacterMode(Boolean.parseBoolean(value));
                    if (ConfigsKt.getPositionMode() && Boolean.parseBoolean(value)) {
                        ConfigsKt.setPositionMode(false);
                    }
                    break;
                case "deletePrefix":
                    ConfigsKt.setDeletePrefix(Integer.parseInt(value));
                    break;
                case "deleteSuffix":
                    ConfigsKt.setDeleteSuffix(Integer.parseInt(value));
                    break;
                case "deletePrefix_char":
                    ConfigsKt.setDeletePrefix_char(value);
                    break;
                case "deleteSuffix_char":
                    ConfigsKt.setDeleteSuffix_char(value);
                    break;
                case "btHandleEnabled":
                    ConfigsKt.setBtHandleEnabled(Boolean.parseBoolean(value));
                    break;
                case "floatBtnEnabled":
                    ConfigsKt.setFloatBtnEnabled(Boolean.parseBoolean(value));
                    break;
                case "floatBtnSize":
                    ConfigsKt.setFloatBtnSize(Integer.parseInt(value));
                    break;
                case "soundTone":
                    ConfigsKt.setSoundTone(Integer.parseInt(value));
                    break;
                case "charReplace":
                    ConfigsKt.setCharReplace(value);
                    break;
                case "scanEncoding":
                    ConfigsKt.setScanEncoding(value);
                    break;
                case "dataAction":
                    ConfigsKt.setDataAction(value);
                    break;
                case "dataExtra":
                    ConfigsKt.setDataExtra(value);
                    break;
                case "scanInterval":
                    ConfigsKt.setScanInterval(Long.parseLong(value));
                    break;
                case "clearResults":
                    ConfigsKt.setClearResults(Boolean.parseBoolean(value));
                    break;
                case "blockVolumeKeys":
                    ConfigsKt.setBlockVolumeKeys(Boolean.parseBoolean(value));
                    break;
            }
        } catch (Exception e) {
            L.i(e.getMessage() + "->" + key + "=" + value);
        }
    }

    /**
     * Applies an imported JSON config and reloads sounds on the calling thread. The float button
     * refresh and the toast are posted to mHandler so they run on the main looper.
     */
    private final ConfigImportCallback configImportCb = json -> {
        ConfigLoader.fromJson(json).apply();
        SoundPlayUtils.init();
        mHandler.post(() -> {
            FloatButtonView.updateFloatButton();
            Toast.makeText(getApplication(), getString(R.string.import_completed), Toast.LENGTH_SHORT).show();
        });
    };

    /**
     * Expects "id=value" pairs separated by commas and inserts each with insert2db. Pairs that do
     * not parse are skipped silently. configScanner then pushes the stored settings to the
     * scanner.
     */
    private final SymbologyImportCallback symbologyImportCb = json -> {
        String[] confData = json.split(",");
        for (String sData : confData) {
            String[] datas = sData.split("=");
            try {
                ExtKt.insert2db(Integer.parseInt(datas[0]), Integer.parseInt(datas[1]));
            } catch (Exception ignored) {
            }
        }

        ScanUtils.configScanner();
        mHandler.post(() -> Toast.makeText(getApplication(), getString(R.string.import_completed), Toast.LENGTH_SHORT).show());
    };

    private final Runnable blueConnect = this::doBluetoothConnect;
    /**
     * Tracks only camera ids 0 and 1. Example: camera 1 becomes unavailable, the flags read (true,
     * false), so the camera is marked busy and the scanner is released. When camera 1 becomes
     * available again, both flags are true, busy clears and the scanner is re-initialised.
     */
    CameraManager.AvailabilityCallback cameraCallback = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(String cameraId) {
            super.onCameraAvailable(cameraId);
            L.i("cameraCallback onCameraAvailable");
            if ("0".equals(cameraId)) {
                is0CameraAvailable = true;
            }
            if ("1".equals(cameraId)) {
                is1CameraAvailable = true;
            }
            // Runs for an available event from any id, including ones other than 0 and 1, whenever
            // both flags are already true. Repeated calls collapse because each reinitScanner
            // cancels the previous queued init.
            if (is0CameraAvailable && is1CameraAvailable) {
                CameraStateMonitor.setCameraBusy(false);
                reinitScanner();

            }
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            super.onCameraUnavailable(cameraId);
            if ("0".equals(cameraId)) {
                is0CameraAvailable = false;
            }
            if ("1".equals(cameraId)) {
                is1CameraAvailable = false;
            }
            // Runs on every unavailable event while either flag is false, including events for
            // other camera ids.
            if (!(is0CameraAvailable && is1CameraAvailable)) {//0和1有一个处于busy就执行一次
                CameraStateMonitor.setCameraBusy(true);
                releaseScanner();
            }
        }

        @Override
        public void onCameraAccessPrioritiesChanged() {
            super.onCameraAccessPrioritiesChanged();
        }

        @Override
        public void onPhysicalCameraAvailable(String cameraId, String physicalCameraId) {
            super.onPhysicalCameraAvailable(cameraId, physicalCameraId);
        }

        @Override
        public void onPhysicalCameraUnavailable(String cameraId, String physicalCameraId) {
            super.onPhysicalCameraUnavailable(cameraId, physicalCameraId);
        }
    };

    /**
     * Subscribes the same final callback instances that unsubscribeCallbacks removes, so each pair
     * must stay in step.
     */
    private void subscribeCallbacks() {
        ScanDataSubject.get().observe(scanDataCb);
        OutTimeSubject.get().observe(outTimeCallback);
        ScannerStateSubject.get().observe(scannerStateCb);
        ConfigImportSubject.get().observe(configImportCb);
        SymbologyImportSubject.get().observe(symbologyImportCb);
    }

    private void unsubscribeCallbacks() {
        ScanDataSubject.get().unobserve(scanDataCb);
        OutTimeSubject.get().unobserve(outTimeCallback);
        ScannerStateSubject.get().unobserve(scannerStateCb);
        ConfigImportSubject.get().unobserve(configImportCb);
        SymbologyImportSubject.get().unobserve(symbologyImportCb);
    }

    /**
     * Runs on the "bluetoothConnect" thread. If the adapter is off, it needs the BLUETOOTH_CONNECT
     * permission to turn it on and otherwise returns. The first bonded device whose name starts
     * with "BLE_" gets one RFCOMM connect attempt on its first cached UUID, and the method returns
     * whether or not that attempt succeeds. Any other failure, such as no adapter or a device with
     * no cached UUIDs, ends silently in the outer catch.
     */
    private void doBluetoothConnect() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!bluetoothAdapter.isEnabled()) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                bluetoothAdapter.enable();
            }
            for (BluetoothDevice bluetoothDevice : bluetoothAdapter.getBondedDevices()) {
                if (bluetoothDevice.getName() != null && (bluetoothDevice.getName().equals("BLE_Handle") || bluetoothDevice.getName().startsWith("BLE_"))) {
                    try {
                        bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString(bluetoothDevice.getUuids()[0].toString())).connect();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
