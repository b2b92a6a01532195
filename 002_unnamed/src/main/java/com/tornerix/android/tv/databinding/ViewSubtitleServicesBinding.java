/*
 * Binds a screen listing subtitle services: a toolbar above a RecyclerView, inside a
 * LinearLayoutCompat root. inflate builds view_subtitle_services and calls bind. bind requires
 * both views and throws a NullPointerException naming the first absent one.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.tornerix.android.tv.R;

public final class ViewSubtitleServicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  /**
   * Only the RecyclerView itself is held; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView services;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewSubtitleServicesBinding(@NonNull LinearLayoutCompat root, @NonNull RecyclerView services, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.services = services;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ViewSubtitleServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by hand when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_subtitle_services, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewSubtitleServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // services is looked up before toolbar, so if both are absent the message names services.
    missingId: {
      id = R.id.services;
      RecyclerView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast of the root to LinearLayoutCompat is unchecked; any other root type throws
      // ClassCastException.
      return new ViewSubtitleServicesBinding((LinearLayoutCompat) rootView, services, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

