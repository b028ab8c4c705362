/*
 * Gives typed access to the two TextViews, data and id, of the item_scanner_data layout, whose
 * root is a LinearLayout. The inflate overloads inflate that layout and pass the result to bind.
 * bind finds both children by id and either returns a binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ItemScannerDataBinding implements ViewBinding {

    @NonNull
    public final TextView data;

    @NonNull
    public final TextView id;

    @NonNull
    private final LinearLayout rootView;

    private ItemScannerDataBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView data,
            @NonNull TextView id) {
        this.rootView = rootView;
        this.data = data;
        this.id = id;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScannerDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScannerDataBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached during inflation. When attachToParent is true it is added to
        // parent afterwards, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_scanner_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScannerDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.data;
            TextView data = ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            id = R.id.id;
            // Named id_ because the local int id already holds the resource id used for the error
            // message.
            TextView id_ = ViewBindings.findChildViewById(rootView, id);
            if (id_ == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemScannerDataBinding((LinearLayout) rootView, data, id_);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
