/*
 * Binds the view_control_seek layout, a LinearLayout with two TextViews for position and duration
 * and a media3 DefaultTimeBar. inflate builds the tree, and bind resolves duration, position and
 * timeBar in that order, stopping at the first one missing.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

public final class ViewControlSeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView position;

  /**
   * Declared as DefaultTimeBar, so the view with ID timeBar must be that class or a subclass, or
   * the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar timeBar;

  private ViewControlSeekBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull TextView position, @NonNull DefaultTimeBar timeBar) {
    this.rootView = rootView;
    this.duration = duration;
    this.position = position;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlSeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_control_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlSeekBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.timeBar;
      DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout.
      return new ViewControlSeekBinding((LinearLayout) rootView, duration, position, timeBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with duration present but position missing, the message ends in id/position.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
