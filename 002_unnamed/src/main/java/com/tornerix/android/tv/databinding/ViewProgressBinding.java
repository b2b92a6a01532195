/*
 * The root of the layout is itself the ProgressBar, so the binding holds no child references, and
 * bind only checks and casts the root.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;

public final class ViewProgressBinding implements ViewBinding {
  private final ProgressBar rootView;

  private ViewProgressBinding(ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  public ProgressBar getRoot() {
    return rootView;
  }

  public static ViewProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that the ProgressBar itself is returned; addView attaches it only on
    // request.
    View root = inflater.inflate(R.layout.view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewProgressBinding bind(View rootView) {
    // There is no child lookup to fail, and casting null would succeed, so this check makes bind
    // reject a null root at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a ProgressBar.
    return new ViewProgressBinding((ProgressBar) rootView);
  }
}
