/*
 * Holds typed references to the views of the item_recy_cardview_cb layout: a CardView root, which
 * is also exposed as itemCard, plus a RelativeLayout and two TextViews. Callers either inflate the
 * layout through one of the inflate overloads, which end in bind, or pass an already inflated root
 * to bind directly. bind looks up each required child by id and builds the instance only when all
 * of them are found; otherwise it throws, naming the first missing id. The fields are final and
 * set once in the private constructor, so a binding stays tied to the view tree it was built from.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ItemRecyCardviewCbBinding implements ViewBinding {

    @NonNull
    public final CardView itemCard;

    @NonNull
    private final CardView rootView;

    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final TextView tvCommand;

    @NonNull
    public final TextView tvSigName;

    private ItemRecyCardviewCbBinding(
            @NonNull CardView rootView,
            @NonNull CardView itemCard,
            @NonNull RelativeLayout rl,
            @NonNull TextView tvCommand,
            @NonNull TextView tvSigName) {
        this.rootView = rootView;
        this.itemCard = itemCard;
        this.rl = rl;
        this.tvCommand = tvCommand;
        this.tvSigName = tvSigName;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyCardviewCbBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyCardviewCbBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards lets layout params
        // come from parent, while inflate still returns this layout's root for bind instead of
        // returning parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_recy_cardview_cb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyCardviewCbBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so breaking out of the labelled block
        // leaves it naming the first view not found. For example, if tv_command is absent, rl has
        // already been found and the message names tv_command.
        missingId: {
            CardView itemCard = (CardView) rootView;

            id = R.id.rl;
            RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
            if (rl == null) {
                break missingId;
            }

            id = R.id.tv_command;
            TextView tvCommand = ViewBindings.findChildViewById(rootView, id);
            if (tvCommand == null) {
                break missingId;
            }

            id = R.id.tv_sigName;
            TextView tvSigName = ViewBindings.findChildViewById(rootView, id);
            if (tvSigName == null) {
                break missingId;
            }

            return new ItemRecyCardviewCbBinding((CardView) rootView, itemCard, rl, tvCommand,
                tvSigName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
