/*
 * Binds the img layout to one object holding its root LinearLayout and a single ImageView with id
 * getLastDecImageView. bind checks that the ImageView is present and throws otherwise. Both
 * inflate overloads inflate the layout and then bind it.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView getLastDecImageView;

  /**
   * Private, so instances come only from bind, which checks the ImageView first.
   */
  private ImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView getLastDecImageView) {
    this.rootView = rootView;
    this.getLastDecImageView = getLastDecImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false means the inflater never adds the root itself, so the root is added only
    // once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.img, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so a true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id mixes camel case into a resource name, and the lookup must match the layout's
      // android:id exactly.
      ImageView getLastDecImageView = ViewBindings.findChildViewById(rootView, R.id.getLastDecImageView);
      if (getLastDecImageView == null) {
        id = R.id.getLastDecImageView;
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ImgBinding((LinearLayout) rootView, getLastDecImageView);
    }
    // getResourceName produces a name of the form package:id/getLastDecImageView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
