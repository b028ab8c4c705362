/*
 * Binds the content_multi_scan layout: a LinearLayout root holding an EditText, two RadioButtons,
 * a RadioGroup and a SwitchItem. Each view is found by id in bind in that order. Both inflate
 * overloads end in bind, which throws a NullPointerException naming the first id not found. A
 * returned binding therefore has all five fields set.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;
import com.ixletra.scan4710.view.SwitchItem;

public final class ContentMultiScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMultiScanCount;

  @NonNull
  public final RadioButton rbMultiReadFast;

  @NonNull
  public final RadioButton rbMultiReadFull;

  /**
   * The group and its two buttons are found separately by id; bind does not check that the buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup rgMultiReadMode;

  /**
   * Looked up as SwitchItem, so the view under si_multi_scan must be that type, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchItem siMultiScan;

  /**
   * The two RadioButton parameters share a type, so swapping them would compile but bind each
   * field to the other button.
   */
  private ContentMultiScanBinding(@NonNull LinearLayout rootView, @NonNull EditText etMultiScanCount,
      @NonNull RadioButton rbMultiReadFast, @NonNull RadioButton rbMultiReadFull,
      @NonNull RadioGroup rgMultiReadMode, @NonNull SwitchItem siMultiScan) {
    this.rootView = rootView;
    this.etMultiScanCount = etMultiScanCount;
    this.rbMultiReadFast = rbMultiReadFast;
    this.rbMultiReadFull = rbMultiReadFull;
    this.rgMultiReadMode = rgMultiReadMode;
    this.siMultiScan = siMultiScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMultiScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMultiScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is root itself. Attaching is done separately
    // below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.content_multi_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMultiScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The break leaves id at the first id whose lookup failed, which the error message below
    // reports.
    missingId: {
      id = R.id.et_multi_scan_count;
      EditText etMultiScanCount = ViewBindings.findChildViewById(rootView, id);
      if (etMultiScanCount == null) {
        break missingId;
      }

      id = R.id.rb_multi_read_fast;
      RadioButton rbMultiReadFast = ViewBindings.findChildViewById(rootView, id);
      if (rbMultiReadFast == null) {
        break missingId;
      }

      id = R.id.rb_multi_read_full;
      RadioButton rbMultiReadFull = ViewBindings.findChildViewById(rootView, id);
      if (rbMultiReadFull == null) {
        break missingId;
      }

      id = R.id.rg_multi_read_mode;
      RadioGroup rgMultiReadMode = ViewBindings.findChildViewById(rootView, id);
      if (rgMultiReadMode == null) {
        break missingId;
      }

      id = R.id.si_multi_scan;
      SwitchItem siMultiScan = ViewBindings.findChildViewById(rootView, id);
      if (siMultiScan == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to LinearLayout here.
      return new ContentMultiScanBinding((LinearLayout) rootView, etMultiScanCount, rbMultiReadFast,
          rbMultiReadFull, rgMultiReadMode, siMultiScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
