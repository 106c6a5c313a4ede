/*
 * Binds the list_item_stop layout: a RelativeLayout root holding an ImageView and a TextView. The
 * inflate overloads inflate without attaching, optionally add the root to the given parent, and
 * then call bind. bind resolves the two children in order and throws a NullPointerException
 * carrying the resource name of the first child it cannot find.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class ListItemStopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgStopIcon;

  @NonNull
  public final TextView txtStopTitle;

  private ListItemStopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgStopIcon,
      @NonNull TextView txtStopTitle) {
    this.rootView = rootView;
    this.imgStopIcon = imgStopIcon;
    this.txtStopTitle = txtStopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true, the root is added by hand
    // afterwards, with layout params already derived from parent.
    View root = inflater.inflate(R.layout.list_item_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStopBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labeled block can report exactly which ID
    // failed.
    int id;
    missingId: {
      // Checked first, so if both children are missing the message names img_stop_icon rather than
      // txt_stop_title.
      id = R.id.img_stop_icon;
      ImageView imgStopIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStopIcon == null) {
        break missingId;
      }

      id = R.id.txt_stop_title;
      TextView txtStopTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStopTitle == null) {
        break missingId;
      }

      return new ListItemStopBinding((RelativeLayout) rootView, imgStopIcon, txtStopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
