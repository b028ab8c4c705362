/*
 * Forwards screen-off, screen-on and unlock broadcasts to a single static listener. register
 * builds one filter with four actions and registers one shared receiver. The system user-present
 * action and a custom unlocked action both lead to onUnlocked. unregister removes the receiver
 * only if register completed, then clears the listener and context.
 */
package com.ixletra.common.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateMonitor {
    private static final String ACTION_EXTRA_UNLOCKED = "com.scanner.action.EXTRA_UNLOCKED";
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions outside these cases are ignored, and a null listener turns every event into
            // a no-op.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    if (mListener != null)
                        mListener.onScreenOff();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    if (mListener != null)
                        mListener.onScreenOn();
                    break;
                case ACTION_EXTRA_UNLOCKED:
                case Intent.ACTION_USER_PRESENT:
                    if (mListener != null)
                        mListener.onUnlocked();
                    break;
            }
        }
    };
    private static Context mContext;
    private static ScreenStateCallback mListener;

    private static boolean isReg = false;

    /**
     * Overwrites any earlier context and listener; the receiver is registered with the new
     * context.
     */
    public static void register(Context context, ScreenStateCallback listener) {
        isReg = false;
        mContext = context;
        mListener = listener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(ACTION_EXTRA_UNLOCKED);
        mContext.registerReceiver(receiver, intentFilter);
        isReg = true;
    }

    public static void unregister() {
        if (isReg) {
            mContext.unregisterReceiver(receiver);
        }
        isReg = false;
        mListener = null;
        mContext = null;
    }


}
