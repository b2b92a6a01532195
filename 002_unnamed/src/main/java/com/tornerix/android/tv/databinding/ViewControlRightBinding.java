/*
 * Binds the view_control_right layout, a LinearLayout holding three ImageViews named back, lock
 * and rotate. bind looks up the image views and reuses the root itself as the right field, so
 * right and getRoot return one object. ViewControlLiveBinding calls this bind with its right
 * child.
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

public final class ViewControlRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView lock;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout right;

  @NonNull
  public final ImageView rotate;

  private ViewControlRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView lock, @NonNull LinearLayout right, @NonNull ImageView rotate) {
    this.rootView = rootView;
    this.back = back;
    this.lock = lock;
    this.right = right;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_control_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // This cast comes between the lock and rotate checks, so a root that is not a LinearLayout
      // throws ClassCastException even when rotate is also missing.
      LinearLayout right = (LinearLayout) rootView;

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      return new ViewControlRightBinding((LinearLayout) rootView, back, lock, right, rotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking rotate gives a message ending in id/rotate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
