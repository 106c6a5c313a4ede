package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannedor.transport.R;

/**
 * Binds the fragment_settings layout: the preferences header, the two switches and the review and
 * feedback rows, each an included layout.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull private final View rootView;
  /**
   * headerPref, review and feedback share one row binding, and the two switches share another.
   */
  @NonNull public final SettingsNavigationItemBinding headerPref;
  @NonNull public final SettingsOptionSwitchBinding switchListMode;
  @NonNull public final SettingsOptionSwitchBinding switchDarkTheme;
  @NonNull public final SettingsNavigationItemBinding review;
  @NonNull public final SettingsNavigationItemBinding feedback;

  /**
   * Each row is bound from the id of its include tag. The root stays a plain View, so the layout's
   * root type can change without touching this class.
   */
  private FragmentSettingsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.headerPref = SettingsNavigationItemBinding.bind(rootView.findViewById(R.id.header_pref));
    this.switchListMode = SettingsOptionSwitchBinding.bind(rootView.findViewById(R.id.switch_list_mode));
    this.switchDarkTheme = SettingsOptionSwitchBinding.bind(rootView.findViewById(R.id.switch_dark_theme));
    this.review = SettingsNavigationItemBinding.bind(rootView.findViewById(R.id.review));
    this.feedback = SettingsNavigationItemBinding.bind(rootView.findViewById(R.id.feedback));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return new FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, parent, attachToParent));
  }
}
