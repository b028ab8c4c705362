/*
 * View binding for the activity_data layout. inflate builds the view tree, and bind looks up the
 * required children by id: the count label, the toolbar, the back button and the data
 * RecyclerView. bind keeps them in final fields. The root is cast to LinearLayout, so the layout's
 * top element must be one. Lookups run in a fixed order and stop at the first missing view, whose
 * resource name goes into a NullPointerException.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;

public final class ActivityDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataNum;

  @NonNull
  public final Toolbar dataToolbar;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RecyclerView scannerDataRecyclerview;

  private ActivityDataBinding(@NonNull LinearLayout rootView, @NonNull TextView dataNum,
      @NonNull Toolbar dataToolbar, @NonNull ImageButton ibBack,
      @NonNull RecyclerView scannerDataRecyclerview) {
    this.rootView = rootView;
    this.dataNum = dataNum;
    this.dataToolbar = dataToolbar;
    this.ibBack = ibBack;
    this.scannerDataRecyclerview = scannerDataRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so bind receives the layout's
    // own root rather than the parent; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block to a single error path, with id still
    // holding the missing view's id; only a complete set reaches the constructor.
    missingId: {
      id = R.id.data_num;
      TextView dataNum = ViewBindings.findChildViewById(rootView, id);
      if (dataNum == null) {
        break missingId;
      }

      id = R.id.data_toolbar;
      Toolbar dataToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dataToolbar == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.scanner_data_recyclerview;
      RecyclerView scannerDataRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (scannerDataRecyclerview == null) {
        break missingId;
      }

      return new ActivityDataBinding((LinearLayout) rootView, dataNum, dataToolbar, ibBack,
          scannerDataRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
