/*
 * Binds the view_control_live layout, rooted in a RelativeLayout, combining plain views with two
 * nested bindings: action, built by ViewControlLiveActionBinding.bind, and right, built by
 * ViewControlRightBinding.bind. bind finds each child by ID in a fixed order, hands the action and
 * right subtrees to those nested binders, and stores everything in final fields. A missing view
 * anywhere in this tree, including inside the nested layouts, stops binding with an exception
 * naming the first ID not found. getRoot returns the RelativeLayout so callers can attach or show
 * the whole control.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomSeekView;

public final class ViewControlLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewControlLiveActionBinding action;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView cast;

  @NonNull
  public final LinearLayout center;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ImageView next;

  @NonNull
  public final FrameLayout nextRoot;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final FrameLayout prevRoot;

  @NonNull
  public final ViewControlRightBinding right;

  @NonNull
  public final CustomSeekView seek;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  private ViewControlLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewControlLiveActionBinding action, @NonNull LinearLayout bottom,
      @NonNull ImageView cast, @NonNull LinearLayout center, @NonNull ImageView info,
      @NonNull ImageView next, @NonNull FrameLayout nextRoot, @NonNull ImageView play,
      @NonNull ImageView prev, @NonNull FrameLayout prevRoot,
      @NonNull ViewControlRightBinding right, @NonNull CustomSeekView seek, @NonNull TextView size,
      @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.action = action;
    this.bottom = bottom;
    this.cast = cast;
    this.center = center;
    this.info = info;
    this.next = next;
    this.nextRoot = nextRoot;
    this.play = play;
    this.prev = prev;
    this.prevRoot = prevRoot;
    this.right = right;
    this.seek = seek;
    this.size = size;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does it instead and so requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_control_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out reports the failing view;
    // the order runs action, bottom, cast and on through top.
    missingId: {
      id = R.id.action;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }
      // A failure inside the action layout throws from ViewControlLiveActionBinding.bind right
      // away, before the remaining children here are checked, and names the ID missing in that
      // layout.
      ViewControlLiveActionBinding binding_action = ViewControlLiveActionBinding.bind(action);

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cast;
      ImageView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.center;
      LinearLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nextRoot;
      FrameLayout nextRoot = ViewBindings.findChildViewById(rootView, id);
      if (nextRoot == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.prevRoot;
      FrameLayout prevRoot = ViewBindings.findChildViewById(rootView, id);
      if (prevRoot == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      // ViewControlRightBinding.bind casts the found view to LinearLayout, so the right child must
      // be a LinearLayout or a ClassCastException follows.
      ViewControlRightBinding binding_right = ViewControlRightBinding.bind(right);

      id = R.id.seek;
      CustomSeekView seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException.
      return new ViewControlLiveBinding((RelativeLayout) rootView, binding_action, bottom, cast,
          center, info, next, nextRoot, play, prev, prevRoot, binding_right, seek, size, title, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, if seek is absent, the earlier views and both nested bindings have already
    // succeeded, and the message ends in id/seek.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
