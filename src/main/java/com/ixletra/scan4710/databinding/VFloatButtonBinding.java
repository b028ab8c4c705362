/*
 * Exposes the two ImageViews, ivDark and ivLight, of the v_float_button layout under its
 * RelativeLayout root. The inflate overloads inflate that layout and call bind. bind searches for
 * iv_dark and then iv_light, stops at the first one not found, and throws a NullPointerException
 * with that id's resource name. A binding returned from either path holds final references to
 * views of one tree.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class VFloatButtonBinding implements ViewBinding {

    @NonNull
    public final ImageView ivDark;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    private final RelativeLayout rootView;

    private VFloatButtonBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivDark,
            @NonNull ImageView ivLight) {
        this.rootView = rootView;
        this.ivDark = ivDark;
        this.ivLight = ivLight;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VFloatButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VFloatButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root. Adding it to parent
        // afterwards gives the same attached result when attachToParent is true.
        View root = inflater.inflate(R.layout.v_float_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VFloatButtonBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out skips construction and falls through to the exception, with id still set to
        // the lookup that returned null.
        missingId: {
            id = R.id.iv_dark;
            ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
            if (ivDark == null) {
                break missingId;
            }

            id = R.id.iv_light;
            ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
            if (ivLight == null) {
                break missingId;
            }

            // The root is cast, not looked up, so it must be a RelativeLayout.
            return new VFloatButtonBinding((RelativeLayout) rootView, ivDark, ivLight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
