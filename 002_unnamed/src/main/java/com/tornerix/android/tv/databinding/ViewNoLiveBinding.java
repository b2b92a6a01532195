/*
 * Binds a LinearLayout layout with a single TextView child. inflate builds the tree from
 * R.layout.view_no_live and passes its root to bind, which finds the text view by ID.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

public final class ViewNoLiveBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView text;

  private ViewNoLiveBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewNoLiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewNoLiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout's root; attaching through
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.view_no_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNoLiveBinding bind(View rootView) {
    // One lookup only, so a direct null check replaces the labelled block. The message carries the
    // resource name of text.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ViewNoLiveBinding((LinearLayout) rootView, text);
  }
}
