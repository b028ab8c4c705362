package com.ixletra.scan4710.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixletra.scan4710.MyApplication;
import com.ixletra.scan4710.configs.ConfigsKt;
import com.ixletra.scan4710.databinding.VFloatButtonBinding;

/**
 * The floating scan button: an overlay window (v_float_button) over every app. Pressing it shows
 * the light image and starts a scan; releasing it shows the dark image and stops the scan.
 */
public class FloatButtonView extends FrameLayout {

    public interface FloatButtonListener {
        void onClick();

        void onCancel();
    }

    /**
     * Sizes in dp for the entries of R.array.float_btn_size_options (small, medium, large).
     */
    private static final int[] SIZES_DP = {48, 64, 80};

    private static FloatButtonView view;
    private static FloatButtonListener listener;

    private final VFloatButtonBinding binding;

    private FloatButtonView(Context context) {
        super(context);
        binding = VFloatButtonBinding.inflate(LayoutInflater.from(context), this, true);
        // The images fill the window, whose size is the chosen button size.
        binding.getRoot().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.ivDark.setVisibility(VISIBLE);
        binding.ivLight.setVisibility(GONE);
    }

    public static void setFloatButtonListener(FloatButtonListener floatButtonListener) {
        listener = floatButtonListener;
    }

    /**
     * Shown while the float button is enabled and the scanner is enabled.
     */
    public static void updateFloatButton() {
        updateFloatButton(ConfigsKt.getFloatBtnEnabled() && ConfigsKt.getScanEnabled());
    }

    public static void updateFloatButton(boolean show) {
        Context context = MyApplication.get();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            if (show) {
                int size = (int) (SIZES_DP[ConfigsKt.getFloatBtnSize()] * context.getResources().getDisplayMetrics().density);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                if (view == null) {
                    FloatButtonView v = new FloatButtonView(context);
                    wm.addView(v, lp);
                    view = v;
                } else {
                    wm.updateViewLayout(view, lp);
                }
            } else if (view != null) {
                FloatButtonView v = view;
                view = null;
                wm.removeView(v);
            }
        } catch (Exception e) {
            // Adding an overlay fails without the permission to draw over other apps.
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.ivLight.setVisibility(VISIBLE);
                binding.ivDark.setVisibility(GONE);
                if (listener != null) listener.onClick();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                binding.ivDark.setVisibility(VISIBLE);
                binding.ivLight.setVisibility(GONE);
                if (listener != null) listener.onCancel();
                break;
        }
        return true;
    }
}
