/*
 * Binds a LinearLayout layout with two TextViews, content and title. inflate builds the tree from
 * R.layout.view_last_watch_toast and bind checks both children before wrapping them.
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

public final class ViewLastWatchToastBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView content;

  public final TextView title;

  private ViewLastWatchToastBinding(LinearLayout rootView, TextView content, TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewLastWatchToastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewLastWatchToastBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes attachToRoot as false so that the returned view is the layout's root; addView then
    // attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_last_watch_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewLastWatchToastBinding bind(View rootView) {
    int id;
    // Each missing view breaks out with id set to it. content is checked first, so it is named
    // when both are absent.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewLastWatchToastBinding((LinearLayout) rootView, content, title);
    }
    // Reached only by a break; gives the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
