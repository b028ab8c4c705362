/*
 * Binds the main_replace_char layout, a ScrollView holding a Button, a RecyclerView and four
 * TextViews, to final public fields. Both inflate overloads inflate the layout without attaching
 * it during inflation and then call bind, which is also the entry point for a view tree inflated
 * elsewhere. bind resolves the six children in a fixed order and returns a binding only when every
 * one is present. The first absent id ends the search and is reported in a NullPointerException.
 * The fields never change after construction, so the binding must be rebuilt if the view tree is
 * replaced.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class MainReplaceCharBinding implements ViewBinding {

    @NonNull
    public final Button add;

    @NonNull
    public final TextView aim;

    @NonNull
    public final RecyclerView replaceDataRecyclerview;

    @NonNull
    public final TextView source;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView what;

    @NonNull
    private final ScrollView rootView;

    private MainReplaceCharBinding(
            @NonNull ScrollView rootView,
            @NonNull Button add,
            @NonNull TextView aim,
            @NonNull RecyclerView replaceDataRecyclerview,
            @NonNull TextView source,
            @NonNull TextView title,
            @NonNull TextView what) {
        this.rootView = rootView;
        this.add = add;
        this.aim = aim;
        this.replaceDataRecyclerview = replaceDataRecyclerview;
        this.source = source;
        this.title = title;
        this.what = what;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainReplaceCharBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with attachToParent false; the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainReplaceCharBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it. Using false
        // keeps inflate returning the ScrollView root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.main_replace_char, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainReplaceCharBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that, after a break, getResourceName reports the id
        // that failed. For example, if source is missing, the message ends with its resource name,
        // and title and what are never searched.
        int id;
        missingId: {
            id = R.id.add;
            Button add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.aim;
            TextView aim = ViewBindings.findChildViewById(rootView, id);
            if (aim == null) {
                break missingId;
            }

            id = R.id.replace_data_recyclerview;
            RecyclerView replaceDataRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (replaceDataRecyclerview == null) {
                break missingId;
            }

            id = R.id.source;
            TextView source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.what;
            TextView what = ViewBindings.findChildViewById(rootView, id);
            if (what == null) {
                break missingId;
            }

            // rootView is cast to ScrollView; a different root type in the layout would throw
            // ClassCastException here.
            return new MainReplaceCharBinding((ScrollView) rootView, add, aim,
                replaceDataRecyclerview, source, title, what);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
