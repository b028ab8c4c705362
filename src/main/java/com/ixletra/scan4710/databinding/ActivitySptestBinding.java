/*
 * Binds the 13 views of the activity_sptest layout to final fields under a LinearLayout root:
 * eight Buttons, two EditTexts, two TextViews and a ScrollView. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each view by id in a fixed order and throws a
 * NullPointerException naming the first id not found. A returned binding therefore never holds a
 * null field.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

/**
 * Instances come only from bind, because the constructor is private, so each field has already
 * been found in the tree.
 */
public final class ActivitySptestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button enableImg;

  @NonNull
  public final Button getImg;

  @NonNull
  public final Button getNumParameter;

  @NonNull
  public final Button getNumProperty;

  @NonNull
  public final Button getStrParameter;

  @NonNull
  public final Button getStrProperty;

  /**
   * Looked up as EditText, so the view under this id must be an EditText or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText key;

  @NonNull
  public final TextView result;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button setDefaultParameters;

  @NonNull
  public final Button setNumParameter;

  @NonNull
  public final TextView tips;

  @NonNull
  public final EditText value;

  /**
   * Eight parameters are Buttons, so a swap in argument order would compile but bind the wrong
   * button; the order must match the call in bind.
   */
  private ActivitySptestBinding(@NonNull LinearLayout rootView, @NonNull Button enableImg,
      @NonNull Button getImg, @NonNull Button getNumParameter, @NonNull Button getNumProperty,
      @NonNull Button getStrParameter, @NonNull Button getStrProperty, @NonNull EditText key,
      @NonNull TextView result, @NonNull ScrollView scrollView,
      @NonNull Button setDefaultParameters, @NonNull Button setNumParameter, @NonNull TextView tips,
      @NonNull EditText value) {
    this.rootView = rootView;
    this.enableImg = enableImg;
    this.getImg = getImg;
    this.getNumParameter = getNumParameter;
    this.getNumProperty = getNumProperty;
    this.getStrParameter = getStrParameter;
    this.getStrProperty = getStrProperty;
    this.key = key;
    this.result = result;
    this.scrollView = scrollView;
    this.setDefaultParameters = setDefaultParameters;
    this.setNumParameter = setNumParameter;
    this.tips = tips;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySptestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySptestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root rather than parent.
    // A true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_sptest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout. Lookups stop at the first null, so only the earliest
   * missing view in declaration order is named.
   */
  @NonNull
  public static ActivitySptestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every lookup sets id first, and the break skips any later assignment, so on the error path
    // id still holds the failed one.
    missingId: {
      id = R.id.enableImg;
      Button enableImg = ViewBindings.findChildViewById(rootView, id);
      if (enableImg == null) {
        break missingId;
      }

      id = R.id.getImg;
      Button getImg = ViewBindings.findChildViewById(rootView, id);
      if (getImg == null) {
        break missingId;
      }

      id = R.id.getNumParameter;
      Button getNumParameter = ViewBindings.findChildViewById(rootView, id);
      if (getNumParameter == null) {
        break missingId;
      }

      id = R.id.getNumProperty;
      Button getNumProperty = ViewBindings.findChildViewById(rootView, id);
      if (getNumProperty == null) {
        break missingId;
      }

      id = R.id.getStrParameter;
      Button getStrParameter = ViewBindings.findChildViewById(rootView, id);
      if (getStrParameter == null) {
        break missingId;
      }

      id = R.id.getStrProperty;
      Button getStrProperty = ViewBindings.findChildViewById(rootView, id);
      if (getStrProperty == null) {
        break missingId;
      }

      id = R.id.key;
      EditText key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setDefaultParameters;
      Button setDefaultParameters = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultParameters == null) {
        break missingId;
      }

      id = R.id.setNumParameter;
      Button setNumParameter = ViewBindings.findChildViewById(rootView, id);
      if (setNumParameter == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all 13 lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the root is another type.
      return new ActivitySptestBinding((LinearLayout) rootView, enableImg, getImg, getNumParameter,
          getNumProperty, getStrParameter, getStrProperty, key, result, scrollView,
          setDefaultParameters, setNumParameter, tips, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name of the missing view, of the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
