/*
 * Binds a FrameLayout layout whose single required child is a MarqueeTextView. inflate builds the
 * tree from R.layout.view_marquee, and bind checks that child before wrapping it.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.MarqueeTextView;

public final class ViewMarqueeBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MarqueeTextView text;

  private ViewMarqueeBinding(FrameLayout rootView, MarqueeTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewMarqueeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMarqueeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so that inflate returns the FrameLayout root; addView attaches it on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMarqueeBinding bind(View rootView) {
    // With only one child to find, a plain if is enough and no labelled block is needed. id is
    // kept so that the error can name it.
    int id = R.id.text;
    MarqueeTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ViewMarqueeBinding((FrameLayout) rootView, text);
  }
}
