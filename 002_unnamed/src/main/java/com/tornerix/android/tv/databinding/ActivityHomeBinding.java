/*
 * Binds the views of activity_home to final fields: a frame container, a vertical grid of rows, a
 * title and four buttons. Both inflate overloads end in bind, which looks each view up in a fixed
 * order and stops at the first absent one, reporting it by resource name. Every field is non-null
 * once an instance exists.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

/**
 * Built only through inflate or bind, since the constructor is private.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final VerticalGridView rows;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button live;

  @NonNull
  public final Button vip;

  @NonNull
  public final Button setting;

  @NonNull
  public final Button search;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull VerticalGridView rows, @NonNull TextView title, @NonNull Button live, @NonNull Button vip,
      @NonNull Button setting, @NonNull Button search) {
    this.rootView = rootView;
    this.container = container;
    this.rows = rows;
    this.title = title;
    this.live = live;
    this.vip = vip;
    this.setting = setting;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params sized for it, but it is not attached
    // here.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching by hand keeps a single path through bind; a null parent with attachToParent true
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // A labelled block: each break skips to the error code after it, and only a full run reaches
    // the return.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rows;
      VerticalGridView rows = ViewBindings.findChildViewById(rootView, id);
      if (rows == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.live;
      Button live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.vip;
      Button vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root class throws
      // ClassCastException.
      return new ActivityHomeBinding((FrameLayout) rootView, container, rows, title, live, vip, setting, search);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
