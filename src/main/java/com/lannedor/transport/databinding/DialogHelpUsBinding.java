/*
 * Binds the dialog_help_us layout, a ScrollView root holding a text view and an image view. The
 * inflate overloads produce the tree and defer to bind, which resolves both children by id in
 * order and throws on the first one absent, so both fields are set in any returned binding.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class DialogHelpUsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogHelpUsTxt;

  @NonNull
  public final AppCompatImageView imageView1;

  private DialogHelpUsBinding(@NonNull ScrollView rootView, @NonNull TextView dialogHelpUsTxt,
      @NonNull AppCompatImageView imageView1) {
    this.rootView = rootView;
    this.dialogHelpUsTxt = dialogHelpUsTxt;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only provides layout params. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.dialog_help_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpUsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the failing view. For example,
    // if the text view is present but imageView1 is not, id is R.id.imageView1 when the block
    // exits.
    missingId: {
      id = R.id.dialog_help_us_txt;
      TextView dialogHelpUsTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogHelpUsTxt == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      return new DialogHelpUsBinding((ScrollView) rootView, dialogHelpUsTxt, imageView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
