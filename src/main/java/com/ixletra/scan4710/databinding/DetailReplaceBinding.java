/*
 * Binds the detail_replace layout to one object holding its root LinearLayout and six views: two
 * EditTexts, two TextViews and two AppCompatButtons (detail_replace_cancel and
 * detail_replace_sure). Callers either inflate the layout through an inflate overload or pass an
 * inflated view to bind. bind resolves every view under the root before constructing anything, so
 * the public fields are never null. On the first id that cannot be found, bind throws a
 * NullPointerException carrying that id's resource name.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class DetailReplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aimCharEdit;

  @NonNull
  public final TextView aimCharTextview;

  @NonNull
  public final AppCompatButton detailReplaceCancel;

  @NonNull
  public final AppCompatButton detailReplaceSure;

  @NonNull
  public final EditText sourceCharEdit;

  @NonNull
  public final TextView sourceCharTextview;

  /**
   * Private, so a DetailReplaceBinding exists only after bind has resolved all six views.
   */
  private DetailReplaceBinding(@NonNull LinearLayout rootView, @NonNull EditText aimCharEdit,
      @NonNull TextView aimCharTextview, @NonNull AppCompatButton detailReplaceCancel,
      @NonNull AppCompatButton detailReplaceSure, @NonNull EditText sourceCharEdit,
      @NonNull TextView sourceCharTextview) {
    this.rootView = rootView;
    this.aimCharEdit = aimCharEdit;
    this.aimCharTextview = aimCharTextview;
    this.detailReplaceCancel = detailReplaceCancel;
    this.detailReplaceSure = detailReplaceSure;
    this.sourceCharEdit = sourceCharEdit;
    this.sourceCharTextview = sourceCharTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent, if any, only provides layout params, and the
    // view is added at most once, by the addView below.
    View root = inflater.inflate(R.layout.detail_replace, parent, false);
    // A true flag with a null parent throws on addView, so callers that want attaching must supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailReplaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is aim_char_edit, aim_char_textview, detail_replace_cancel,
    // detail_replace_sure, source_char_edit, source_char_textview. Only the first absent one is
    // reported. For example, if both buttons are missing, the message names detail_replace_cancel.
    missingId: {
      EditText aimCharEdit = ViewBindings.findChildViewById(rootView, R.id.aim_char_edit);
      if (aimCharEdit == null) {
        id = R.id.aim_char_edit;
        break missingId;
      }

      TextView aimCharTextview = ViewBindings.findChildViewById(rootView, R.id.aim_char_textview);
      if (aimCharTextview == null) {
        id = R.id.aim_char_textview;
        break missingId;
      }

      AppCompatButton detailReplaceCancel = ViewBindings.findChildViewById(rootView, R.id.detail_replace_cancel);
      if (detailReplaceCancel == null) {
        id = R.id.detail_replace_cancel;
        break missingId;
      }

      AppCompatButton detailReplaceSure = ViewBindings.findChildViewById(rootView, R.id.detail_replace_sure);
      if (detailReplaceSure == null) {
        id = R.id.detail_replace_sure;
        break missingId;
      }

      EditText sourceCharEdit = ViewBindings.findChildViewById(rootView, R.id.source_char_edit);
      if (sourceCharEdit == null) {
        id = R.id.source_char_edit;
        break missingId;
      }

      TextView sourceCharTextview = ViewBindings.findChildViewById(rootView, R.id.source_char_textview);
      if (sourceCharTextview == null) {
        id = R.id.source_char_textview;
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition; another root type throws
      // ClassCastException before any binding is returned.
      return new DetailReplaceBinding((LinearLayout) rootView, aimCharEdit, aimCharTextview,
          detailReplaceCancel, detailReplaceSure, sourceCharEdit, sourceCharTextview);
    }
    // getResourceName yields a name of the form package:id/aim_char_edit, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
