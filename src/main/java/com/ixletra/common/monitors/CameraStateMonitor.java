/*
 * Tracks whether another party holds the camera, using static state shared by the whole process.
 * register publishes a binder into the system service manager through reflection and also listens
 * for a scan-init broadcast. A remote Disconnect call on that binder marks the camera busy and
 * fires onTaken, and the broadcast marks it free and fires onReleased. One context and one
 * listener are held at a time, and unregister drops both.
 */
package com.ixletra.common.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.example.oemscandemo.IScanInterface;
import com.example.oemscandemo.IScanServiceListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CameraStateMonitor {
    /**
     * Any intent matching the scan-init filter counts as the camera being handed back; the action
     * is not checked again here.
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isCamBusy = false;
            if (mListener != null) {
                mListener.onReleased();
            }
        }
    };
    private static Context mContext;
    private static CameraStateCallback mListener;
    /**
     * Volatile because binder threads, the main-thread receiver and callers of isCameraBusy all
     * read or write it.
     */
    private static volatile boolean isCamBusy;

    public static void setCameraBusy(boolean yes) {
        isCamBusy = yes;
    }

    public static boolean isCameraBusy() {
        return isCamBusy;
    }

    private static boolean isReg = false;

    /**
     * Returns false if the reflective service registration fails. The context and listener are
     * still replaced in that case, and isReg stays false so unregister skips the receiver.
     */
    public static boolean register(Context context, CameraStateCallback listener) {
        isReg = false;
        mContext = context;
        mListener = listener;
        try {
            Class<?> sm = Class.forName("android.os.ServiceManager");
            Method addService = sm.getMethod("addService", String.class, IBinder.class);
            IBinder service = new ScanBinder();
            String SERVICE_NAME = "HCTSCANSERVICE";
            addService.invoke(null, SERVICE_NAME, service);
            IntentFilter intentFilter = new IntentFilter("hct.intent.action.SCAN_INIT");
            mContext.registerReceiver(receiver, intentFilter);
            isReg = true;
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void unregister() {
        if (isReg) {
            mContext.unregisterReceiver(receiver);
        }
        isReg = false;
        mListener = null;
        mContext = null;
    }

    /**
     * Binder exposed to remote clients; of its methods only Disconnect does anything.
     */
    private static class ScanBinder extends IScanInterface.Stub {
        @Override
        public void Connect() throws RemoteException {

        }

        @Override
        public void Disconnect() throws RemoteException {
            //OEM让开相机
            isCamBusy = true;
            if (mListener != null) {
                mListener.onTaken();
            }
        }

        @Override
        public void StartScanning() throws RemoteException {

        }

        @Override
        public void PreferencesChange() throws RemoteException {

        }

        @Override
        public void EnableSymbologies() throws RemoteException {

        }

        @Override
        public void DisableSymbologies() throws RemoteException {

        }

        @Override
        public void registerListener(IScanServiceListener listener) throws RemoteException {

        }

        @Override
        public void cleanListener(IScanServiceListener listener) throws RemoteException {

        }
    }
}
