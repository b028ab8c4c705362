/*
 * Binds the dialog_delete layout, whose root is a ScrollView, to one object exposing thirteen
 * views. These are a title TextView, cancel and sure buttons, two SwitchItem views (si_char,
 * si_num), and four TextView/EditText pairs for charStart, charStop, numStart and numStop. bind
 * resolves all thirteen in a fixed order and only then builds the binding. The inflate overloads
 * inflate the layout unattached, optionally add it to a parent, and finish through bind. A missing
 * view stops bind at once with an exception naming that view's id.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;
import com.ixletra.scan4710.view.SwitchItem;

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final TextView charStart;

  @NonNull
  public final EditText charStartEdit;

  @NonNull
  public final TextView charStop;

  @NonNull
  public final EditText charStopEdit;

  @NonNull
  public final TextView numStart;

  @NonNull
  public final EditText numStartEdit;

  @NonNull
  public final TextView numStop;

  @NonNull
  public final EditText numStopEdit;

  @NonNull
  public final SwitchItem siChar;

  @NonNull
  public final SwitchItem siNum;

  @NonNull
  public final AppCompatButton sure;

  @NonNull
  public final TextView title;

  private DialogDeleteBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton cancel,
      @NonNull TextView charStart, @NonNull EditText charStartEdit, @NonNull TextView charStop,
      @NonNull EditText charStopEdit, @NonNull TextView numStart, @NonNull EditText numStartEdit,
      @NonNull TextView numStop, @NonNull EditText numStopEdit, @NonNull SwitchItem siChar,
      @NonNull SwitchItem siNum, @NonNull AppCompatButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.charStart = charStart;
    this.charStartEdit = charStartEdit;
    this.charStop = charStop;
    this.charStopEdit = charStopEdit;
    this.numStart = numStart;
    this.numStartEdit = numStartEdit;
    this.numStop = numStop;
    this.numStopEdit = numStopEdit;
    this.siChar = siChar;
    this.siNum = siNum;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent and no attaching, for use where the caller places the ScrollView
    // itself, such as a dialog content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call never adds the view to parent; the branch below does that
    // only when asked.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      // parent is @Nullable but is dereferenced here, so attachToParent true requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The thirteen lookups run in field order, cancel through title, and the first null breaks out
    // with its id. For example, if numStop_edit and title are both absent, only numStop_edit is
    // reported. The resource ids use mixed naming such as charStart_edit and si_char, and each
    // lookup must match the layout's ids exactly.
    missingId: {
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      TextView charStart = ViewBindings.findChildViewById(rootView, R.id.charStart);
      if (charStart == null) {
        id = R.id.charStart;
        break missingId;
      }

      EditText charStartEdit = ViewBindings.findChildViewById(rootView, R.id.charStart_edit);
      if (charStartEdit == null) {
        id = R.id.charStart_edit;
        break missingId;
      }

      TextView charStop = ViewBindings.findChildViewById(rootView, R.id.charStop);
      if (charStop == null) {
        id = R.id.charStop;
        break missingId;
      }

      EditText charStopEdit = ViewBindings.findChildViewById(rootView, R.id.charStop_edit);
      if (charStopEdit == null) {
        id = R.id.charStop_edit;
        break missingId;
      }

      TextView numStart = ViewBindings.findChildViewById(rootView, R.id.numStart);
      if (numStart == null) {
        id = R.id.numStart;
        break missingId;
      }

      EditText numStartEdit = ViewBindings.findChildViewById(rootView, R.id.numStart_edit);
      if (numStartEdit == null) {
        id = R.id.numStart_edit;
        break missingId;
      }

      TextView numStop = ViewBindings.findChildViewById(rootView, R.id.numStop);
      if (numStop == null) {
        id = R.id.numStop;
        break missingId;
      }

      EditText numStopEdit = ViewBindings.findChildViewById(rootView, R.id.numStop_edit);
      if (numStopEdit == null) {
        id = R.id.numStop_edit;
        break missingId;
      }

      // SwitchItem is a custom view type, so the view with id si_char in the layout must be a
      // SwitchItem.
      SwitchItem siChar = ViewBindings.findChildViewById(rootView, R.id.si_char);
      if (siChar == null) {
        id = R.id.si_char;
        break missingId;
      }

      SwitchItem siNum = ViewBindings.findChildViewById(rootView, R.id.si_num);
      if (siNum == null) {
        id = R.id.si_num;
        break missingId;
      }

      AppCompatButton sure = ViewBindings.findChildViewById(rootView, R.id.sure);
      if (sure == null) {
        id = R.id.sure;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The root is cast to ScrollView, so the dialog_delete layout must keep a ScrollView as its
      // root element or this throws ClassCastException.
      return new DialogDeleteBinding((ScrollView) rootView, cancel, charStart, charStartEdit,
          charStop, charStopEdit, numStart, numStartEdit, numStop, numStopEdit, siChar, siNum, sure,
          title);
    }
    // getResourceName gives a name of the form package:id/charStart_edit for the message; it
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
