/*
 * Binds the content_replace_char layout to one object that holds its root LinearLayout and the
 * EditText with id et_replace_to. Both inflate overloads end in bind, and bind can also be called
 * on a view that is already inflated. bind either returns a binding with every view found or
 * throws an exception that names the missing id.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ContentReplaceCharBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReplaceTo;

  /**
   * Private, so instances only come from bind, after it has checked that the EditText is non-null.
   */
  private ContentReplaceCharBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etReplaceTo) {
    this.rootView = rootView;
    this.etReplaceTo = etReplaceTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReplaceCharBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReplaceCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params, and
    // attaching is done by the addView below.
    View root = inflater.inflate(R.layout.content_replace_char, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReplaceCharBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      EditText etReplaceTo = ViewBindings.findChildViewById(rootView, R.id.et_replace_to);
      if (etReplaceTo == null) {
        id = R.id.et_replace_to;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ContentReplaceCharBinding((LinearLayout) rootView, etReplaceTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
