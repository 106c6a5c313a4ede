/*
 * Binds the settings_option_switch layout: a RelativeLayout root holding a Switch and a TextView.
 * Each inflate overload inflates without attaching, adds the root to the parent only on request,
 * and then calls bind. bind looks up the Switch and then the TextView by ID and constructs the
 * holder once both are found. Otherwise it throws a NullPointerException naming the first ID that
 * failed.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class SettingsOptionSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch switchItem;

  @NonNull
  public final TextView text;

  private SettingsOptionSwitchBinding(@NonNull RelativeLayout rootView, @NonNull Switch switchItem,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.switchItem = switchItem;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOptionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOptionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params from that
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.settings_option_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOptionSwitchBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so the failing ID is still known after a break.
    int id;
    missingId: {
      // Looked up before text, so when both are absent the exception names switch_item.
      id = R.id.switch_item;
      Switch switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another root type throws ClassCastException.
      return new SettingsOptionSwitchBinding((RelativeLayout) rootView, switchItem, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
