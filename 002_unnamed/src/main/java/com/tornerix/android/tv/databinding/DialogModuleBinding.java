/*
 * Groups the views of a module status dialog so they can be passed around as one object; the class
 * does no inflation or view lookup of its own.
 */
package com.tornerix.android.tv.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

// Built by ModuleStatusDialog, which looks each view up itself.
public final class DialogModuleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * These three share one declaration but are separate views, each assigned from its own
   * constructor argument.
   */
  public final MaterialTextView description, error, status;

  public final AppCompatImageView health;

  public final CircularProgressIndicator progress;

  public final LinearLayoutCompat statusRow;

  public DialogModuleBinding(@NonNull NestedScrollView rootView, MaterialTextView description,
      MaterialTextView error, AppCompatImageView health, CircularProgressIndicator progress,
      MaterialTextView status, LinearLayoutCompat statusRow) {
    this.rootView = rootView;
    this.description = description;
    this.error = error;
    this.health = health;
    this.progress = progress;
    this.status = status;
    this.statusRow = statusRow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
