/*
 * A settings row whose summary line hides itself: every change to the summary text or to
 * showSummary goes through updateSummary, which sets visibility from both.
 */
package com.ixletra.scan4710.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixletra.scan4710.R;
import com.ixletra.scan4710.databinding.VOptionsItemBinding;

/**
 * A settings row (v_options_item): a title from app:title and a summary line, shown when
 * showSummary is set or when the summary has text.
 */
public class OptionsItem extends FrameLayout {
    private final VOptionsItemBinding binding;
    /**
     * False by default, so a new row without summary text hides the summary line.
     */
    private boolean showSummary;

    public OptionsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = VOptionsItemBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionsItem);
        // A missing app:title gives null, which leaves the title empty.
        binding.tvOiTitle.setText(a.getString(R.styleable.OptionsItem_title));
        // TypedArray objects are pooled and must be recycled once read.
        a.recycle();
        // Runs after inflation, so the summary starts hidden unless the inflated layout already
        // gave it text.
        updateSummary();
    }

    public void setSummary(String summary) {
        binding.tvOiSummary.setText(summary);
        // With showSummary false, setSummary("") hides the line and setSummary("On") shows it.
        updateSummary();
    }

    public boolean getShowSummary() {
        return showSummary;
    }

    public void setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
        // While true, the line stays visible even when its text is empty.
        updateSummary();
    }

    private void updateSummary() {
        boolean visible = showSummary || !TextUtils.isEmpty(binding.tvOiSummary.getText());
        binding.tvOiSummary.setVisibility(visible ? VISIBLE : GONE);
    }
}
