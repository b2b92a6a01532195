package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

/**
 * Holds the dialog_track views. bind finds all four or throws, so no field is null.
 */
public final class DialogTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView choose;

  @NonNull
  public final CustomRecyclerView recycler;

  @NonNull
  public final ImageView subtitle;

  @NonNull
  public final TextView title;

  private DialogTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView choose,
      @NonNull CustomRecyclerView recycler, @NonNull ImageView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.choose = choose;
    this.recycler = recycler;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params, and attaching is done below. attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is choose, recycler, subtitle, title, and only the first missing one is
      // reported.
      id = R.id.choose;
      ImageView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.recycler;
      CustomRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ImageView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogTrackBinding((LinearLayout) rootView, choose, recycler, subtitle, title);
    }
    // Resolves id to its resource name, e.g. the name of R.id.subtitle if choose and recycler were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
