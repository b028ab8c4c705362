/*
 * Wraps the v_options_item layout, a RelativeLayout root holding a title TextView and a summary
 * TextView. Callers inflate it through an inflate overload or pass an existing root to bind.
 * Either way, bind looks up tv_oi_summary first and tv_oi_title second, and calls the private
 * constructor only when both exist. A missing child ends in a NullPointerException carrying the
 * resource name of that child's id.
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

public final class VOptionsItemBinding implements ViewBinding {

    /**
     * Private: callers reach the root only through getRoot, which returns it typed as
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvOiSummary;

    @NonNull
    public final TextView tvOiTitle;

    private VOptionsItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView tvOiSummary,
            @NonNull TextView tvOiTitle) {
        this.rootView = rootView;
        this.tvOiSummary = tvOiSummary;
        this.tvOiTitle = tvOiTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root receives no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VOptionsItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.v_options_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VOptionsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Summary is checked before title, so when both are absent the error names
            // tv_oi_summary.
            id = R.id.tv_oi_summary;
            TextView tvOiSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvOiSummary == null) {
                break missingId;
            }

            id = R.id.tv_oi_title;
            TextView tvOiTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOiTitle == null) {
                break missingId;
            }

            return new VOptionsItemBinding((RelativeLayout) rootView, tvOiSummary, tvOiTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
