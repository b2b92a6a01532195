/*
 * Binds one module row: an icon, a title, a status text and a circular progress indicator, all
 * under a LinearLayoutCompat root. bind is the only entry point. It takes a view inflated
 * elsewhere and builds the binding only if all four children are found.
 */
package com.tornerix.android.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;

public final class ItemModuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView status;

  @NonNull
  public final CircularProgressIndicator progress;

  private ItemModuleBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatImageView icon,
      @NonNull MaterialTextView title, @NonNull MaterialTextView status,
      @NonNull CircularProgressIndicator progress) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.status = status;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Lookups are confined to the given root's descendants, so the shared ids icon, title, status
   * and progress resolve within a single row even when several rows sit on one screen. The root
   * must be a LinearLayoutCompat, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ItemModuleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run icon, title, status, then progress; the first absent one is the id named in the
    // exception.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.status;
      MaterialTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      return new ItemModuleBinding((LinearLayoutCompat) rootView, icon, title, status, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
