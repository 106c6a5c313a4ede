package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannedor.transport.R;

/**
 * Binds the activity_home layout (the View home): the container with the navigation host, the
 * bottom navigation and the included waiting_home overlay.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ConstraintLayout container;
  @NonNull public final BottomNavigationView navigation;
  @NonNull public final WaitingHomeBinding waiting;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull BottomNavigationView navigation, @NonNull WaitingHomeBinding waiting) {
    this.rootView = rootView;
    this.container = container;
    this.navigation = navigation;
    this.waiting = waiting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes are not turned into layout params.
    return bind(inflater.inflate(R.layout.activity_home, null, false));
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The root must be the FrameLayout, or the cast throws. The container, navigation and waiting
    // ids are looked up beneath it, and waiting is wrapped in its own binding.
    return new ActivityHomeBinding((FrameLayout) rootView, rootView.findViewById(R.id.container),
        rootView.findViewById(R.id.navigation), WaitingHomeBinding.bind(rootView.findViewById(R.id.waiting)));
  }
}
