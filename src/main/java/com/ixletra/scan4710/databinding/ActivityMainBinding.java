/*
 * View binding for the activity_main layout. inflate builds the tree, and bind resolves eight
 * required children by id: the clear button, the enable switch, the toolbar, four text views and a
 * split view. bind stores them in final fields for the activity. The root is cast to
 * RelativeLayout, so the layout's top element must be one. Lookups run in declaration order, and
 * the first one that comes back null stops binding with a NullPointerException that names the
 * missing resource.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;
import com.suke.widget.SwitchButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final SwitchButton swEnable;

  @NonNull
  public final Toolbar tbMain;

  @NonNull
  public final TextView tvEnable;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvResults;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vSplit;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClear,
      @NonNull SwitchButton swEnable, @NonNull Toolbar tbMain, @NonNull TextView tvEnable,
      @NonNull TextView tvMain, @NonNull TextView tvResults, @NonNull TextView tvVersion,
      @NonNull View vSplit) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.swEnable = swEnable;
    this.tbMain = tbMain;
    this.tvEnable = tvEnable;
    this.tvMain = tvMain;
    this.tvResults = tvResults;
    this.tvVersion = tvVersion;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when requested, so bind always gets
    // the layout root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block turns every null lookup into a jump to the shared error path below, where
    // id still holds the id that failed.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.sw_enable;
      // The generic lookup result is assigned to SwitchButton, so the sw_enable element must be
      // that class or a subclass, or the assignment throws ClassCastException.
      SwitchButton swEnable = ViewBindings.findChildViewById(rootView, id);
      if (swEnable == null) {
        break missingId;
      }

      id = R.id.tb_main;
      Toolbar tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      TextView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_main;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tv_results;
      TextView tvResults = ViewBindings.findChildViewById(rootView, id);
      if (tvResults == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // vSplit is bound as a plain View, so any widget type with that id satisfies the lookup.
      id = R.id.v_split;
      View vSplit = ViewBindings.findChildViewById(rootView, id);
      if (vSplit == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btnClear, swEnable, tbMain,
          tvEnable, tvMain, tvResults, tvVersion, vSplit);
    }
    // getResourceName turns the failing numeric id into its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
