package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lannedor.transport.R;

/**
 * Binds the fragment_home layout: the transport-type tabs over the route-list pager.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * This is a ViewPager2, unlike the ViewPager of fragment_stop.
   */
  @NonNull public final ViewPager2 pager;
  @NonNull public final TabLayout tabs;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, attachToParent);
    // The root must be a LinearLayout. Both children are looked up by id beneath it.
    return new FragmentHomeBinding((LinearLayout) root, root.findViewById(R.id.pager), root.findViewById(R.id.tabs));
  }
}
