/*
 * Binds a layout whose root is a single plain View with no children, so the binding carries only
 * that root.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;

public final class ViewShadowBinding implements ViewBinding {
  private final View rootView;

  private ViewShadowBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewShadowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewShadowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that inflate returns the view itself; addView attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.view_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewShadowBinding bind(View rootView) {
    // No lookup would otherwise fail, so this check stops a null root from being stored and later
    // returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewShadowBinding(rootView);
  }
}
