/*
 * Binds the item_node_first layout to one object holding its root LinearLayout, two TextViews
 * (desc, title) and an ImageView (iv). bind looks the three views up under the root in the order
 * desc, iv, title, and builds the binding only if all are found. The inflate overloads inflate the
 * layout detached, optionally add it to the parent, and then call bind.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ItemNodeFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView title;

  private ItemNodeFirstBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView iv, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.iv = iv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNodeFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNodeFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater itself never attaches the root, and attaching happens
    // only in the branch below.
    View root = inflater.inflate(R.layout.item_node_first, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this branch dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNodeFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups stop at the first absent view. For example, a layout with title but no desc or
    // iv reports desc.
    missingId: {
      TextView desc = ViewBindings.findChildViewById(rootView, R.id.desc);
      if (desc == null) {
        id = R.id.desc;
        break missingId;
      }

      ImageView iv = ViewBindings.findChildViewById(rootView, R.id.iv);
      if (iv == null) {
        id = R.id.iv;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ItemNodeFirstBinding((LinearLayout) rootView, desc, iv, title);
    }
    // Turns the int id into a name of the form package:id/desc for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
