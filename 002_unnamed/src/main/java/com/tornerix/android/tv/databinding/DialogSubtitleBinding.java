/*
 * Binds the dialog_subtitle layout: a LinearLayout root with five ImageViews, down, large, reset,
 * small and up. inflate creates the tree and delegates to bind. bind looks up the five ids one
 * after another and returns a binding only when all are present. Otherwise it reports the first
 * missing id through a NullPointerException, so a returned binding never holds a null view.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

public final class DialogSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView down;

  @NonNull
  public final ImageView large;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final ImageView small;

  @NonNull
  public final ImageView up;

  private DialogSubtitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView down,
      @NonNull ImageView large, @NonNull ImageView reset, @NonNull ImageView small,
      @NonNull ImageView up) {
    this.rootView = rootView;
    this.down = down;
    this.large = large;
    this.reset = reset;
    this.small = small;
    this.up = up;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root comes back for bind. The later addView runs
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order down, large, reset, small, up; if reset and up are both absent, the
      // exception names reset.
      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.large;
      ImageView large = ViewBindings.findChildViewById(rootView, id);
      if (large == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.small;
      ImageView small = ViewBindings.findChildViewById(rootView, id);
      if (small == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // All five views were found by this point; the cast still requires the root to be a
      // LinearLayout or a ClassCastException is thrown.
      return new DialogSubtitleBinding((LinearLayout) rootView, down, large, reset, small, up);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
