/*
 * Binds the empty_message layout, whose LinearLayout root is also exposed as emptyMessage,
 * together with a top and a bottom text view. inflate builds the tree, and bind resolves both text
 * views by id and throws on the first one absent, so a returned binding has all three fields set.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class EmptyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyMessage;

  @NonNull
  public final TextView emptyMessageText;

  @NonNull
  public final TextView emptyMessageTextBottom;

  private EmptyMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyMessage,
      @NonNull TextView emptyMessageText, @NonNull TextView emptyMessageTextBottom) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.emptyMessageText = emptyMessageText;
    this.emptyMessageTextBottom = emptyMessageTextBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attachment happens by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the emptyMessage view, so it is cast rather than looked up. This
      // happens before any id is assigned, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout emptyMessage = (LinearLayout) rootView;

      id = R.id.empty_message_text;
      TextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageText == null) {
        break missingId;
      }

      // If the first text view is found but this one is not, id ends as
      // R.id.empty_message_text_bottom and the exception names it.
      id = R.id.empty_message_text_bottom;
      TextView emptyMessageTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageTextBottom == null) {
        break missingId;
      }

      return new EmptyMessageBinding((LinearLayout) rootView, emptyMessage, emptyMessageText,
          emptyMessageTextBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
