/*
 * Binds the dialog_slider layout, a RelativeLayout, to one object exposing a SeekBar and three
 * TextViews with ids current_value, max_value and min_value. bind finds all four views under the
 * root and returns the binding only if none is missing. Each inflate overload inflates the layout
 * detached, optionally adds it to the parent, and then calls bind.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class DialogSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Only bind calls this, so the four widget fields are always set to views found under this root.
   */
  private DialogSliderBinding(@NonNull RelativeLayout rootView, @NonNull TextView currentValue,
      @NonNull TextView maxValue, @NonNull TextView minValue, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.currentValue = currentValue;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience that inflates with no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with a parent, attachToRoot is false, so the parent only shapes layout params and the
    // root is added only by the branch below.
    View root = inflater.inflate(R.layout.dialog_slider, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run current_value, max_value, min_value, seek_bar, and the first null exits with its
    // id. For example, a layout lacking both min_value and seek_bar reports min_value only.
    missingId: {
      TextView currentValue = ViewBindings.findChildViewById(rootView, R.id.current_value);
      if (currentValue == null) {
        id = R.id.current_value;
        break missingId;
      }

      TextView maxValue = ViewBindings.findChildViewById(rootView, R.id.max_value);
      if (maxValue == null) {
        id = R.id.max_value;
        break missingId;
      }

      TextView minValue = ViewBindings.findChildViewById(rootView, R.id.min_value);
      if (minValue == null) {
        id = R.id.min_value;
        break missingId;
      }

      SeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar);
      if (seekBar == null) {
        id = R.id.seek_bar;
        break missingId;
      }

      // Needs a RelativeLayout root for the cast, otherwise this throws ClassCastException.
      return new DialogSliderBinding((RelativeLayout) rootView, currentValue, maxValue, minValue,
          seekBar);
    }
    // The resource name, of the form package:id/current_value, makes the thrown message identify
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
