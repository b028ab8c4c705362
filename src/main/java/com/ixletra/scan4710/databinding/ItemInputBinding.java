/*
 * Binds the item_input layout to one object holding its root LinearLayout, an EditText with id
 * input and a TextView with id label. bind finds both views under the root, input first, and
 * returns the binding only when both exist. The inflate overloads inflate the layout detached, add
 * it to a parent if asked, and then call bind.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ItemInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView label;

  /**
   * Private, so instances exist only after bind has resolved both views.
   */
  private ItemInputBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; a given parent only lends its layout params, and attaching is
    // left to the branch below.
    View root = inflater.inflate(R.layout.item_input, parent, false);
    if (attachToParent) {
      // Fails if attachToParent is true while parent is null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // input is checked before label, so a layout missing both reports input.
    missingId: {
      EditText input = ViewBindings.findChildViewById(rootView, R.id.input);
      if (input == null) {
        id = R.id.input;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemInputBinding((LinearLayout) rootView, input, label);
    }
    // The message carries the resource name, of the form package:id/input, rather than the int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
