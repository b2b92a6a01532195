/*
 * Binds one subtitle service's settings, all inside a NestedScrollView. These are an enable switch
 * inside its row, and a key input made of a TextInputLayout with its TextInputEditText. inflate
 * builds view_subtitle_service and passes the root to bind. bind finds the four views in order and
 * returns a binding only when all of them exist; otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tornerix.android.tv.R;

public final class ViewSubtitleServiceBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final MaterialSwitch serviceEnabled;

  @NonNull
  public final FrameLayout serviceEnabledRow;

  @NonNull
  public final TextInputEditText serviceKey;

  @NonNull
  public final TextInputLayout serviceKeyInput;

  private ViewSubtitleServiceBinding(@NonNull NestedScrollView root, @NonNull MaterialSwitch serviceEnabled, @NonNull FrameLayout serviceEnabledRow, @NonNull TextInputEditText serviceKey, @NonNull TextInputLayout serviceKeyInput) {
    this.root = root;
    this.serviceEnabled = serviceEnabled;
    this.serviceEnabledRow = serviceEnabledRow;
    this.serviceKey = serviceKey;
    this.serviceKeyInput = serviceKeyInput;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ViewSubtitleServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false on inflate, so the parent only supplies layout params. The root
    // is added by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_subtitle_service, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * A root of a type other than NestedScrollView passes every lookup but throws ClassCastException
   * on the final cast.
   */
  @NonNull
  public static ViewSubtitleServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides what is reported: with both serviceKey and serviceKeyInput absent, id
    // is left at serviceKey, the earlier lookup.
    missingId: {
      id = R.id.serviceEnabled;
      MaterialSwitch serviceEnabled = ViewBindings.findChildViewById(rootView, id);
      if (serviceEnabled == null) {
        break missingId;
      }
      id = R.id.serviceEnabledRow;
      FrameLayout serviceEnabledRow = ViewBindings.findChildViewById(rootView, id);
      if (serviceEnabledRow == null) {
        break missingId;
      }
      id = R.id.serviceKey;
      TextInputEditText serviceKey = ViewBindings.findChildViewById(rootView, id);
      if (serviceKey == null) {
        break missingId;
      }
      id = R.id.serviceKeyInput;
      TextInputLayout serviceKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (serviceKeyInput == null) {
        break missingId;
      }
      return new ViewSubtitleServiceBinding((NestedScrollView) rootView, serviceEnabled, serviceEnabledRow, serviceKey, serviceKeyInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

