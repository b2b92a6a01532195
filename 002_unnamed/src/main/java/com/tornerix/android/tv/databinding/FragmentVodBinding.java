/*
 * Binds the fragment_vod layout, rooted in a CoordinatorLayout, to twelve typed fields: floating
 * action buttons, image and text views, a CustomViewPager, a RecyclerView and a nested
 * ViewProgressBinding. inflate creates the view tree and hands it to bind, which resolves each
 * child by ID in a fixed order and fails on the first one that is absent. The progress child is an
 * included layout, so it is wrapped in its own binding instead of being stored as a plain view.
 * The fields are final, so one instance describes one view tree for its whole life.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentVodBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton filter;

  @NonNull
  public final ImageView history;

  @NonNull
  public final TextView hot;

  @NonNull
  public final ImageView keep;

  @NonNull
  public final FloatingActionButton link;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CustomViewPager pager;

  /**
   * Holds the binding of the included progress layout; its inner views are reached through this
   * object, not as fields here.
   */
  @NonNull
  public final ViewProgressBinding progress;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final ImageView search;

  @NonNull
  public final FloatingActionButton top;

  @NonNull
  public final RecyclerView type;

  private FragmentVodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton filter, @NonNull ImageView history, @NonNull TextView hot,
      @NonNull ImageView keep, @NonNull FloatingActionButton link, @NonNull ImageView logo,
      @NonNull CustomViewPager pager, @NonNull ViewProgressBinding progress,
      @NonNull ImageView retry, @NonNull ImageView search, @NonNull FloatingActionButton top,
      @NonNull RecyclerView type) {
    this.rootView = rootView;
    this.filter = filter;
    this.history = history;
    this.hot = hot;
    this.keep = keep;
    this.link = link;
    this.logo = logo;
    this.pager = pager;
    this.progress = progress;
    this.retry = retry;
    this.search = search;
    this.top = top;
    this.type = type;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build matching layout
    // parameters; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order, filter through type; id always holds the ID being checked, so the
    // message names only the first missing view.
    missingId: {
      id = R.id.filter;
      FloatingActionButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.hot;
      TextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.keep;
      ImageView keep = ViewBindings.findChildViewById(rootView, id);
      if (keep == null) {
        break missingId;
      }

      id = R.id.link;
      FloatingActionButton link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The found progress view is passed to ViewProgressBinding.bind and only the resulting
      // binding object is kept.
      ViewProgressBinding binding_progress = ViewProgressBinding.bind(progress);

      id = R.id.retry;
      ImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.top;
      FloatingActionButton top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.type;
      RecyclerView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException instead of the missing-ID error.
      return new FragmentVodBinding((CoordinatorLayout) rootView, filter, history, hot, keep, link,
          logo, pager, binding_progress, retry, search, top, type);
    }
    // getResourceName returns the package:type/entry form, so a missing pager gives a message
    // ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
