/*
 * Gives typed field access to the views of the activity_setting_preload layout. inflate builds the
 * layout and looks up the three rows and their three value texts in a fixed order. It calls the
 * private constructor only after every lookup succeeds, so no binding exists with a null view.
 * getRoot returns the scroll view that holds them all.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.google.android.material.textview.MaterialTextView;

// The views of activity_setting_preload: each row and the value it shows.
public final class ActivitySettingPreloadBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;
  public final LinearLayoutCompat threads;
  public final LinearLayoutCompat size;
  public final LinearLayoutCompat time;
  public final MaterialTextView threadsValue;
  public final MaterialTextView sizeValue;
  public final MaterialTextView timeValue;

  /**
   * Private, so inflate is the only way to build one; the views are stored as given, without
   * further checks.
   */
  private ActivitySettingPreloadBinding(NestedScrollView rootView, LinearLayoutCompat threads, LinearLayoutCompat size, LinearLayoutCompat time, MaterialTextView threadsValue, MaterialTextView sizeValue, MaterialTextView timeValue) {
    this.rootView = rootView;
    this.threads = threads;
    this.size = size;
    this.time = time;
    this.threadsValue = threadsValue;
    this.sizeValue = sizeValue;
    this.timeValue = timeValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPreloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached;
    // the caller places getRoot where it belongs.
    View root = inflater.inflate(R.layout.activity_setting_preload, null, false);
    int id;
    // Each lookup first stores its id, so a break out of this labelled block leaves id on the view
    // that failed. The throw below then reports that view by name; for example, when only
    // sizeValue is absent, the message ends in id/sizeValue.
    missing: {
      id = R.id.threads;
      LinearLayoutCompat threads = ViewBindings.findChildViewById(root, id);
      if (threads == null) break missing;
      id = R.id.size;
      LinearLayoutCompat size = ViewBindings.findChildViewById(root, id);
      if (size == null) break missing;
      id = R.id.time;
      LinearLayoutCompat time = ViewBindings.findChildViewById(root, id);
      if (time == null) break missing;
      id = R.id.threadsValue;
      MaterialTextView threadsValue = ViewBindings.findChildViewById(root, id);
      if (threadsValue == null) break missing;
      id = R.id.sizeValue;
      MaterialTextView sizeValue = ViewBindings.findChildViewById(root, id);
      if (sizeValue == null) break missing;
      id = R.id.timeValue;
      MaterialTextView timeValue = ViewBindings.findChildViewById(root, id);
      if (timeValue == null) break missing;
      // The cast assumes the layout's root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new ActivitySettingPreloadBinding((NestedScrollView) root, threads, size, time, threadsValue, sizeValue, timeValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
