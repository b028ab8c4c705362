/*
 * Binds the detail_recycleview layout, a LinearLayout row, to one object that exposes its two
 * TextViews (aim_char, source_char) and two ImageViews (delete1, edit1). bind looks up the four
 * views in a fixed order and builds the binding only when all four are present. The inflate
 * overloads inflate the layout unattached, add it to the parent if asked, and then delegate to
 * bind. A caller that already holds the row view can call bind directly.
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

public final class DetailRecycleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aimChar;

  @NonNull
  public final ImageView delete1;

  @NonNull
  public final ImageView edit1;

  @NonNull
  public final TextView sourceChar;

  /**
   * The arguments follow the alphabetical order of the fields, which is also the order in which
   * bind looks them up.
   */
  private DetailRecycleviewBinding(@NonNull LinearLayout rootView, @NonNull TextView aimChar,
      @NonNull ImageView delete1, @NonNull ImageView edit1, @NonNull TextView sourceChar) {
    this.rootView = rootView;
    this.aimChar = aimChar;
    this.delete1 = delete1;
    this.edit1 = edit1;
    this.sourceChar = sourceChar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the row itself; only the attachToParent
    // branch adds it.
    View root = inflater.inflate(R.layout.detail_recycleview, parent, false);
    if (attachToParent) {
      // This line fails if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRecycleviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run aim_char, delete1, edit1, source_char, and the first miss ends the block.
    // For example, if both delete1 and source_char are absent, the message names delete1 only.
    missingId: {
      TextView aimChar = ViewBindings.findChildViewById(rootView, R.id.aim_char);
      if (aimChar == null) {
        id = R.id.aim_char;
        break missingId;
      }

      ImageView delete1 = ViewBindings.findChildViewById(rootView, R.id.delete1);
      if (delete1 == null) {
        id = R.id.delete1;
        break missingId;
      }

      ImageView edit1 = ViewBindings.findChildViewById(rootView, R.id.edit1);
      if (edit1 == null) {
        id = R.id.edit1;
        break missingId;
      }

      TextView sourceChar = ViewBindings.findChildViewById(rootView, R.id.source_char);
      if (sourceChar == null) {
        id = R.id.source_char;
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a LinearLayout for the cast
      // to hold.
      return new DetailRecycleviewBinding((LinearLayout) rootView, aimChar, delete1, edit1,
          sourceChar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
