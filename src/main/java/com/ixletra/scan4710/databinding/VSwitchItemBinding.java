/*
 * Collects the views of the v_switch_item layout: a RelativeLayout root, a clickable
 * RelativeLayout, a SwitchButton from the com.suke.widget library and two TextViews. The inflate
 * overloads inflate the layout and delegate to bind, which finds the four children in the order
 * rl_si_click, sb_si_main, tv_si_summary, tv_si_title. The binding is constructed only when all
 * four are found; otherwise the first missing one is reported in a NullPointerException. All
 * fields are final, which ties the binding to a single view tree.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;
import com.suke.widget.SwitchButton;

public final class VSwitchItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rlSiClick;

    /**
     * Typed as SwitchButton, so the assignment from findChildViewById in bind throws
     * ClassCastException if the view under sb_si_main is of another class.
     */
    @NonNull
    public final SwitchButton sbSiMain;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvSiSummary;

    @NonNull
    public final TextView tvSiTitle;

    private VSwitchItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rlSiClick,
            @NonNull SwitchButton sbSiMain,
            @NonNull TextView tvSiSummary,
            @NonNull TextView tvSiTitle) {
        this.rootView = rootView;
        this.rlSiClick = rlSiClick;
        this.sbSiMain = sbSiMain;
        this.tvSiSummary = tvSiSummary;
        this.tvSiTitle = tvSiTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VSwitchItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.v_switch_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent. The view
            // added here is the same root passed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VSwitchItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id pointing at the missing view. With
        // sb_si_main absent, rl_si_click has already been found, and tv_si_summary and tv_si_title
        // are never searched.
        missingId: {
            id = R.id.rl_si_click;
            RelativeLayout rlSiClick = ViewBindings.findChildViewById(rootView, id);
            if (rlSiClick == null) {
                break missingId;
            }

            id = R.id.sb_si_main;
            SwitchButton sbSiMain = ViewBindings.findChildViewById(rootView, id);
            if (sbSiMain == null) {
                break missingId;
            }

            id = R.id.tv_si_summary;
            TextView tvSiSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSiSummary == null) {
                break missingId;
            }

            id = R.id.tv_si_title;
            TextView tvSiTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSiTitle == null) {
                break missingId;
            }

            return new VSwitchItemBinding((RelativeLayout) rootView, rlSiClick, sbSiMain,
                tvSiSummary, tvSiTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
