// Stand-in for the OEM camera-yield binder interface (com.example.oemscandemo, device side, not
// served). The camera app asks the scan service to yield the camera through it (Disconnect).
// Stub is a Binder that dispatches incoming transactions, in declaration order, to the methods.
package com.example.oemscandemo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface whose Stub checks the interface token, then maps codes
 * FIRST_CALL_TRANSACTION+0..7 to the eight methods in declaration order; for 6 and 7 the received
 * binder becomes a listener whose asBinder returns it.
 */
public interface IScanInterface extends IInterface {
    void Connect() throws RemoteException;

    void Disconnect() throws RemoteException;

    void StartScanning() throws RemoteException;

    void PreferencesChange() throws RemoteException;

    void EnableSymbologies() throws RemoteException;

    void DisableSymbologies() throws RemoteException;

    void registerListener(IScanServiceListener listener) throws RemoteException;

    void cleanListener(IScanServiceListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IScanInterface {
        public static final String DESCRIPTOR = "com.example.oemscandemo.IScanInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 7) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: Connect(); break;
                case 1: Disconnect(); break;
                case 2: StartScanning(); break;
                case 3: PreferencesChange(); break;
                case 4: EnableSymbologies(); break;
                case 5: DisableSymbologies(); break;
                default:
                    IBinder b = data.readStrongBinder();
                    IScanServiceListener l = b == null ? null : () -> b;
                    if (code - FIRST_CALL_TRANSACTION == 6) registerListener(l); else cleanListener(l);
            }
            if (reply != null) reply.writeNoException();
            return true;
        }
    }
}
