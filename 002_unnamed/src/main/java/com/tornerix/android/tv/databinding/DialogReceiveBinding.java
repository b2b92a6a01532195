/*
 * Binds dialog_receive: a RelativeLayout root with two FrameLayouts (frame and play), two
 * TextViews (from and name), a ShapeableImageView, and a nested progress section that has its own
 * binding class. bind looks up the six ids in a fixed order and stops at the first absent one, so
 * the result either has every field set or an exception names that id. The inflate overloads only
 * create and optionally attach the tree before delegating to bind.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogReceiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView from;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout play;

  /**
   * Unlike the other fields this is a ViewProgressBinding rather than a View, so callers reach the
   * progress views through that object.
   */
  @NonNull
  public final ViewProgressBinding progress;

  private DialogReceiveBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextView from, @NonNull ShapeableImageView image, @NonNull TextView name,
      @NonNull FrameLayout play, @NonNull ViewProgressBinding progress) {
    this.rootView = rootView;
    this.frame = frame;
    this.from = from;
    this.image = image;
    this.name = name;
    this.play = play;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root for bind. The optional addView
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is frame, from, image, name, play, progress; with both from and play absent, the
      // message names from only.
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play;
      FrameLayout play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The plain view found under the progress id is handed to ViewProgressBinding.bind to build
      // the nested binding. This step runs only after all five earlier lookups succeeded.
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      return new DialogReceiveBinding((RelativeLayout) rootView, frame, from, image, name, play,
          binding_progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
