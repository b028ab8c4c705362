package com.ixletra.scan4710.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixletra.scan4710.databinding.ToastBinding;

/**
 * A toast with the app's own layout (R.layout.toast); showing one hides the one shown before, so
 * the newest message appears at once.
 */
public class RealtimeToast {
    private static Toast shown;
    private final Toast toast;

    private RealtimeToast(Toast toast) {
        this.toast = toast;
    }

    public static RealtimeToast makeText(Context context, int resId, int duration) {
        ToastBinding binding = ToastBinding.inflate(LayoutInflater.from(context));
        binding.tv.setText(resId);
        Toast toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setDuration(duration);
        return new RealtimeToast(toast);
    }

    /** Places the toast at the top of the screen, over the status bar. */
    public void setDrawOverStatusBar() {
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        try {
            // Hidden API: its window params are absent where the toast has no window (Robolectric).
            toast.getWindowParams().flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void show() {
        if (shown != null && shown != toast) {
            shown.cancel();
        }
        shown = toast;
        toast.show();
    }
}
