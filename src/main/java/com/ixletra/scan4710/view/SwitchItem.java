package com.ixletra.scan4710.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixletra.scan4710.R;
import com.ixletra.scan4710.databinding.VSwitchItemBinding;
import com.suke.widget.SwitchButton;

/**
 * A settings row with a switch (v_switch_item): a title from app:title; a tap on the row toggles
 * the switch.
 */
public class SwitchItem extends FrameLayout {
    private final VSwitchItemBinding binding;

    public SwitchItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Full width when built in code (the scan buttons list); a layout's own params replace it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = VSwitchItemBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchItem);
        setTitle(a.getString(R.styleable.SwitchItem_title));
        a.recycle();
        binding.tvSiSummary.setVisibility(GONE);
        binding.rlSiClick.setOnClickListener(v -> binding.sbSiMain.toggle());
    }

    public void setTitle(String title) {
        binding.tvSiTitle.setText(title);
    }

    public boolean isChecked() {
        return binding.sbSiMain.isChecked();
    }

    public void setChecked(boolean checked) {
        binding.sbSiMain.setChecked(checked);
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        binding.sbSiMain.setOnCheckedChangeListener(listener);
    }
}
