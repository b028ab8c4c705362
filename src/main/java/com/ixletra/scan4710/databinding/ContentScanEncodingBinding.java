/*
 * Binds the content_scan_encoding layout to one object that holds its RelativeLayout root and the
 * Spinner with id sp_encoding. The inflate overloads inflate the layout and then call bind, which
 * looks up the Spinner under the root. If the Spinner is absent, bind throws instead of returning
 * a binding with a null field.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ContentScanEncodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner spEncoding;

  private ContentScanEncodingBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner spEncoding) {
    this.rootView = rootView;
    this.spEncoding = spEncoding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScanEncodingBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root: no parent, and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScanEncodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so it is never added twice;
    // adding it is left to the branch below.
    View root = inflater.inflate(R.layout.content_scan_encoding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScanEncodingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup searches the root's child views, so a root that itself carried sp_encoding
      // would not be found this way.
      Spinner spEncoding = ViewBindings.findChildViewById(rootView, R.id.sp_encoding);
      if (spEncoding == null) {
        id = R.id.sp_encoding;
        break missingId;
      }

      // Casting to RelativeLayout means the layout root must be a RelativeLayout, or this throws
      // ClassCastException.
      return new ContentScanEncodingBinding((RelativeLayout) rootView, spEncoding);
    }
    // getResourceName turns the int id into a name of the form package:id/sp_encoding, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
