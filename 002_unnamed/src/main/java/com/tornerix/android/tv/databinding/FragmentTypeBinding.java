/*
 * Gives typed access to the views of the fragment_type layout, whose root is a SwipeRefreshLayout
 * holding a ProgressLayout and a CustomRecyclerView. Both inflate overloads end in bind, which
 * looks the children up once and keeps them in final fields. The root object is both what getRoot
 * returns and the swipeLayout field.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.ProgressLayout;

public final class FragmentTypeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressLayout progressLayout;

  @NonNull
  public final CustomRecyclerView recycler;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentTypeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressLayout progressLayout, @NonNull CustomRecyclerView recycler,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.recycler = recycler;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the parent only supplies layout parameters;
    // attaching happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves the ID of the first missing
    // view for the error message.
    missingId: {
      id = R.id.progressLayout;
      ProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      CustomRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself is cast here; a root of
      // any other type throws ClassCastException.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;

      return new FragmentTypeBinding((SwipeRefreshLayout) rootView, progressLayout, recycler,
          swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the recycler gives a message ending in id/recycler.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
