/*
 * Holds direct references to the views of the activity_settings layout, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree from that layout and hands
 * its root to bind. bind finds 32 child views by id, one at a time in a fixed order, and passes
 * them with the root to the private constructor. A lookup that comes back null stops the search
 * and ends in a NullPointerException naming that id, so any instance that exists has every field
 * set. All fields are final and set once, so a binding only ever refers to the one tree it was
 * bound to.
 */
package com.ixletra.scan4710.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixletra.scan4710.R;
import com.ixletra.scan4710.view.OptionsItem;
import com.ixletra.scan4710.view.SwitchItem;

/**
 * Every bound view is a public final field, and only rootView is private, reached through getRoot.
 * The constructor is private, so bind is the only way to get an instance, and each of those
 * instances has passed every lookup.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The same object that was passed to bind. bind casts it to RelativeLayout only after all 32
   * lookups succeed, so a tree whose root is another type fails with ClassCastException, and only
   * if no view is missing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the first id bind looks up, so if several views are missing it is the one reported
   * when it is among them.
   */
  @NonNull
  public final OptionsItem developer;

  @NonNull
  public final OptionsItem oiDataBroadcast;

  @NonNull
  public final OptionsItem oiDecodeSupplements;

  /**
   * Unlike the other oi fields it is typed SwitchItem, so the view under oi_del_writeSpace_bytes
   * must be a SwitchItem; an OptionsItem there would fail the assignment in bind.
   */
  @NonNull
  public final SwitchItem oiDelWriteSpaceBytes;

  @NonNull
  public final OptionsItem oiDeleteBytes;

  @NonNull
  public final OptionsItem oiExportConfigs;

  @NonNull
  public final OptionsItem oiFloatBtnSize;

  @NonNull
  public final OptionsItem oiImportConfigs;

  @NonNull
  public final OptionsItem oiMultiScanMode;

  @NonNull
  public final OptionsItem oiPrefix;

  @NonNull
  public final OptionsItem oiReplaceChar;

  @NonNull
  public final OptionsItem oiScanDistance;

  @NonNull
  public final OptionsItem oiScanEncoding;

  @NonNull
  public final OptionsItem oiScanInterval;

  @NonNull
  public final OptionsItem oiScanMode;

  @NonNull
  public final OptionsItem oiSecurityLevel;

  @NonNull
  public final OptionsItem oiSelectSound;

  @NonNull
  public final OptionsItem oiSuffix;

  @NonNull
  public final OptionsItem oiTab;

  /**
   * The only RecyclerView in this binding. bind checks only that it exists; this class sets no
   * adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvScanButtons;

  @NonNull
  public final SwitchItem siBlockVolumeKeys;

  @NonNull
  public final SwitchItem siBluetooth;

  @NonNull
  public final SwitchItem siClearResults;

  @NonNull
  public final SwitchItem siClipboard;

  @NonNull
  public final SwitchItem siEnter;

  @NonNull
  public final SwitchItem siFloatBtn;

  @NonNull
  public final SwitchItem siHid;

  @NonNull
  public final SwitchItem siPicklistMode;

  @NonNull
  public final SwitchItem siScreenMode;

  @NonNull
  public final SwitchItem siSound;

  @NonNull
  public final SwitchItem siVibrate;

  @NonNull
  public final SwitchItem siWidget;

  /**
   * Called only from bind, after every lookup has returned non-null. Many parameters share a type,
   * so a swap in argument order would still compile yet bind the wrong view; the order must match
   * the call in bind.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull OptionsItem developer,
      @NonNull OptionsItem oiDataBroadcast, @NonNull OptionsItem oiDecodeSupplements,
      @NonNull SwitchItem oiDelWriteSpaceBytes, @NonNull OptionsItem oiDeleteBytes,
      @NonNull OptionsItem oiExportConfigs, @NonNull OptionsItem oiFloatBtnSize,
      @NonNull OptionsItem oiImportConfigs, @NonNull OptionsItem oiMultiScanMode,
      @NonNull OptionsItem oiPrefix, @NonNull OptionsItem oiReplaceChar,
      @NonNull OptionsItem oiScanDistance, @NonNull OptionsItem oiScanEncoding,
      @NonNull OptionsItem oiScanInterval, @NonNull OptionsItem oiScanMode,
      @NonNull OptionsItem oiSecurityLevel, @NonNull OptionsItem oiSelectSound,
      @NonNull OptionsItem oiSuffix, @NonNull OptionsItem oiTab, @NonNull RecyclerView rvScanButtons,
      @NonNull SwitchItem siBlockVolumeKeys, @NonNull SwitchItem siBluetooth,
      @NonNull SwitchItem siClearResults, @NonNull SwitchItem siClipboard,
      @NonNull SwitchItem siEnter, @NonNull SwitchItem siFloatBtn, @NonNull SwitchItem siHid,
      @NonNull SwitchItem siPicklistMode, @NonNull SwitchItem siScreenMode,
      @NonNull SwitchItem siSound, @NonNull SwitchItem siVibrate, @NonNull SwitchItem siWidget) {
    this.rootView = rootView;
    this.developer = developer;
    this.oiDataBroadcast = oiDataBroadcast;
    this.oiDecodeSupplements = oiDecodeSupplements;
    this.oiDelWriteSpaceBytes = oiDelWriteSpaceBytes;
    this.oiDeleteBytes = oiDeleteBytes;
    this.oiExportConfigs = oiExportConfigs;
    this.oiFloatBtnSize = oiFloatBtnSize;
    this.oiImportConfigs = oiImportConfigs;
    this.oiMultiScanMode = oiMultiScanMode;
    this.oiPrefix = oiPrefix;
    this.oiReplaceChar = oiReplaceChar;
    this.oiScanDistance = oiScanDistance;
    this.oiScanEncoding = oiScanEncoding;
    this.oiScanInterval = oiScanInterval;
    this.oiScanMode = oiScanMode;
    this.oiSecurityLevel = oiSecurityLevel;
    this.oiSelectSound = oiSelectSound;
    this.oiSuffix = oiSuffix;
    this.oiTab = oiTab;
    this.rvScanButtons = rvScanButtons;
    this.siBlockVolumeKeys = siBlockVolumeKeys;
    this.siBluetooth = siBluetooth;
    this.siClearResults = siClearResults;
    this.siClipboard = siClipboard;
    this.siEnter = siEnter;
    this.siFloatBtn = siFloatBtn;
    this.siHid = siHid;
    this.siPicklistMode = siPicklistMode;
    this.siScreenMode = siScreenMode;
    this.siSound = siSound;
    this.siVibrate = siVibrate;
    this.siWidget = siWidget;
  }

  /**
   * Returns the same root on every call, typed as RelativeLayout to match the cast in bind. It can
   * be handed to setContentView or to a parent as a whole.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from one and stays detached
   * until the caller attaches it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it;
   * with false, parent is used only to build layout parameters and may be null.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give root layout parameters from it, but attachToRoot is
    // false so the inflater returns root itself. With true it would return parent, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the view that bind receives whether or not
      // it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, not only one from inflate. Lookups run in
   * declaration order and stop at the first null, so when several views are missing only the first
   * of them in that order is reported.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // with a single break, so no nesting is needed.
    missingId: {
      id = R.id.developer;
      // findChildViewById returns null when no view under rootView has this id. The result is cast
      // to OptionsItem on assignment, so a view of another type under this id throws
      // ClassCastException, not the NullPointerException below.
      OptionsItem developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      id = R.id.oi_data_broadcast;
      OptionsItem oiDataBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (oiDataBroadcast == null) {
        break missingId;
      }

      id = R.id.oi_decode_supplements;
      OptionsItem oiDecodeSupplements = ViewBindings.findChildViewById(rootView, id);
      if (oiDecodeSupplements == null) {
        break missingId;
      }

      id = R.id.oi_del_writeSpace_bytes;
      // The assignment checks for SwitchItem here, not OptionsItem, to match the field type.
      SwitchItem oiDelWriteSpaceBytes = ViewBindings.findChildViewById(rootView, id);
      if (oiDelWriteSpaceBytes == null) {
        break missingId;
      }

      id = R.id.oi_delete_bytes;
      OptionsItem oiDeleteBytes = ViewBindings.findChildViewById(rootView, id);
      if (oiDeleteBytes == null) {
        break missingId;
      }

      id = R.id.oi_export_configs;
      OptionsItem oiExportConfigs = ViewBindings.findChildViewById(rootView, id);
      if (oiExportConfigs == null) {
        break missingId;
      }

      id = R.id.oi_float_btn_size;
      OptionsItem oiFloatBtnSize = ViewBindings.findChildViewById(rootView, id);
      if (oiFloatBtnSize == null) {
        break missingId;
      }

      id = R.id.oi_import_configs;
      OptionsItem oiImportConfigs = ViewBindings.findChildViewById(rootView, id);
      if (oiImportConfigs == null) {
        break missingId;
      }

      id = R.id.oi_multi_scan_mode;
      OptionsItem oiMultiScanMode = ViewBindings.findChildViewById(rootView, id);
      if (oiMultiScanMode == null) {
        break missingId;
      }

      id = R.id.oi_prefix;
      OptionsItem oiPrefix = ViewBindings.findChildViewById(rootView, id);
      if (oiPrefix == null) {
        break missingId;
      }

      id = R.id.oi_replace_char;
      OptionsItem oiReplaceChar = ViewBindings.findChildViewById(rootView, id);
      if (oiReplaceChar == null) {
        break missingId;
      }

      id = R.id.oi_scan_distance;
      OptionsItem oiScanDistance = ViewBindings.findChildViewById(rootView, id);
      if (oiScanDistance == null) {
        break missingId;
      }

      id = R.id.oi_scan_encoding;
      OptionsItem oiScanEncoding = ViewBindings.findChildViewById(rootView, id);
      if (oiScanEncoding == null) {
        break missingId;
      }

      id = R.id.oi_scan_interval;
      OptionsItem oiScanInterval = ViewBindings.findChildViewById(rootView, id);
      if (oiScanInterval == null) {
        break missingId;
      }

      id = R.id.oi_scan_mode;
      OptionsItem oiScanMode = ViewBindings.findChildViewById(rootView, id);
      if (oiScanMode == null) {
        break missingId;
      }

      id = R.id.oi_security_level;
      OptionsItem oiSecurityLevel = ViewBindings.findChildViewById(rootView, id);
      if (oiSecurityLevel == null) {
        break missingId;
      }

      id = R.id.oi_select_sound;
      OptionsItem oiSelectSound = ViewBindings.findChildViewById(rootView, id);
      if (oiSelectSound == null) {
        break missingId;
      }

      id = R.id.oi_suffix;
      OptionsItem oiSuffix = ViewBindings.findChildViewById(rootView, id);
      if (oiSuffix == null) {
        break missingId;
      }

      id = R.id.oi_tab;
      OptionsItem oiTab = ViewBindings.findChildViewById(rootView, id);
      if (oiTab == null) {
        break missingId;
      }

      id = R.id.rv_scan_buttons;
      // Found like the other views, so a layout without rv_scan_buttons cannot be bound at all,
      // even though the list may be empty at run time.
      RecyclerView rvScanButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvScanButtons == null) {
        break missingId;
      }

      id = R.id.si_block_volume_keys;
      SwitchItem siBlockVolumeKeys = ViewBindings.findChildViewById(rootView, id);
      if (siBlockVolumeKeys == null) {
        break missingId;
      }

      id = R.id.si_bluetooth;
      SwitchItem siBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (siBluetooth == null) {
        break missingId;
      }

      id = R.id.si_clear_results;
      SwitchItem siClearResults = ViewBindings.findChildViewById(rootView, id);
      if (siClearResults == null) {
        break missingId;
      }

      id = R.id.si_clipboard;
      SwitchItem siClipboard = ViewBindings.findChildViewById(rootView, id);
      if (siClipboard == null) {
        break missingId;
      }

      id = R.id.si_enter;
      SwitchItem siEnter = ViewBindings.findChildViewById(rootView, id);
      if (siEnter == null) {
        break missingId;
      }

      id = R.id.si_float_btn;
      SwitchItem siFloatBtn = ViewBindings.findChildViewById(rootView, id);
      if (siFloatBtn == null) {
        break missingId;
      }

      id = R.id.si_hid;
      SwitchItem siHid = ViewBindings.findChildViewById(rootView, id);
      if (siHid == null) {
        break missingId;
      }

      id = R.id.si_picklist_mode;
      SwitchItem siPicklistMode = ViewBindings.findChildViewById(rootView, id);
      if (siPicklistMode == null) {
        break missingId;
      }

      id = R.id.si_screen_mode;
      SwitchItem siScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (siScreenMode == null) {
        break missingId;
      }

      id = R.id.si_sound;
      SwitchItem siSound = ViewBindings.findChildViewById(rootView, id);
      if (siSound == null) {
        break missingId;
      }

      id = R.id.si_vibrate;
      SwitchItem siVibrate = ViewBindings.findChildViewById(rootView, id);
      if (siVibrate == null) {
        break missingId;
      }

      id = R.id.si_widget;
      SwitchItem siWidget = ViewBindings.findChildViewById(rootView, id);
      if (siWidget == null) {
        break missingId;
      }

      // Reached only when all 32 lookups are non-null. The cast of rootView happens here, which is
      // why a wrong root type is found after any missing view.
      return new ActivitySettingsBinding((RelativeLayout) rootView, developer, oiDataBroadcast,
          oiDecodeSupplements, oiDelWriteSpaceBytes, oiDeleteBytes, oiExportConfigs, oiFloatBtnSize,
          oiImportConfigs, oiMultiScanMode, oiPrefix, oiReplaceChar, oiScanDistance, oiScanEncoding,
          oiScanInterval, oiScanMode, oiSecurityLevel, oiSelectSound, oiSuffix, oiTab,
          rvScanButtons, siBlockVolumeKeys, siBluetooth, siClearResults, siClipboard, siEnter,
          siFloatBtn, siHid, siPicklistMode, siScreenMode, siSound, siVibrate, siWidget);
    }
    // id still holds the last id tried, which is the one that was missing. getResourceName turns
    // it into the full name, e.g. "com.ixletra.scan4710:id/si_hid".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException even though nothing null was dereferenced,
    // so a caller that handles this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
